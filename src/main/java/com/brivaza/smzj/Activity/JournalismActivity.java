/*
 * Shows four notice categories as stacked NoticeFragments, switched by four tab views, with a
 * small indicator view under the selected tab. init() looks up the views, registers the tabs and
 * adds all four fragments. onCreate then shows the category-2 fragment and its indicator. onClick
 * hides every indicator, shows the tapped one, switches the fragment and records the category in
 * id. The search button sends that id to TwoNoticActivity as the "key" extra.
 */
package com.brivaza.smzj.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brivaza.smzj.Base.Header_bar;
import com.brivaza.smzj.Fragment.econd_level.NoticeFragment;
import com.brivaza.smzj.R;
import com.brivaza.smzj.ui.TwoNoticActivity;

/**新闻动态Activity
 */

public class JournalismActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tab mapping: textView_yi shows category 2 with indicator re_yi_jo, textView_er shows
     * category 3, textView_san shows category 4 and textView_si shows category 5, each with its
     * matching indicator. id starts at 2 to match the fragment shown first.
     */
    NoticeFragment messageFragment=new NoticeFragment(4),
            windowFragment=new NoticeFragment(5),noticeFragment =new NoticeFragment(2),
            stateFragment=new NoticeFragment(3);View reyi,reer,resan,resi;int id = 2;
    RelativeLayout tvyi,tver,tvsan,tvsi;Button searchView;
    // The fragments take their category in the constructor and cannot be restored, so a recreated
    // screen starts without them and init() adds new ones.
    @Override protected void onCreate(Bundle savedInstanceState) {super.onCreate(null);
        setContentView(R.layout.activity_journalism);init();
        // init() has already added the fragments, so showFragment can hide and show them; initdata
        // then hides all indicators before the first one is made visible.
        showFragment(noticeFragment);initdata();  reyi.setVisibility(View.VISIBLE);
        Header_bar header_bar = new Header_bar(getWindow().getDecorView());
        //设置参数 消失 文字右 居中 文字
        header_bar.text_right.setVisibility(View.INVISIBLE);header_bar.text_center.setText("新闻动态");
        header_bar.imgleft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { onBackPressed(); }});
        searchView.setOnClickListener(new View.OnClickListener() {@Override
            public void onClick(View v) {//点击
                Intent intent = new Intent(JournalismActivity.this,TwoNoticActivity.class);
                // The search screen receives the category of whichever tab is current, starting
                // from 2.
                intent.putExtra("key",id);startActivity(intent);}});}
    private void init() {searchView = (Button) findViewById(R.id.main_shou_no);
        reyi = findViewById(R.id.re_yi_jo);reer = findViewById(R.id.re_er_jo);
        resan = findViewById(R.id.re_san_jo);resi = findViewById(R.id.re_si_jo);
        tvyi = (RelativeLayout) findViewById(R.id.textView_yi);
        tver = (RelativeLayout) findViewById(R.id.textView_er);
        tvsan = (RelativeLayout) findViewById(R.id.textView_san);
        tvsi = (RelativeLayout) findViewById(R.id.textView_si);
        tvyi.setOnClickListener(this);tver.setOnClickListener(this);
        tvsan.setOnClickListener(this);tvsi.setOnClickListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.famelayout_jo,messageFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.famelayout_jo, noticeFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.famelayout_jo,stateFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.famelayout_jo,windowFragment).commit();
    }
    /**
     * Uses INVISIBLE rather than GONE, so hidden indicators keep their space and the tabs do not
     * shift.
     */
    private void initdata() {reyi.setVisibility(View.INVISIBLE);reer.setVisibility(View.INVISIBLE);
        resan.setVisibility(View.INVISIBLE);resi.setVisibility(View.INVISIBLE);}
    /**
     * Each call hides all four fragments first, leaving only the requested one visible.
     */
    public void showFragment(Fragment fragment){
        getSupportFragmentManager().beginTransaction().hide(messageFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(noticeFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(stateFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(windowFragment).commit();
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }
    @Override public void onClick(View view) {
        switch (view.getId()){
            case R.id.textView_er:initdata();reer.setVisibility(View.VISIBLE);
                // id is updated together with the fragment, so the search button sends the
                // category being shown.
                showFragment(stateFragment);id = 3;break;
            case R.id.textView_san:initdata();resan.setVisibility(View.VISIBLE);
                showFragment(messageFragment);id = 4;break;
            case R.id.textView_si:initdata();resi.setVisibility(View.VISIBLE);
                showFragment(windowFragment);id = 5;break;
            case R.id.textView_yi:initdata();reyi.setVisibility(View.VISIBLE);
                showFragment(noticeFragment);id = 2;break;}}}
