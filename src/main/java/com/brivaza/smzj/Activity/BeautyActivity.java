/*
 * Shows four news categories as stacked fragments in one container and switches between them with
 * four tab views. Each CountryFragment is built with its category number, 7 to 10, and all four
 * are added once in onCreate. show() hides every fragment before it reveals the chosen one.
 * onClick keeps the tabs and fragments in step: initdata clears the selected state of all tabs,
 * then the tapped tab is selected and its paired fragment is shown.
 */
package com.brivaza.smzj.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivaza.smzj.Fragment.CountryFragment;
import com.brivaza.smzj.R;

/**
 * 美新闻Activity
 */

public class BeautyActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tab-to-fragment pairing: re_yi shows f1 (category 7), re_er shows f2 (8), re_san shows f3
     * (9) and re_si shows f4 (10).
     */
    CountryFragment f1 = new CountryFragment(7),f2 = new CountryFragment(8),
            f3 = new CountryFragment(9),f4 = new CountryFragment(10);
    RelativeLayout reyi,reer,resan,resi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments take their category in the constructor and cannot be restored, so a
        // recreated screen starts without them and adds new ones below.
        super.onCreate(null);
        setContentView(R.layout.activity_beauty);init();
        // All four fragments must be in the container before show() can hide or show them; the
        // later hide and show transactions are committed after these, so they run after them.
        getSupportFragmentManager().beginTransaction().add(R.id.famelayout_be,f1).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.famelayout_be,f2).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.famelayout_be,f3).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.famelayout_be,f4).commit();
        show(f1);
        // Selection is cleared before the first tab is marked, the same order that onClick uses.
        initdata();
        reyi.setSelected(true);
    }
    private void init() {
        reyi = (RelativeLayout) findViewById(R.id.re_yi);
        reer = (RelativeLayout) findViewById(R.id.re_er);
        resan = (RelativeLayout) findViewById(R.id.re_san);
        resi = (RelativeLayout) findViewById(R.id.re_si);
        reyi.setOnClickListener(this);
        reer.setOnClickListener(this);
        resan.setOnClickListener(this);
        resi.setOnClickListener(this);
    }
    //初始化状态
    private void initdata() {
        reyi.setSelected(false);
        reer.setSelected(false);
        resan.setSelected(false);
        resi.setSelected(false);
    }
    /**
     * Hides all four first, so only the requested fragment stays visible, whichever one was shown
     * before.
     */
    public void show(Fragment fragment){
        getSupportFragmentManager().beginTransaction().hide(f1).commit();
        getSupportFragmentManager().beginTransaction().hide(f2).commit();
        getSupportFragmentManager().beginTransaction().hide(f3).commit();
        getSupportFragmentManager().beginTransaction().hide(f4).commit();
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.re_er:
                initdata();
                reer.setSelected(true);
                show(f2);
                break;
            case R.id.re_san:
                initdata();
                resan.setSelected(true);
                show(f3);
                break;
            case R.id.re_si:
                initdata();
                resi.setSelected(true);
                show(f4);
                break;
            case R.id.re_yi:
                initdata();
                reyi.setSelected(true);
                show(f1);
                break;
        }
    }
}
