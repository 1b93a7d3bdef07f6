/*
 * Searches a fixed notice category, id 11, and lists the matches. The keyboard's search action
 * sends the trimmed query to the server. Each successful reply replaces list1, and the adapter is
 * created on the first reply and given later lists with setNewData. Tapping a row opens
 * WebViewActivity with the row's id and the same category as text.
 */
package com.brivaza.smzj.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class TwoRuleActivity extends AppCompatActivity {

    @BindView(R.id.main_shou_rutwo)
    EditText mainShouRutwo;
    @BindView(R.id.recycler_rutwo)
    RecyclerView recyclerView;
    RuAdapter ruAdapter;
    List<photograp_class> list1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_rule);
        ButterKnife.bind(this);
        mainShouRutwo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH){
                    initsou(mainShouRutwo.getText().toString().trim());
                }
                // Every editor action is reported as handled, search or not.
                return true;
            }
        });
    }

    private void initsou(String query) {
        // The category is part of the fixed path and only the query is escaped, so "x y" is sent
        // as "x%20y".
        String url = URLUtil.urlWithNoToken("notice_list&categoryid=11&title=" + Uri.encode(query));

        OkHttpUtils.post().url(url).build().execute(new ResultCallback<ResultData<photograp_class>>() {
            @Override
            public void succeed(ResultData<photograp_class> response, int id) {
                // A null result becomes an empty list, so setNewData and the empty view always see
                // a list rather than null.
                if (response.result == null) response.result = new ArrayList<>();
                list1.clear();
                list1 = response.result;
                // Until the first reply the RecyclerView has no adapter at all.
                if (ruAdapter == null) {
                    initAdapter();
                } else {
                    ruAdapter.setNewData(list1);
                }
            }
        });
    }

    private void initAdapter() {
        ruAdapter = new RuAdapter(R.layout.layout_noti, list1, this);
        ruAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(TwoRuleActivity.this, WebViewActivity.class);
                // list1 is the list last handed to the adapter, so position i matches the tapped
                // row.
                intent.putExtra("key", list1.get(i).id);
                // Matches the categoryid used in the search request.
                intent.putExtra("key2", "11");
                startActivity(intent);
            }
        });
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_window, null);
        // The empty view shows when a search returns no rows.
        ruAdapter.setEmptyView(view);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setAdapter(ruAdapter);

    }
}
