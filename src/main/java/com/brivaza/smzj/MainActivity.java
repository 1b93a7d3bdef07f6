/*
 * Hosts three tab fragments in one container and switches between them from a bottom bar of three
 * text tabs. It also asks the server whether a newer app version exists. initView adds all three
 * fragments once; showf then hides every one and shows the chosen one while recolouring the tabs,
 * so a switch never re-creates a fragment. A static field exposes the live instance to other code
 * until that instance is destroyed.
 */
package com.brivaza.smzj;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.brivaza.smzj.Base.BaseActivity;
import com.brivaza.smzj.Base.CheckUpdate;
import com.brivaza.smzj.Fragment.IssueFragment;
import com.brivaza.smzj.Fragment.MainFragment;
import com.brivaza.smzj.Fragment.SetFragment;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.callback.CheckUpdateCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 主界面: 首页 MainFragment, 发布 IssueFragment, 我的 SetFragment, switched by the bottom bar.
 * BaseActivity's Iconics inflater renders the {smzj_*} icon texts of the hosted fragments.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initView and cleared in onDestroy only while it still points to this instance. A
     * newer instance that has already taken it over keeps its reference.
     */
    public static MainActivity activity;
    MainFragment mainFragment = new MainFragment();
    IssueFragment issueFragment = new IssueFragment();
    SetFragment setFragment = new SetFragment();
    TextView tabMian, tabIssue, tabSet;

    @Override
    protected void onActivityCreate() {
        setContentView(R.layout.fragment_main);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        activity = this;
        tabMian = (TextView) findViewById(R.id.tab_mian);
        tabIssue = (TextView) findViewById(R.id.tab_issue);
        tabSet = (TextView) findViewById(R.id.tab_set);
        tabMian.setOnClickListener(this);
        tabIssue.setOnClickListener(this);
        tabSet.setOnClickListener(this);
        // Each fragment is added exactly once, in its own transaction. After that the tabs only
        // hide and show them.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_main, mainFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_main, issueFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_main, setFragment).commit();
        showf(mainFragment);
    }

    //显示碎片
    public void showf(Fragment fragment) {
        // Commits run in the order they are made. The chosen fragment is first hidden along with
        // the others, then shown again by the last transaction; putting that transaction earlier
        // would leave it hidden.
        getSupportFragmentManager().beginTransaction().hide(mainFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(issueFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(setFragment).commit();
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
        // The selected tab uses the zhifubao colour and the other two gray. For example,
        // showf(issueFragment) colours only tabIssue.
        tabMian.setTextColor(fragment == mainFragment ? getResources().getColor(R.color.zhifubao) : Color.GRAY);
        tabIssue.setTextColor(fragment == issueFragment ? getResources().getColor(R.color.zhifubao) : Color.GRAY);
        tabSet.setTextColor(fragment == setFragment ? getResources().getColor(R.color.zhifubao) : Color.GRAY);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the three tabs fall through and change nothing.
        switch (view.getId()) {
            case R.id.tab_mian:
                showf(mainFragment);
                break;
            case R.id.tab_issue:
                showf(issueFragment);
                break;
            case R.id.tab_set:
                showf(setFragment);
                break;
        }
    }

    /**
     * Asks the server for the current version; a newer versionCode than the installed one offers its
     * download in the browser, otherwise noUpdateMsg is shown.
     */
    public void checkUpdate(final String noUpdateMsg) {
        OkHttpUtils.get().url(URLUtil.urlWithNoToken("check_update")).build().execute(new CheckUpdateCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(mContext, "检查更新失败");
            }

            @Override
            public void onResponse(final CheckUpdate response, int id) {
                // A missing body, or a success value other than 1, counts as failure and gets the
                // same toast as a network error.
                if (response == null || response.success != 1) {
                    ToastUtils.show(mContext, "检查更新失败");
                } else if (response.versionCode > versionCode()) {
                    new AlertDialog.Builder(mContext).setTitle("发现新版本 " + response.versionName)
                            .setMessage(response.msg)
                            .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Hands response.url to whatever app handles ACTION_VIEW for
                                    // it, and that app does the download.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.url)));
                                }
                            })
                            .setNegativeButton("取消", null).show();
                } else {
                    ToastUtils.show(mContext, noUpdateMsg);
                }
            }
        });
    }

    private int versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the installed version counts as 0, so any positive
            // server versionCode offers an update.
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
