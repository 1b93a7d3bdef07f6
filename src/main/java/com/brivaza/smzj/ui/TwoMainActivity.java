/*
 * Search screen for notices. Pressing the keyboard's search action sends the trimmed text as the
 * title filter of a notice_list request. Each response replaces list1; the first one also builds
 * the RecyclerView adapter through initAdapter, and later ones hand the new list to that adapter.
 * Tapping a row opens WebViewActivity with the row's id and categoryid.
 */
package com.brivaza.smzj.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.brivaza.smzj.adapter.TwoAdapter;
import com.brivaza.smzj.bean.ResultData;
import com.brivaza.smzj.callback.ResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class TwoMainActivity extends AppCompatActivity {

    @BindView(R.id.main_shou_matwo)
    EditText mainShouMatwo;
    @BindView(R.id.recycler_matwo)
    RecyclerView recyclerMatwo;
    TwoAdapter adapter;
    List<photograp_class> list1 = new ArrayList<photograp_class>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_main);
        ButterKnife.bind(this);
        mainShouMatwo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    initsou(mainShouMatwo.getText().toString().trim());
                }
                // Returning true consumes every editor action, search or not, so the keyboard's
                // default handling never runs.
                return true;
            }
        });
    }

    private void initsou(String title) {
        // Uri.encode keeps spaces and non-ASCII characters in the title from breaking the query
        // string; the URL is also written to the debug log.
        String url = URLUtil.urlWithNoToken("notice_list&title=" + Uri.encode(title));
        Log.d("hello", url);
        OkHttpUtils.post().url(url).build().execute(new ResultCallback<ResultData<photograp_class>>() {
            @Override
            public void succeed(ResultData<photograp_class> response, int id) {
                // A null result becomes an empty list, so the adapter still gets a list and shows
                // its empty view.
                if (response.result == null) response.result = new ArrayList<>();
                // clear empties the old list the adapter still holds, and then the field points at
                // the response's list. Item clicks read list1, so it must match what the adapter
                // shows.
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
        // Built with the current list1, so the first response's rows appear without a setNewData
        // call.
        adapter = new TwoAdapter(R.layout.fragment_massage, list1, TwoMainActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(TwoMainActivity.this);
        recyclerMatwo.setLayoutManager(layoutManager);
        recyclerMatwo.setAdapter(adapter);
        recyclerMatwo.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Inflated with no parent; the adapter shows it whenever the list is empty.
        View view1 = LayoutInflater.from(TwoMainActivity.this).inflate(R.layout.fragment_window, null);
        adapter.setEmptyView(view1);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(TwoMainActivity.this, WebViewActivity.class);
                // Position i indexes list1, which is replaced together with the adapter data, so
                // it resolves to the row shown.
                intent.putExtra("key", list1.get(i).id);
                intent.putExtra("key2", list1.get(i).categoryid);
                startActivity(intent);
            }
        });
    }
}
