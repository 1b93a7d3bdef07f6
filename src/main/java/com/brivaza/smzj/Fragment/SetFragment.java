/*
 * Shows the stored user's name, department and avatar on a settings screen and routes taps to
 * login, profile editing, password change, update check or logout. showUser reads token, bm_id and
 * avatar from UtilPreferences. It is rerun from initData, onResume, onHiddenChanged and after
 * logout, so the header follows whatever is currently stored. The token field cached by showUser
 * decides whether tapping the name or avatar opens LoginActivity. Password change is a two-stage
 * dialog: halfCustomDialog first compares the MD5 of the typed old password with the stored one,
 * then reopens itself to post the old and new passwords to reset_upass.
 */
package com.brivaza.smzj.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.brivaza.smzj.Activity.BacisActivity;
import com.brivaza.smzj.Activity.LoginActivity;
import com.brivaza.smzj.Base.BaseFragment;
import com.brivaza.smzj.MainActivity;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.Md5Utils;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.Utils.UtilPreferences;
import com.brivaza.smzj.bean.BaseBean;
import com.brivaza.smzj.callback.ResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

public class SetFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.headImgView)
    ImageView headImgView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_headImgView)
    RelativeLayout rlHeadImgView;
    @BindView(R.id.frameBar)
    FrameLayout frameBar;
    @BindView(R.id.iconfont_name)
    TextView iconfontName;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.iconfont_password)
    TextView iconfontPassword;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.iconfont_update)
    TextView iconfontUpdate;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.iconfont_admin)
    TextView iconfontAdmin;
    @BindView(R.id.rl_admin)
    RelativeLayout rlAdmin;
    @BindView(R.id.iconfont_logout)
    TextView iconfontLogout;
    @BindView(R.id.rl_logout)
    RelativeLayout rlLogout;
    @BindView(R.id.tv_depart)
    TextView tvDepart;
    private ProgressDialog pd;

    /**
     * Values as of the last showUser call; onClick reads token from here rather than re-reading
     * preferences.
     */
    String token, bm;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set;
    }

    /**
     * Registers this fragment as the click handler for six views before the first header fill;
     * rlAdmin is not given a listener in this class.
     */
    @Override
    protected void initData() {
        super.initData();
        tvName.setOnClickListener(this);
        rlEdit.setOnClickListener(this);
        rlLogout.setOnClickListener(this);
        headImgView.setOnClickListener(this);
        rlPassword.setOnClickListener(this);
        rlUpdate.setOnClickListener(this);
        showUser();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Re-reads preferences every time the fragment resumes, so values written while another
     * activity was in front are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    //隐藏状态改变时回调这个生命周期
    @Override
    public void onHiddenChanged(boolean hidden) {
        // The hidden flag is not checked, so the header is refreshed on both hide and show.
        super.onHiddenChanged(hidden);
        showUser();
    }

    public void showUser() {
        token = UtilPreferences.getString(mContext, "token");
        bm = UtilPreferences.getString(mContext, "bm_id");
        if (TextUtils.isEmpty(bm)) {
            tvDepart.setVisibility(View.GONE);
        } else {
            tvDepart.setText(bm);
            tvDepart.setVisibility(View.VISIBLE);
        }
        if (token == null) {
            tvName.setText("点击登录");
            Glide.with(mActivity).load(R.mipmap.kong).into(headImgView);
        } else {
            tvName.setText(AccountManager.getUserName(mActivity));
            // An empty avatar value falls back to the same bundled placeholder used for the guest
            // state.
            if (!UtilPreferences.getString(mActivity, "avatar").equals("")) {
                String img = "http://" + URLUtil.ip + "/smzj/public/upload/" + UtilPreferences.getString(mActivity, "avatar");
                Glide.with(mActivity).load(img).into(headImgView);
            } else {
                Glide.with(mActivity).load(R.mipmap.kong).into(headImgView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Name text and avatar share one branch. Only when no token was cached does it start
            // LoginActivity, and it then finishes the hosting activity.
            case R.id.tv_name:
            case R.id.headImgView:
                if (token == null) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    mActivity.finish();
                }
                break;
            case R.id.rl_edit:
                // Profile editing and password change check AccountManager.getToken for a
                // non-empty value, not the cached token field, and show a log-in toast otherwise.
                if (!AccountManager.getToken(mActivity).equals("")) {
                    Intent intent = new Intent(mContext, BacisActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.show(mActivity, "请先登录");
                }
                break;
            case R.id.rl_password:
                if (!AccountManager.getToken(mActivity).equals("")) {
                    halfCustomDialog("请输入原密码");
                } else {
                    ToastUtils.show(mActivity, "请先登录");
                }
                break;
            case R.id.rl_update:
                // The update check goes through the static MainActivity.activity reference and is
                // skipped when that is null; the string passed is the message text handed to
                // checkUpdate.
                if (MainActivity.activity != null) {
                    MainActivity.activity.checkUpdate("当前已安装最新版本");
                }
                break;
            case R.id.rl_logout:
                // Logout removes only the token and bm_id keys here. The following showUser call
                // then redraws the header in its guest state.
                UtilPreferences.removeKey(mContext, "token");
                UtilPreferences.removeKey(mContext, "bm_id");
                ToastUtils.show(mContext, "用户已退出");
                showUser();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the ButterKnife binding created in onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields against the view returned by the base class; initData and
        // showUser dereference these fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field, so nothing may touch them until onCreateView binds again.
        unbinder.unbind();

    }

    /**
     * txt is both the dialog title and the mode switch. The exact old-password prompt runs the
     * verification stage, and any other title runs the set-new-password stage.
     */
    private void halfCustomDialog(final String txt) {
        View view = getLayoutInflater().inflate(R.layout.half_dialog_view, null);
        final EditText editText = (EditText) view.findViewById(R.id.dialog_edit);
        // Masks the typed characters as a password.
        editText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setIcon(R.mipmap.icon)//设置标题的图片
                .setTitle(txt)//设置对话框的标题
                .setView(view)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        //处理确定按钮点击事件
                        if (txt.equals("请输入原密码")) {
                            // Stage one keeps the typed text under "yuan" so stage two can send it
                            // as oldpass. It then hashes the text with Md5Utils and, on a match
                            // with AccountManager.getPassword, opens the second dialog.
                            String content = editText.getText().toString();
                            UtilPreferences.putString(mActivity, "yuan", content);
                            content = Md5Utils.generateCode(content);
                            if (content.equals(AccountManager.getPassword(mActivity))) {
                                halfCustomDialog("输入新密码");
                            } else {
                                ToastUtils.show(mActivity, "密码错误");
                            }
                        } else {
                            //原密码
                            String yuan = UtilPreferences.getString(mActivity, "yuan");
                            final String content = editText.getText().toString();
                            // Stage two starts from the login parameter map returned by
                            // AccountManager.GetUserLogin, adds oldpass and newpass, and posts
                            // them to reset_upass.
                            String url = URLUtil.urlWithNoToken("reset_upass");
                            Map<String, String> params = AccountManager.GetUserLogin(mActivity);
                            params.put("oldpass", yuan);
                            params.put("newpass", content);
                            OkHttpUtils.post().url(url).params(params).build().execute(new ResultCallback<BaseBean>() {
                                @Override
                                public void succeed(BaseBean response, int id) {
                                    // On success the stored password becomes the MD5 of the new
                                    // one, so a later stage-one check compares against it.
                                    UtilPreferences.putString(mActivity, "password", Md5Utils.generateCode(content));
                                    ToastUtils.show(mActivity, "密码设置成功");
                                    dialog.dismiss();
                                }
                            });
                        }
                        // Runs as soon as the request is queued, without waiting for the server
                        // reply.
                        dialog.dismiss();
                    }
                }).create();//创建对话框
        dialog.show();//显示对话框
    }
}
