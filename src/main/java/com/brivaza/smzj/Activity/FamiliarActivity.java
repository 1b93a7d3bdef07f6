/*
 * Shows a two-column ranking list that is fetched page by page from the server, with
 * pull-to-refresh and load-more. data() requests the first page, converts each item's time with
 * FormatCurrentData, replaces the list and rebuilds the adapter through recyview(). loadMore()
 * fetches the page after the current one and appends it. Both paths share the list, the adapter
 * and the page counter. recyview() must run before loadMore can, because only recyview() registers
 * the load-more listener and creates the adapter that loadMore uses.
 */
package com.brivaza.smzj.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivaza.smzj.Base.Header_bar;
import com.brivaza.smzj.Class.My_class;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.FormatCurrentData;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.bean.MyData;
import com.brivaza.smzj.callback.LoadMoreCallback;
import com.brivaza.smzj.callback.ResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**排行榜
 */

public class FamiliarActivity extends AppCompatActivity {
    List<My_class> list = new ArrayList<>();
    @BindView(R.id.my_recy)
    RecyclerView myRecy;
    /**
     * page holds the number of the last page loaded: a refresh resets it to 1, and a successful
     * load-more sets it to the page it fetched.
     */
    MyActivity.WodeAdapter adapter;int page = 1;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override protected void onCreate(Bundle savedInstanceState) {super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);ButterKnife.bind(this);
        Headerbar();data();swipeRefreshLayout.setColorSchemeResources(R.color.zhifubao);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {@Override
            public void onRefresh() {
                data();
            }});}
    /**
     * 网络http请求
     */
    private void data() {
        String url = URLUtil.urlWithNoToken("ssp_list&type=1&page_size=16");
        OkHttpUtils.post().url(url).build().execute(new ResultCallback<MyData<My_class>>() {
            @Override
            public void succeed(MyData<My_class> response, int id) {
                // The old list is cleared before the field points at the new result; the local
                // list shadows the field until it is assigned back.
                list.clear();page = 1;List<My_class> list;
                // A missing result becomes an empty list, so the loop and the adapter get a list
                // rather than null.
                if (response.result == null) response.result = new ArrayList<>();
                list = response.result;int length = response.result.size();
                for (int i = 0; i < length; i++) {
                    My_class my_class = response.result.get(i);
                    String time= FormatCurrentData.getTimeRange(my_class.getTime());
                    my_class.setTime(time);
                }FamiliarActivity.this.list = list;
                if (FamiliarActivity.this.list!=null) {recyview();
                }swipeRefreshLayout.setRefreshing(false);
            }});}
    private void loadMore() {
        // Asks for page+1: after a refresh page is 1, so the first load-more requests page 2.
        String url = URLUtil.urlWithNoToken("ssp_list&type=1&page_size=16&page="+(page+1));
        OkHttpUtils.post().url(url).params(AccountManager.GetUserLogin(this)).build().execute(new LoadMoreCallback<MyData<My_class>>(this, page, adapter) {
            @Override
            public void onSuccess(MyData<My_class> response, int curPage) {
                if (response.result != null) {page = curPage;
                    for (My_class my_class : response.result) my_class.setTime(FormatCurrentData.getTimeRange(my_class.getTime()));
                    // New items are appended, so the inserted range starts at the old size. With
                    // 16 items already shown and 16 new ones, the list grows to 32 and positions
                    // 16 to 31 are notified.
                    list.addAll(response.result);adapter.notifyItemRangeInserted(list.size() - response.result.size(), response.result.size());
                }adapter.loadMoreComplete();
            }});}
    private void recyview() {
        // A new adapter is made on every refresh, and it wraps the current list field.
        adapter = new MyActivity.WodeAdapter(R.layout.layout_photogaph_fragment, list, this);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        adapter.setHasStableIds(true);myRecy.setLayoutManager(manager);myRecy.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {loadMore();}
        }, myRecy);adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.imageView_yu:
                        Intent intent=new Intent(FamiliarActivity.this,ParticularsActivity.class);
                        // The tapped item's id is passed to ParticularsActivity as the "key"
                        // extra.
                        intent.putExtra("key",list.get(position).getId());
                        startActivity(intent);break;}}});}

    /**
     * 标题栏
     */
    private void Headerbar() {
        Header_bar header_bar=new Header_bar(getWindow().getDecorView());
        header_bar.text_right.setVisibility(View.INVISIBLE);
        header_bar.text_center.setText("排行榜单");header_bar.imgleft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {FamiliarActivity.this.onBackPressed();}
        });}
}
