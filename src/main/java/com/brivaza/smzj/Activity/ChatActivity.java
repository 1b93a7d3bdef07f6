/*
 * Displays one detail item fetched from the server: the title, publisher and time go into text
 * views, and the HTML content goes into a WebView. onCreate reads the two ids passed as the "key"
 * and "key2" extras and configures the WebView. loadDetail then sends the request with the stored
 * login parameters and fills the views from the first result when it succeeds. The back key first
 * steps back through the WebView's own history before it leaves the screen.
 */
package com.brivaza.smzj.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivaza.smzj.Base.Header_bar;
import com.brivaza.smzj.Base.WorkBase;
import com.brivaza.smzj.Class.ItemModel;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.FormatCurrentData;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.bean.ResultData;
import com.brivaza.smzj.callback.ResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

/**
 * 详细展示Activity
**/
public class ChatActivity extends AppCompatActivity {
    @BindView(R.id.web_chat) WebView webView;
    @BindView(R.id.chat_title) TextView chatTitle;
    @BindView(R.id.chat_name) TextView chatName;
    @BindView(R.id.chat_time) TextView chatTime;
    String id,iid;
    ArrayList<ItemModel> models=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);ButterKnife.bind(this);
        Intent intent = getIntent();
        // Both extras are placed into the request query as id and iid; a missing extra is
        // concatenated into the URL as the text null.
        id = intent.getStringExtra("key");iid = intent.getStringExtra("key2");
        //webView设置
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);webSettings.setDisplayZoomControls(false);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setHorizontalScrollBarEnabled(false);webView.setVerticalScrollBarEnabled(false);
        // With a WebViewClient set, links opened from the content load inside this WebView rather
        // than in another app, which is what lets onKeyDown step back through them.
        webView.setWebViewClient(new WebViewClient());
        loadDetail();}
    private void loadDetail() {
        Header_bar header_bar=new Header_bar(getWindow().getDecorView());header_bar.text_right.setVisibility(View.INVISIBLE);
        header_bar.imgleft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) { onBackPressed(); }
        });header_bar.text_center.setText("详细");
        String url = URLUtil.urlWithNoToken("nbgz_detail&id="+id+"&iid="+iid);
        OkHttpUtils.get().url(url).params(AccountManager.GetUserLogin(this)).build().execute(new ResultCallback<ResultData<WorkBase>>() {
                          // Only the first element of the result list is used, for every field
                          // shown.
                          @Override public void succeed(ResultData<WorkBase> response, int id) {chatTitle.setText(response.result.get(0).title);
                // The max-width rule scales images down to the width of the WebView.
                String data = "<html><style>img{max-width:100%}</style>"+"<body>" +response.getResult().get(0).content + "</body></html>";
                // All double quotes are removed, self-closing tags get a space before />, and
                // every href= is prefixed with an external preview address so that linked files
                // open through it.
                String replace = data.replace("\"", "").replace("/>"," />").replace("href=","href=http://ow365.cn/?i=YOUR_OW365_ID&furl=");
                Log.d("hello",replace);
                webView.loadDataWithBaseURL(null,replace, "text/html", "utf-8", null);
                chatName.setText("发布人:"+response.result.get(0).user_nickname);
                // The raw addtime is turned into display text by FormatCurrentData before it is
                // shown.
                String time = FormatCurrentData.getTimeRange(response.result.get(0).addtime);
                chatTime.setText("发布时间:"+time);
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        if (keyCode==KeyEvent.KEYCODE_BACK&&webView.canGoBack()){
            webView.goBack();
            b=true;
        }else {
            b=super.onKeyDown(keyCode, event);
        }
        return b;
    }
}
