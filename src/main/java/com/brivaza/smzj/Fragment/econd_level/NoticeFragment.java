/*
 * Shows notices from the notice_list endpoint for the category id given to the constructor, as a
 * list that refreshes on pull-down and keeps loading pages as it scrolls. init fetches the first
 * page and builds the adapter on its first success. loadMore appends the next page to list1 and
 * advances page. A tapped notice opens in WebViewActivity with its own id and the category id. The
 * category id, page counter and list are shared by all of these steps.
 */
package com.brivaza.smzj.Fragment.econd_level;

import android.annotation.SuppressLint;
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
import com.brivaza.smzj.Class.photograp_class;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.adapter.RuAdapter;
import com.brivaza.smzj.bean.ResultData;
import com.brivaza.smzj.callback.LoadMoreCallback;
import com.brivaza.smzj.callback.ResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint is silenced because a constructor takes the category id. The no-arg one is for the
 * framework, which calls it when it restores the fragment.
 */
@SuppressLint("ValidFragment")
public class NoticeFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        // Returns 0 because onCreateView inflates fragment_notice itself.
        return 0;
    }

    RecyclerView recyclerView;
    SwipeRefreshLayout shuanxi;
    Activity activity;
    RuAdapter adapter;
    List<photograp_class> list1 = new ArrayList<>();
    /**
     * Last page loaded; init resets it to 1 and loadMore raises it only on a reply with a non-null
     * result.
     */
    int page = 1;
    /**
     * Category sent as categoryid and as key2; it stays 0 when the no-arg constructor is used,
     * giving notice_list&categoryid=0.
     */
    int id;

    public NoticeFragment() {
    }

    public NoticeFragment(int id) {
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);

        recyclerView = view.findViewById(R.id.recycler_nof);


        shuanxi = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_no);
        activity = getActivity();
        // Starts the first load once the views exist; the adapter is built when this reply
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
        String url = URLUtil.urlWithNoToken("notice_list&categoryid=" + id);

        OkHttpUtils.post().url(url).build().execute(new ResultCallback<ResultData<photograp_class>>() {
            // The callback's id parameter hides the category field inside this method; the body
            // reads neither.
            @Override
            public void succeed(ResultData<photograp_class> response, int id) {
                // A null result is an empty list, so list1 never becomes null.
                if (response.result == null) response.result = new ArrayList<>();
                // Empties the list the adapter still shows before list1 is pointed at the new
                // reply.
                list1.clear();
                page = 1;
                list1 = response.result;
                // Only the first reply builds the adapter and its listeners; later refreshes only
                // call setNewData, so no second divider is added.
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
        // For category 7 just after a refresh, page is 1 and this requests
        // notice_list&categoryid=7&page=2.
        String url = URLUtil.urlWithNoToken("notice_list&categoryid=" + id + "&page=" + (page + 1));
        OkHttpUtils.post().url(url).params(AccountManager.GetUserLogin(mActivity)).build().execute(new LoadMoreCallback<ResultData<photograp_class>>(mActivity, page, adapter) {
            @Override
            public void onSuccess(ResultData<photograp_class> response, int curPage) {
                if (response.result != null) {
                    // curPage is supplied by LoadMoreCallback, which was built with the current
                    // page; page stays put when result is null.
                    NoticeFragment.this.page = curPage;
                    list1.addAll(response.result);
                    adapter.notifyDataSetChanged();
                }
                // Ends the loading footer on both paths, with or without new rows.
                adapter.loadMoreComplete();
            }
        });
    }


    private void initAdapter() {
        adapter = new RuAdapter(R.layout.layout_rule, list1, getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("key", list1.get(position).id);
                // Here id is the fragment's category field, so category 7 sends "7".
                intent.putExtra("key2", id + "");
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Only reachable after initAdapter, so adapter is already set when loadMore uses
                // it.
                loadMore();
            }
        }, recyclerView);


    }
}
