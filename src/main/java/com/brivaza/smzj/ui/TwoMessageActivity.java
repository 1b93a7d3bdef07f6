/*
 * Search screen for one of two article lists, chosen by the int "key" extra: 2 searches
 * dynamic_list, and any other value, including the default 0, searches inform_list. Each search
 * action sends the trimmed, encoded title. The response replaces list1 and either builds the
 * adapter through initAdapter or feeds the existing one. Tapping a row opens WebViewActivity with
 * the row's id and the same key as a string.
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
import com.brivaza.smzj.Class.Message_Class;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.adapter.NoAdapter;
import com.brivaza.smzj.bean.ResultData;
import com.brivaza.smzj.callback.ResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class TwoMessageActivity extends AppCompatActivity {

    @BindView(R.id.main_shou_notwo)
    EditText mainShouNotwo;
    @BindView(R.id.recycler_notwo)
    RecyclerView recyclerView;
    List<Message_Class> list1 = new ArrayList<>();
    NoAdapter adapter;
    /**
     * List selector from the intent; also passed on to WebViewActivity.
     */
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_notic);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("key", 0);
        mainShouNotwo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // The field id is passed in so initsou picks the list endpoint; e.g. key 2
                    // gives dynamic_list.
                    initsou(mainShouNotwo.getText().toString().trim(), id);
                }
                // true consumes every editor action, including ones that are not search.
                return true;
            }
        });
    }

    private void initsou(String title, int id) {
        String url;
        //根据选择查询
        if (id == 2) {
            url = URLUtil.urlWithNoToken("dynamic_list&title=" + Uri.encode(title));
        } else {
            url = URLUtil.urlWithNoToken("inform_list&title=" + Uri.encode(title));
        }
        OkHttpUtils.post().url(url).build().execute(new ResultCallback<ResultData<Message_Class>>() {
            @Override
            public void succeed(ResultData<Message_Class> response, int id) {
                // A null result becomes an empty list, so the empty view is shown in place of
                // earlier rows.
                if (response.result == null) response.result = new ArrayList<>();
                // clear empties the list the adapter currently holds before list1 is replaced. The
                // click handler reads list1, so list1 must track the adapter's data.
                list1.clear();
                list1 = response.result;
                if (adapter == null) {
                    initAdapter();
                } else {
                    adapter.setNewData(list1);
                }
            }
        });
    }


    private void initAdapter() {
        // Created with list1 from the first response, so no setNewData is needed that first time.
        adapter = new NoAdapter(R.layout.layout_rule, list1, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Shown by the adapter whenever the list is empty.
        View view1 = LayoutInflater.from(TwoMessageActivity.this).inflate(R.layout.fragment_window, null);
        adapter.setEmptyView(view1);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(TwoMessageActivity.this, WebViewActivity.class);
                intent.putExtra("key", list1.get(i).id);
                // Here id is the activity field, sent as a string; e.g. 2 becomes "2".
                intent.putExtra("key2", "" + id);
                TwoMessageActivity.this.startActivity(intent);
            }
        });
    }
}
