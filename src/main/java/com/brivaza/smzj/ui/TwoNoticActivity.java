/*
 * Searches notices within one category and lists the matches. The category id arrives in the
 * starting intent under "key", and pressing the keyboard's search action sends the trimmed query
 * and that id to the server. Each successful reply replaces list1. The adapter is created on the
 * first reply and reused after that. Tapping a row opens WebViewActivity with the row's id and the
 * category id.
 */
package com.brivaza.smzj.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivaza.smzj.Activity.WebViewActivity;
import com.brivaza.smzj.Class.photograp_class;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.adapter.RuAdapter;
import com.brivaza.smzj.bean.ResultData;
import com.brivaza.smzj.callback.ResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class TwoNoticActivity extends AppCompatActivity {

    @BindView(R.id.main_shou_notwo)
    EditText mainShouNotwo;
    @BindView(R.id.recycler_notwo)
    RecyclerView recyclerView;

    RuAdapter adapter;
    List<photograp_class> list1 = new ArrayList<>();

    // 标识ID
    int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_notic);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Defaults to 0 when the intent carries no "key" extra, and that 0 is then sent as the
        // category.
        id = intent.getIntExtra("key",0);
        mainShouNotwo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH){
                    initsou(mainShouNotwo.getText().toString().trim(), id);
                }
                // Returns true for every action, so the editor's default handling is consumed
                // whether or not a search ran.
                return true;
            }
        });

    }



    private void initsou(String title, int id) {
        // Uri.encode escapes the query so spaces or an ampersand cannot break the query string: "a
        // b&c" becomes "a%20b%26c".
        String url = URLUtil.urlWithNoToken("notice_list&title=" + Uri.encode(title) + "&categoryid=" + id);
        OkHttpUtils.post().url(url).build().execute(new ResultCallback<ResultData<photograp_class>>() {
            @Override
            public void succeed(ResultData<photograp_class> response, int id) {
                // A null result is swapped for an empty list so the adapter always gets a list and
                // its empty view can show.
                if (response.result == null) response.result = new ArrayList<>();
                list1.clear();
                list1 = response.result;
                // The adapter is built lazily, so before the first successful search the
                // RecyclerView has no adapter and shows nothing, not even the empty view.
                if (adapter == null) {
                    initAdapter();
                } else {
                    adapter.setNewData(list1);
                }

            }
        });
    }

    private void initAdapter() {
        adapter = new RuAdapter(R.layout.layout_rule, list1, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_window, null);
        adapter.setEmptyView(view);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(TwoNoticActivity.this, WebViewActivity.class);
                intent.putExtra("key", list1.get(i).id);
                // Here id is the activity's category field, sent as text: category 5 becomes "5".
                intent.putExtra("key2", "" + id);
                startActivity(intent);
            }
        });
    }
}
