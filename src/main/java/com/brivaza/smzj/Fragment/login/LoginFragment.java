/*
 * Shows the login form and sends the entered user name and a transformed password to the
 * "user_login" endpoint. On success it saves the returned profile to UtilPreferences and opens
 * MainActivity. initView prefills the user name from preferences and wires the back control to
 * MainActivity. The register and forgot links pass another fragment of the hosting LoginActivity
 * to its xian method. The login button and the two links reach separate onViewClicked overloads,
 * which ButterKnife binds in onCreateView.
 */
package com.brivaza.smzj.Fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivaza.smzj.Activity.LoginActivity;
import com.brivaza.smzj.Base.BaseFragment;
import com.brivaza.smzj.MainActivity;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.Md5Utils;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.Utils.UtilPreferences;
import com.brivaza.smzj.bean.UserInfo;
import com.brivaza.smzj.callback.MyCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends BaseFragment {
    LoginActivity activity;
    Unbinder unbinder1, unbinder;
    @BindView(R.id.editText_log)
    EditText editTextLog;
    @BindView(R.id.editText_logmi)
    EditText editTextLogmi;
    @BindView(R.id.button_log)
    Button buttonLog;
    @BindView(R.id.zhuce)
    TextView zhuce;
    @BindView(R.id.wangji)
    TextView wangji;
    @BindView(R.id.imageView_left_log)
    LinearLayout imageViewLeftLog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView() {
        // activity is set only here, and both link handlers use it, so they depend on initView
        // having run.
        activity = (LoginActivity) getActivity();
        // Uses the saved user_login value when getString returns non-null; otherwise it shows the
        // saved mobile number.
        if (UtilPreferences.getString(mActivity, "user_login") != null) {
            editTextLog.setText(UtilPreferences.getString(mActivity, "user_login"));
        } else {
            editTextLog.setText(UtilPreferences.getString(mActivity, "mobile"));
        }
        imageViewLeftLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, MainActivity.class);
                startActivity(intent);
                // Finishes the hosting activity right after starting MainActivity, so the login
                // screen is left behind.
                mActivity.finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.button_log)
    public void onViewClicked() {
        String sguser = editTextLog.getText().toString();
        String sgpassword = editTextLogmi.getText().toString();
        // Inputs are not trimmed, so a name made only of spaces passes this check.
        if (TextUtils.isEmpty(sguser)) {
            ToastUtils.show(mContext, "请先输入用户名");
        } else if (TextUtils.isEmpty(sgpassword)) {
            ToastUtils.show(mContext, "请先输入密码");
        } else {

            String Url = URLUtil.urlWithNoToken("user_login");

            Map<String, String> map = new HashMap<>();
            map.put("login_user_name", sguser);
            // The password goes to the server only after passing through Md5Utils.generateCode,
            // never as typed.
            map.put("login_user_pass", Md5Utils.generateCode(sgpassword));
            StringBuffer buffer = new StringBuffer();
            buffer.append(Url);
            // The buffer holds only Url, so newURL has the same text; it is logged before the
            // post.
            String newURL = buffer.toString();
            Log.d("hello", newURL);
            OkHttpUtils.post().url(newURL).params(map).build().execute(new MyCallback<UserInfo>(mContext) {
                @Override
                public void onSuccess(UserInfo response) {
                    // Writes the same keys that ForgetFragment writes after registration, plus a
                    // "bm_id" key filled from response.bm_name.
                    UtilPreferences.putString(mContext, "user_login", response.user_login);
                    UtilPreferences.putString(mContext, "password", response.user_pass);
                    UtilPreferences.putString(mContext, "mobile", response.mobile);
                    UtilPreferences.putString(mContext, "token", response.token);
                    UtilPreferences.putString(mContext, "user_nickname", response.user_nickname);
                    UtilPreferences.putString(mContext, "avatar", response.avatar);
                    UtilPreferences.putString(mContext, "email", response.user_email);
                    UtilPreferences.putString(mContext, "id", response.id);
                    UtilPreferences.putString(mContext, "bm_id", response.bm_name);
                    openActivity(mContext, MainActivity.class, true);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class builds rootView; unbinder1 is released in onDestroyView.
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
    }

    @OnClick({R.id.wangji, R.id.zhuce})
    public void onViewClicked(View view) {
        // wangji shows activity.stateFragment and zhuce shows activity.forgetFragment, both
        // through activity.xian.
        switch (view.getId()) {
            case R.id.wangji:
                activity.xian(activity.stateFragment);
                break;
            case R.id.zhuce:
                activity.xian(activity.forgetFragment);
                break;
        }
    }
}
