/*
 * Abstract base activity that wraps each screen in a shared shell: a DrawerLayout root holding a
 * toolbar, an error panel, a content frame and a right-side menu frame. onCreate inflates the
 * shell and looks up those views. It then inflates the subclass layout from getLayoutId into the
 * content frame, binds it with ButterKnife, and calls initData and then initView, so bound fields
 * are ready when either runs. The BaseView callbacks switch between the error panel and the
 * content frame. The openActivity helpers report a failed navigation as a false return instead of
 * throwing.
 */
package com.brivaza.smzj.Base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AppManager;
import com.brivaza.smzj.Utils.TextViewUtils;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.ui.BaseView;
import com.brivaza.smzj.ui.widget.CustomToolbar;

public abstract class ProgressActivity extends AppCompatActivity implements BaseView {

    /**
     * Static, so it holds the local class name of whichever activity ran onCreate most recently,
     * shared by all instances.
     */
    protected static String TAG;
    protected Context mContext;
    protected Activity mActivity;
    protected LinearLayout mAppBar;
    protected FrameLayout mFrameBar;
    protected CustomToolbar mToolbar;//通用App上面的一栏toolbar
    protected FrameLayout mViewContent;
    protected DrawerLayout mRootView;
    private FrameLayout mFrameView;//剩余所有视图的容器
    protected FrameLayout mMenuView;//右边菜单布局
    protected TextView tvRight;
    /**
     * Nothing in this class sets it to false, so a subclass must clear it to make showError use a
     * toast instead of the error page.
     */
    protected boolean isFirst = true;//为true时出错显示错误页，否则只弹出提示

    LinearLayout llError;
    LinearLayout errorView;
    ImageView ivError;
    TextView tvError;

    /**
     * 最基本的toolbar，需要手动在横幅放入你需要的布局
     * {@link #mContext } 默认为当前的activity，直接转即可
     * {@link #mAppBar } toolbar外面的linearlayout
     * {@link #mFrameBar } toolbar外面的framelayout
     * {@link #mToolbar } toolbar
     * {@link #mViewContent } 剩余所有视图的容器framelayout
     */
    @Override
    @SuppressLint("WrongViewCast")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        AppManager.addActivity(this);
        mActivity = this;
        mContext = this;
        // Keeps the soft keyboard hidden when the window first appears, even if a field in the
        // subclass layout takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mRootView = (DrawerLayout) findViewById(R.id.rootView);
        // Locks the drawer closed at once, so the right-side menu cannot be swiped open and only
        // code can open it.
        initDrawerlayout(mRootView);

        mFrameView = (FrameLayout) findViewById(R.id.frameView);
        mAppBar = (LinearLayout) findViewById(R.id.appBar);
        mFrameBar = (FrameLayout) findViewById(R.id.frameBar);
        mToolbar = (CustomToolbar) findViewById(R.id.toolbar);

        llError = (LinearLayout) mRootView.findViewById(R.id.ll_error);
        errorView = (LinearLayout) mRootView.findViewById(R.id.error_view);
        // A tap anywhere in the error panel goes to onErrorViewClicked. That method does nothing
        // unless a subclass overrides it, although the error text asks the user to tap to retry.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorViewClicked();
            }
        });
        ivError = (ImageView) mRootView.findViewById(R.id.iv_error);
        tvError = (TextView) mRootView.findViewById(R.id.tv_error);

        mViewContent = (FrameLayout) findViewById(R.id.view_content);
        mMenuView = (FrameLayout) findViewById(R.id.menuView);
        //给当前tag赋值
        TAG = mActivity.getLocalClassName();

        // Order matters: the subclass layout must be inflated and bound before initData and
        // initView, which may use bound views, and initData runs before initView.
        setRealContentView();
        initData();
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 绑定ButterKnife，加载我们真正需要显示的页面
     */
    private void setRealContentView() {
        // With attachToRoot true, the inflated layout becomes a child of mViewContent and inflate
        // returns mViewContent itself, so ButterKnife binds against the whole content frame.
        View realContentView = LayoutInflater.from(mContext).inflate(getLayoutId(), mViewContent, true);
        ButterKnife.bind(this, realContentView);
    }

    protected void onTvRightClicked() {

    }

    /**
     * Default back-arrow behaviour closes this screen; override it to intercept.
     */
    protected void onTvLeftClicked() {
        finish();
    }

    protected void onErrorViewClicked() {

    }

    /**
     * Adds or removes FLAG_TRANSLUCENT_STATUS, which exists from API 19. flags |= bits sets only
     * that bit, and flags &= ~bits clears only that bit, leaving every other window flag as it
     * was.
     */
    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Turns the toolbar's left text view into a back button that calls onTvLeftClicked, which
     * finishes the activity by default.
     */
    protected void initToolbarBack(CustomToolbar toolbar) {
        toolbar.setTvLeftText("");
        TextView tvLeft = toolbar.getTvLeft();
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTvLeftClicked();
            }
        });
    }

    /**
     * 给appBar右边放置按钮，将逻辑封装在这里，不需要管点击
     *
     * @param toolbar
     * @param string
     */
    protected void initTvRight(CustomToolbar toolbar, int string) {
        // string is a string resource id resolved through getString. Clicks go to
        // onTvRightClicked, which is a no-op until overridden.
        toolbar.setTvRightText(getString(string));
        TextView tvRight = toolbar.getTvRight();
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTvRightClicked();
            }
        });
    }

    /**
     * 给appBar右边放置按钮，将逻辑封装在这里，不需要管点击
     *
     * @param title              按钮文字
     * @param drawableRightRes 按钮图标
     */
    protected void initTvRightText(CustomToolbar toolbar, String title, Integer drawableRightRes) {
        // Unlike initTvRight, this also sets the text size, can add a right-side icon, and makes
        // the view visible at the end.
        final TextView tvRight = toolbar.getTvRight();
        tvRight.setText(title);
        tvRight.setTextSize(TextViewUtils.getTextSize(mContext, R.dimen.font_15));
        if (drawableRightRes != null) {
            Drawable drawable = ContextCompat.getDrawable(mContext, drawableRightRes);
            // setCompoundDrawables needs explicit bounds, so the icon is squared to the text size
            // in pixels; with a 45px text size the bounds are 0,0,45,45.
            drawable.setBounds(0, 0, (int) tvRight.getTextSize(), (int) tvRight.getTextSize());
            tvRight.setCompoundDrawables(null, null, drawable, null);
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTvRightClicked();
            }
        });
        tvRight.setVisibility(View.VISIBLE);
    }

    protected boolean openActivity(Class<?> target) {
        return openActivity(target, null, false);
    }

    protected boolean openActivity(Class<?> target, boolean isFinish) {
        return openActivity(target, null, isFinish);
    }

    /**
     * Starts target with optional extras and, if isFinish is set, finishes this activity after the
     * start call. Any exception is printed and returned as false, such as
     * ActivityNotFoundException for an activity missing from the manifest. True means
     * startActivity returned without throwing.
     */
    protected boolean openActivity(Class<?> target, Bundle paramter, boolean isFinish) {
        boolean flag = true;
        try {
            Intent itent = new Intent(this, target);
            if (paramter != null) {
                itent.putExtras(paramter);
            }
            startActivity(itent);
            if (isFinish) {
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            flag = false;
        }
        return flag;
    }

    protected boolean openActivityForResult(Class<?> target, int requestCode) {
        return openActivityForResult(target, null, requestCode);
    }

    /**
     * Same pattern as openActivity, but the result comes back to onActivityResult tagged with
     * requestCode, and this activity is never finished here.
     */
    protected boolean openActivityForResult(Class<?> target, Bundle paramter, int requestCode) {
        boolean flag = true;
        try {
            Intent itent = new Intent(this, target);
            if (paramter != null) {
                itent.putExtras(paramter);
            }
            startActivityForResult(itent, requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
            flag = false;
        }
        return flag;
    }

    protected void initDrawerlayout(DrawerLayout drawerLayout) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // setDrawerListener keeps a single listener, replacing any set before.
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Makes the open drawer consume taps, so touches on its empty areas do not fall
                // through to the content underneath.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes the right-hand drawer if it is open, and only a later press finishes
        // the activity. Calling finish directly bypasses super.onBackPressed.
        if (mRootView.isDrawerOpen(Gravity.END)) {
            mRootView.closeDrawer(Gravity.END);
        } else {
            finish();
        }
    }

    @Override
    public void showLoading() {
        // showLoading and dismissLoading both just hide the error panel and show the content
        // frame; neither shows a progress indicator.
        llError.setVisibility(View.GONE);
        mViewContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        // With isFirst true, the content frame is swapped for the error page, and an empty or null
        // msg leaves the previous error text in place. Otherwise a toast shows msg and the current
        // view stays as it is.
        if (isFirst) {
            llError.setVisibility(View.VISIBLE);
            mViewContent.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(msg))
                tvError.setText(msg + " , 点击重试。");
        } else {
            ToastUtils.show(mContext, msg);
        }
    }

    @Override
    public void dismissLoading() {
        llError.setVisibility(View.GONE);
        mViewContent.setVisibility(View.VISIBLE);
    }
}
