/*
 * Hosts the login, forget-password and register fragments in one container and shows one at a time
 * through xian, which hides all three and shows the requested one. On a fresh start the three are
 * added in that order, with only login visible. On recreation, the restored fragments are taken
 * back from the fragment manager by position instead of being added again. The back key returns
 * from register or forget to login, and from login it starts MainActivity.
 */
package com.brivaza.smzj.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.brivaza.smzj.Fragment.login.ForgetFragment;
import com.brivaza.smzj.Fragment.login.LoginFragment;
import com.brivaza.smzj.Fragment.login.RegisterFragment;
import com.brivaza.smzj.MainActivity;
import com.brivaza.smzj.R;

/**LoginFragment   RegisterFragment    ForgetFragment
 */
public class LoginActivity extends AppCompatActivity {
    public LoginFragment loginFragment = new LoginFragment();
    public ForgetFragment forgetFragment = new ForgetFragment();
    public RegisterFragment stateFragment = new RegisterFragment();
    @Override
    /**
     * 设置全屏显示不在状态栏
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        if (savedInstanceState != null) {
            // Indexes 0, 1 and 2 rely on the add order below: login, then forget, then register.
            loginFragment = (LoginFragment) getSupportFragmentManager().getFragments().get(0);
            forgetFragment = (ForgetFragment) getSupportFragmentManager().getFragments().get(1);
            stateFragment = (RegisterFragment) getSupportFragmentManager().getFragments().get(2);
            // Returning here skips the add calls, which would otherwise place a second copy of
            // each fragment in the container.
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.re_login, loginFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.re_login, forgetFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.re_login, stateFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(forgetFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(stateFragment).commit();
        getSupportFragmentManager().beginTransaction().show(loginFragment).commit();
    }
    public void xian(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(forgetFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(loginFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(stateFragment).commit();
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (stateFragment != null && !stateFragment.isHidden()) {
                xian(loginFragment);
            } else {
                if (forgetFragment != null && !forgetFragment.isHidden()) {
                    xian(loginFragment);
                } else {Intent intent=new Intent(this,MainActivity.class);startActivity(intent);
                }
            }
        }
        // Every key, back included, returns false.
        return false;
    }}
