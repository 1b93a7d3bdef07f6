/*
 * Lists the entries returned by the join_list endpoint, sent with the login parameters from
 * AccountManager. The first page is fetched on every onResume and on each swipe-to-refresh; it
 * replaces list and resets page to 1. When the list scrolls to its end the adapter calls loadMore,
 * which requests page + 1 and appends the rows. Each entry's time is reformatted before display,
 * and tapping a row opens PublicShowActivity with the entry's id and iid.
 */
package com.brivaza.smzj.ui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivaza.smzj.Base.Header_bar;
import com.brivaza.smzj.Base.WorkBase;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.FormatCurrentData;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.bean.ResultData;
import com.brivaza.smzj.callback.LoadMoreCallback;
import com.brivaza.smzj.callback.ResultCallback;
import com.brivaza.smzj.ui.PublicShowActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class PublicActivity extends AppCompatActivity {

    @BindView(R.id.publlic_recy)
    RecyclerView publlicRecy;

    List<WorkBase> list = new ArrayList<>();
    PuAdapter adapter;
    /**
     * Last page loaded; loadMore asks for page + 1 and only advances it when rows come back.
     */
    int page = 1;
    SwipeRefreshLayout swipe_refresh_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public);
        ButterKnife.bind(this);
        // This view is looked up directly rather than bound, so it must come after setContentView.
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_pu);
        header();
        swipe_refresh_layout.setColorSchemeResources(R.color.zhifubao);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                okhtt();
            }
        });
    }

    private void okhtt() {

        String url = URLUtil.urlWithNoToken("join_list");
        // The first page goes out as a GET while loadMore uses POST; both carry the same login
        // parameters.
        OkHttpUtils.get().url(url).params(AccountManager.GetUserLogin(this)).build().execute(new ResultCallback<ResultData<WorkBase>>() {
            @Override
            public void succeed(ResultData<WorkBase> response, int id) {
                list.clear();
                // A refresh starts paging over, so the next loadMore asks for page 2.
                page = 1;
                List<WorkBase> result = response.getResult() != null ? response.getResult() : new ArrayList<WorkBase>();
                for (int i = 0; i < result.size(); i++) {
                    WorkBase workBase = result.get(i);
                    // Entries without a time keep null and are shown blank.
                    if (workBase.time != null) {
                        workBase.time = FormatCurrentData.getTimeRange(workBase.time);
                    }
                }
                list = result;
                // 加载完成：
                swipe_refresh_layout.setRefreshing(false);

                list = result;
                // The adapter is built on the first reply. Later replies hand the new list over
                // with setNewData, which keeps list and the adapter's data the same object for
                // loadMore to append to.
                if (adapter == null) {
                    initAdapter();
                } else {
                    adapter.setNewData(list);
                }
            }
        });
    }

    private void loadMore() {
        String url = URLUtil.urlWithNoToken("join_list&page=" + (page + 1));

        OkHttpUtils.post().url(url).params(AccountManager.GetUserLogin(this)).build()
                .execute(new LoadMoreCallback<ResultData<WorkBase>>(this, page, adapter) {
                    @Override
                    public void onSuccess(ResultData<WorkBase> response, int curPage) {
                        // A null result leaves page and list unchanged, but loadMoreComplete still
                        // runs so the footer stops loading.
                        if (response.result != null) {
                            page = curPage;
                            list.addAll(response.result);
                            adapter.notifyDataSetChanged();
                        }
                        adapter.loadMoreComplete();
                    }
                });
    }

    private void initAdapter() {

        adapter = new PuAdapter(R.layout.layout_work, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        publlicRecy.setAdapter(adapter);
        publlicRecy.setLayoutManager(layoutManager);
        // fragment_state is reused as the empty view, with its text set to a no-messages notice.
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_state, null);
        TextView view1 = view.findViewById(R.id.textView3);
        view1.setText("暂无消息");
        adapter.setEmptyView(view);
        // Registering with publlicRecy lets the adapter call loadMore when the list is scrolled to
        // its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },publlicRecy);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(PublicActivity.this, PublicShowActivity.class);
                // list is the adapter's data, so i indexes the tapped entry; its id and iid are
                // passed as "key" and "key2".
                intent.putExtra("key",list.get(i).id);
                intent.putExtra("key2",list.get(i).iid);
                startActivity(intent);
            }
        });
    }

    private void header() {
        Header_bar header_bar_per = new Header_bar(getWindow().getDecorView());
        header_bar_per.text_center.setText("公众参与");
        // INVISIBLE hides the right text but keeps its space in the header.
        header_bar_per.text_right.setVisibility(View.INVISIBLE);
        header_bar_per.imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this is the initial load as well as a reload each
        // time the screen returns.
        okhtt();
    }

    class PuAdapter extends BaseQuickAdapter<WorkBase, BaseViewHolder> {

        public PuAdapter(int layoutResId, @Nullable List<WorkBase> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, WorkBase workBase) {
            // Type codes 14 to 17 pick one of four fixed labels; type and isread are dereferenced
            // directly, so both must be non-null.
            if (workBase.type.equals("14")) {
                baseViewHolder.setText(R.id.user_nickname, "水事举报");
            } else if (workBase.type.equals("15")) {
                baseViewHolder.setText(R.id.user_nickname, "执法投诉");
            } else if (workBase.type.equals("16")) {
                baseViewHolder.setText(R.id.user_nickname, "行风监督");
            } else if (workBase.type.equals("17")) {
                    baseViewHolder.setText(R.id.user_nickname, "群众建议");
            }
            baseViewHolder.setText(R.id.addtime, workBase.time);
            baseViewHolder.setText(R.id.word, workBase.content);
            // 未读时显示小圆点，已读时隐藏（复用的条目需要重置）
            if (!workBase.isread.equals("0")) {
                baseViewHolder.getView(R.id.xiaoyuandian).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.xiaoyuandian).setVisibility(View.VISIBLE);
            }
            // The icon is the same fixed image for every row.
            baseViewHolder.setImageResource(R.id.ic_userpu, R.mipmap.gongtongshouh);
        }
    }
}
