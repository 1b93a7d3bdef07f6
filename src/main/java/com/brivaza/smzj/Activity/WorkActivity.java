/*
 * Shows a pull-to-refresh list of WorkBase rows fetched from the nbgz_list endpoint with the
 * logged-in user's params, and loads further pages as the list is scrolled. loading() runs on
 * every onResume and on each pull. It resets page to 1 and rebuilds the adapter over the new
 * result list. loadMore() asks for page+1 and appends to that same list, and it is reachable only
 * through the listener that initAdapter installs. Tapping a row opens ChatActivity with that row's
 * id and iid.
 */
package com.brivaza.smzj.Activity;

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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

public class WorkActivity extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; initAdapter sets its adapter and layout manager
     * again on every reload.
     */
    @BindView(R.id.tenxun)
    RecyclerView tenxun;
    /**
     * Backing list for the current adapter; loading() replaces it with the response's list, and
     * loadMore() appends to it in place.
     */
    List<WorkBase>list=new ArrayList<>();
    TxAdapter adapter;
    /**
     * Last page loaded; loading() resets it to 1 and loadMore() sets it to the page its callback
     * reports.
     */
    int page=1;
    /**
     * Looked up with findViewById rather than bound, so it is set only after that call in
     * onCreate.
     */
    SwipeRefreshLayout swipe_refresh_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        ButterKnife.bind(this);


        // Header_bar reads its views from the decor view, so the content view must already be set
        // above.
        Header_bar headerBar = new Header_bar(getWindow().getDecorView());
        headerBar.text_right.setVisibility(View.INVISIBLE);
        headerBar.imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });
        headerBar.text_center.setText("内部工作");


        swipe_refresh_layout = findViewById(R.id.swipeRefreshLayout_wo);
        swipe_refresh_layout.setColorSchemeResources(R.color.zhifubao);
        // A pull reloads from page 1 through the same path as onResume.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loading();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again from page 1 each time the screen comes back to the front,
        // including when ChatActivity closes.
        loading();
    }

    private void loading() {
        String url= URLUtil.urlWithNoToken("nbgz_list");
        // GET request with the login params from AccountManager; unlike loadMore, no page number
        // is sent.
        GetBuilder getBuilder = OkHttpUtils.get().url(url).params(AccountManager.GetUserLogin(this));
        getBuilder.build().execute(new ResultCallback<ResultData<WorkBase>>() {
            @Override
            public void succeed(ResultData<WorkBase> response, int id) {
                list.clear();
                // Resetting page here makes the next loadMore request page 2.
                page=1;
                // A null result becomes an empty list, so the loop and adapter below still get a
                // list and the empty view can show.
                if (response.result == null) response.result = new ArrayList<>();

                List<WorkBase> data = response.getResult();
                // Each non-null addtime is rewritten in place, so the adapter shows the
                // formatted value.
                for (int i = 0; i < response.result.size(); i++) {
                    WorkBase workBase = response.result.get(i);
                    if (workBase.addtime!=null){
                        workBase.addtime = FormatCurrentData.getTimeRange(workBase.addtime);
                    }
                }
                // list now refers to the response's list, not the cleared one; the adapter built
                // next wraps this object, which loadMore later appends to.
                list=data;
                // The refresh spinner is stopped here, after the data arrives.
                swipe_refresh_layout.setRefreshing(false);
                list=data;
                // Both branches call initAdapter, so every successful load builds a fresh adapter
                // over the new list, with its own empty view and its own click and load-more
                // listeners.
                if (adapter==null){
                    initAdapter();
                }else {
                    initAdapter();
                }


            }
        });


    }

    /**
     * Fetches the next page and appends it; the adapter's load-more listener calls it when the
     * list is scrolled to the end.
     */
    private void loadMore() {


        // The page number is added to the endpoint string: with page 1 loaded, this asks for
        // nbgz_list&page=2.
        String url= URLUtil.urlWithNoToken("nbgz_list&page="+(page+1));
        // POST request with the same login params as loading().
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url).params(AccountManager.GetUserLogin(this));
        // The callback gets the current page and adapter, and it reports curPage back on success.
        postFormBuilder.build().execute(new LoadMoreCallback<ResultData<WorkBase>>(this,page,adapter) {

            @Override
            public void onSuccess(ResultData<WorkBase> response, int curPage) {
                if (response.result!=null){
                    // page advances only when rows arrive, so a null result leaves the next
                    // request asking for the same page.
                    page=curPage;
                    for (WorkBase workBase : response.result) {
                        if (workBase.addtime!=null){
                            workBase.addtime = FormatCurrentData.getTimeRange(workBase.addtime);
                        }
                    }
                    // list is the same object the current adapter was built on, so the new rows
                    // are appended to the adapter's data, and the adapter is told of them.
                    list.addAll(response.result);
                    // Worked example: 10 rows plus 5 new rows gives size 15, so the insert starts
                    // at 10 with a count of 5.
                    adapter.notifyItemRangeInserted(list.size() - response.result.size(), response.result.size());
                }
                // Called whether or not rows came back, so the adapter can take the next load-more
                // request.
                adapter.loadMoreComplete();
            }

        });


    }

    /**
     * Builds a new TxAdapter over the current list and attaches it with a vertical
     * LinearLayoutManager.
     */
    private void initAdapter() {

        adapter = new TxAdapter(R.layout.layout_work,list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        tenxun .setAdapter(adapter);
        tenxun.setLayoutManager(layoutManager);

        // Inflated with no parent; the adapter shows it while the list is empty.
        View view  = LayoutInflater.from(this).inflate(R.layout.fragment_state, null) ;
        TextView textView =view .findViewById(R.id.textView3);
        textView.setText("暂无消息");
        adapter.setEmptyView(view);
        // Reads list at click time, which is the list this adapter shows, so position maps to the
        // tapped row.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                Intent intent=new Intent(WorkActivity.this,ChatActivity.class);
                intent.putExtra("key",list.get(position).id);
                intent.putExtra("key2",list.get(position).iid);
                startActivity(intent);
            }
        });

        // Passing tenxun ties load-more detection to this RecyclerView; each trigger calls
        // loadMore().
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },tenxun);
    }

    /**
     * Binds one WorkBase to layout_work: the nickname, the formatted addtime and the title, plus
     * the xiaoyuandian view.
     */
    class TxAdapter extends BaseQuickAdapter<WorkBase,BaseViewHolder> {

        public TxAdapter(int layoutResId,@Nullable List<WorkBase> data) {
            super(layoutResId,data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, WorkBase workBase) {

            baseViewHolder.setText(R.id.user_nickname,workBase.user_nickname);
            baseViewHolder.setText(R.id.addtime,workBase.addtime);
            baseViewHolder.setText(R.id.word,workBase.title);

            // xiaoyuandian is shown only when isread is exactly "0". Both branches set visibility,
            // so a recycled row never keeps the state of a previous item.
            if (!workBase.isread.equals("0")){
                baseViewHolder.getView(R.id.xiaoyuandian).setVisibility(View.GONE);

            } else {
                baseViewHolder.getView(R.id.xiaoyuandian).setVisibility(View.VISIBLE);
            }


        }
    }
}
