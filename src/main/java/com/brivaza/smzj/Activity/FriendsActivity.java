/*
 * Hosts two fragments, PhotographFragment and IssueFragment, in one container and switches between
 * them with showf, which hides both and shows the requested one. Both are added once in onCreate,
 * and the photograph fragment is shown first.
 */
package com.brivaza.smzj.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.brivaza.smzj.Fragment.IssueFragment;
import com.brivaza.smzj.Fragment.PhotographFragment;
import com.brivaza.smzj.R;

/**
 * 活动 PhotographFragment     IssueFragment
 */

public class FriendsActivity extends AppCompatActivity {
    public PhotographFragment photographFragment=new PhotographFragment();
    public IssueFragment issueFragment=new IssueFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are added below, so a recreated screen restores none and they are not doubled.
        super.onCreate(null);
        setContentView(R.layout.activity_friends);
        getSupportFragmentManager().beginTransaction().add(R.id.relative,photographFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.relative,issueFragment).commit();
        showf(photographFragment);
    }
    //显示碎片
    public void showf(Fragment fragment){
        // Hiding both before showing one leaves exactly one visible, whichever fragment is passed.
        getSupportFragmentManager().beginTransaction().hide(issueFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(photographFragment).commit();
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }
    //返回键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Back with the issue fragment visible returns to the photograph fragment; back
                // with the photograph fragment visible closes the screen.
                if (keyCode==KeyEvent.KEYCODE_BACK){
                    if (issueFragment!=null&&!issueFragment.isHidden()){
                        showf(photographFragment);
                    }else {
                        if (photographFragment!=null&&!photographFragment.isHidden()) {
                            finish();
                        }
                    }
                }
        // false is returned for every key, including back, whichever branch ran.
        return false;
    }
}
