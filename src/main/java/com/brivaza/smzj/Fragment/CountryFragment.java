/*
 * Shows one category's items from notice_list in a two-column grid, with pull-to-refresh and paged
 * loading. init() fetches the first page and builds the adapter on the first answer, and later
 * answers replace the adapter's data. loadMore() asks for the page after page and appends the rows
 * to list1. A tapped image opens WebViewActivity with the item's id and the category id.
 */
package com.brivaza.smzj.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.brivaza.smzj.adapter.MaAdapter;
import com.brivaza.smzj.bean.ResultData;
import com.brivaza.smzj.callback.LoadMoreCallback;
import com.brivaza.smzj.callback.ResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 水美印象 list of one category (7 to 10), with likes. Lint is silenced because the only
 * constructor takes the category id.
 */
@SuppressLint("ValidFragment")
public class CountryFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        // Returns 0 because onCreateView is overridden and inflates fragment_country itself.
        return 0;
    }

    RecyclerView recyclerView;
    SwipeRefreshLayout shuanxi;
    MaAdapter adapter;
    List<photograp_class> list1 = new ArrayList<>();
    /**
     * Last page loaded. init() resets it to 1, and loadMore() moves it forward only after a
     * non-null page.
     */
    int page = 1;
    /**
     * Category id, sent as categoryid and as key2 when a row is opened.
     */
    int id;

    public CountryFragment(int id) {
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_country, container, false);
        recyclerView = view.findViewById(R.id.recycler_co);
        shuanxi = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_co);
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
            @Override
            public void succeed(ResultData<photograp_class> response, int id) {
                list1.clear();
                // Resetting to 1 makes the next load-more ask for page 2. list1 then refers to the
                // response's list, so later appends and click lookups use that list.
                page = 1;
                list1 = response.result;
                if (adapter == null) {
                    initAdapter();
                } else {
                    adapter.setNewData(list1);
                }
            }
        });
        // Runs as soon as the request is queued, so the spinner hides without waiting for the
        // answer.
        shuanxi.setRefreshing(false);
    }

    private void loadMore() {
        // Asks for the page after the last loaded one. For example, with page 1 loaded this sends
        // page=2.
        String url = URLUtil.urlWithNoToken("notice_list&categoryid=" + id + "&page=" + (page + 1));
        OkHttpUtils.post().url(url).params(AccountManager.GetUserLogin(mActivity)).build().execute(new LoadMoreCallback<ResultData<photograp_class>>(mActivity, page, adapter) {
            @Override
            public void onSuccess(ResultData<photograp_class> response, int curPage) {
                if (response.result != null) {
                    // A null result leaves page unchanged, so the next load-more asks for the same
                    // page again.
                    CountryFragment.this.page = curPage;
                    list1.addAll(response.result);
                }
                // Called whether or not rows came back, which ends the load-more state either way.
                adapter.loadMoreComplete();
            }
        });
    }

    private void initAdapter() {
        // Built only on the first successful response, so the grid and the load-more listener
        // below exist only from then on.
        adapter = new MaAdapter(R.layout.layout_photogaph_fragment, list1, getContext(), id);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.imageView_yu) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("key", list1.get(position).id);
                    // id here is the fragment's category id, sent as a string.
                    intent.putExtra("key2", id + "");
                    startActivity(intent);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
    }
}
