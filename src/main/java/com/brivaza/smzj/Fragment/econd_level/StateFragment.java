/*
 * Shows items from the inform_list endpoint as a list that refreshes on pull-down, keeps loading
 * pages as it scrolls, and opens a tapped item in WebViewActivity. onCreateView triggers init, and
 * the first successful reply from init creates the adapter and its listeners. Later refreshes only
 * replace the data. The adapter's load-more request calls loadMore, which appends the next page to
 * list1 and moves page forward. Because of that order, loadMore always finds the adapter already
 * built.
 */
package com.brivaza.smzj.Fragment.econd_level;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivaza.smzj.Activity.WebViewActivity;
import com.brivaza.smzj.Base.BaseFragment;
import com.brivaza.smzj.Class.Message_Class;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.adapter.NoAdapter;
import com.brivaza.smzj.bean.ResultData;
import com.brivaza.smzj.callback.LoadMoreCallback;
import com.brivaza.smzj.callback.ResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class StateFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        // Returns 0 because onCreateView inflates the layout directly.
        return 0;
    }

    RecyclerView recyclerView;
    SwipeRefreshLayout shuanxi;
    Activity activity;
    NoAdapter adapter;
    /**
     * Current rows; each refresh points it at the reply's list, which is also passed to the
     * adapter.
     */
    List<Message_Class> list1 = new ArrayList<>();
    /**
     * Last page loaded; reset to 1 by init and advanced by loadMore only on a non-null result.
     */
    int page = 1;

    public StateFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);

        recyclerView = view.findViewById(R.id.recycler_nof);

        shuanxi = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_no);
        activity = getActivity();
        // Starts loading as soon as the views are found; the adapter appears when this reply
        // arrives.
        init();

        shuanxi.setColorSchemeResources(R.color.zhifubao);
        shuanxi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
            }
        });

        return view;
    }

    private void init() {
        String url = URLUtil.urlWithNoToken("inform_list");

        OkHttpUtils.post().url(url).build().execute(new ResultCallback<ResultData<Message_Class>>() {
            @Override
            public void succeed(ResultData<Message_Class> response, int id) {
                // A null result is an empty list, so list1 never becomes null.
                if (response.result == null) response.result = new ArrayList<>();
                // Empties the list the adapter holds before list1 switches to the new reply.
                list1.clear();
                page = 1;
                list1 = response.result;
                // Only the first reply builds the adapter; refreshes after that only call
                // setNewData, so the divider and listeners are attached once.
                if (adapter == null) {
                    initAdapter();
                } else {
                    adapter.setNewData(list1);
                }
            }
        });
        shuanxi.setRefreshing(false);
    }

    private void loadMore() {
        // With page at 1 after a refresh, this requests inform_list&page=2.
        String url = URLUtil.urlWithNoToken("inform_list&page=" + (page + 1));
        OkHttpUtils.post().url(url).params(AccountManager.GetUserLogin(mActivity)).build().execute(new LoadMoreCallback<ResultData<Message_Class>>(mActivity, page, adapter) {
            @Override
            public void onSuccess(ResultData<Message_Class> response, int curPage) {
                if (response.result != null) {
                    // curPage comes from LoadMoreCallback, built with the current page; page is
                    // unchanged when result is null.
                    StateFragment.this.page = curPage;
                    list1.addAll(response.result);
                    adapter.notifyDataSetChanged();
                }
                // Called on both paths so the footer always leaves its loading state.
                adapter.loadMoreComplete();
            }
        });
    }


    private void initAdapter() {
        adapter = new NoAdapter(R.layout.layout_rule, list1, getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // Looks up list1 at click time, so positions match the list from the latest
                // refresh.
                intent.putExtra("key", list1.get(position).id);
                // "3" tags this list in key2, next to "2" from MessageFragment.
                intent.putExtra("key2", "3");
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Sole caller of loadMore, reached only after initAdapter has run.
                loadMore();
            }
        }, recyclerView);


    }


}
