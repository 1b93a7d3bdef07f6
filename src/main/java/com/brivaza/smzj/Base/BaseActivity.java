/*
 * Base screen that builds every subclass page inside a shared frame. onCreate installs the Iconics
 * inflater factory, lets onActivityCreate set the outer layout, finds view_content in it and
 * registers the activity with AppManager. It then inflates getLayoutId() into that container,
 * binds ButterKnife, and calls initData and then initView. Subclasses supply the layout id and
 * override the empty hooks for data, views and toolbar taps. It also offers toolbar setup helpers,
 * launch helpers that report failure as false, an exit confirmation dialog, and hiding of the
 * keyboard on finish.
 */
package com.brivaza.smzj.Base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AppManager;
import com.brivaza.smzj.Utils.SoftInputUtils;
import com.brivaza.smzj.Utils.TextViewUtils;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.ui.widget.CustomToolbar;
import com.mikepenz.iconics.context.IconicsLayoutInflater;

public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mActivity;
    protected Context mContext;
    /**
     * Static, so one value is shared by every instance; it holds the local class name of the
     * activity created most recently.
     */
    protected static String TAG;

    private Unbinder mUnbinder;

    protected TextView tvLeft;
    protected TextView tvRight;
    /**
     * Kept after the first showExitDialog call, so later calls reuse this builder.
     */
    protected AlertDialog.Builder alertDialog = null;

    private LinearLayout mRootView;
    protected FrameLayout mViewContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, ahead of AppCompat installing its own factory; wrapping
        // getDelegate() keeps AppCompat widget inflation while Iconics handles its own attributes.
        LayoutInflaterCompat.setFactory(getLayoutInflater(), new IconicsLayoutInflater(getDelegate()));
        // MainActivity adds its fragments in initView, so a recreated screen restores none and they are not doubled.
        super.onCreate(null);

        // Hook for setting a content view that contains R.id.view_content (by default
        // fragment_main). The lookups below run right after it.
        onActivityCreate();

        // Both lookups depend on the layout set by onActivityCreate; mViewContent becomes the
        // parent for the subclass layout.
        mRootView = (LinearLayout) findViewById(R.id.rootView);
        mViewContent = (FrameLayout) findViewById(R.id.view_content);

        // 将Activity添加到管理类中
        AppManager.addActivity(this);
        mActivity = this;
        mContext = this;
        TAG = mActivity.getLocalClassName();
        // Runs after mContext is set, since inflation and setup use it, and before initData and
        // initView, so the bound views exist for them.
        setRealContentView();

        initData();
        initView();
    }

    private void setRealContentView() {
        // With attachToRoot true, inflate returns mViewContent itself, so ButterKnife binding and
        // SoftInputUtils setup run on the container that now holds the subclass layout.
        View realContentView = LayoutInflater.from(mContext).inflate(getLayoutId(), mViewContent, true);
        mUnbinder = ButterKnife.bind(this, realContentView);
        SoftInputUtils.setupUI(realContentView, mContext);
    }

    /**
     * Activity资源文件中布局id
     */
    protected abstract int getLayoutId();

    /**
     * An override replaces fragment_main; onCreate then looks for view_content and rootView in
     * whatever layout it sets.
     */
    protected void onActivityCreate(){
        setContentView(R.layout.fragment_main);
    }

    /**
     * Called once from onCreate, before initView.
     */
    protected void initData() {
    }

    protected void initView() {
    }

    /**
     * Hook run when the right toolbar text is tapped, once either initTvRight or initTvRightText
     * has set it up.
     */
    protected void onTvRightClicked(){
    }

    /**
     * Hook run when the left toolbar text is tapped, after initToolbarClose has set it up.
     */
    protected void onTvLeftClicked() {
    }

    public void showMessage(int res){
        ToastUtils.show(mContext, res);
    }

    public void showMessage(CharSequence text){
        ToastUtils.show(mContext, text);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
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
        // Drops the listener reference when the screen is destroyed.
        mOpenDraweListener = null;
    }

    /**
     * The left text calls onTvLeftClicked, so the subclass decides what closing does, while
     * initToolbarBack always finishes.
     */
    protected void initToolbarClose(CustomToolbar toolbar){
        toolbar.setTvLeftText("");
        TextView tvLeft = toolbar.getTvLeft();
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTvLeftClicked();
            }
        });
    }

    protected void initToolbarBack(CustomToolbar toolbar){
        toolbar.setTvLeftText("");
        TextView tvLeft = toolbar.getTvLeft();
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initToolbarMenu(Toolbar toolbar, int menuRes){
        toolbar.inflateMenu(menuRes);
    }


    protected void initTvRight(CustomToolbar toolbar, int string){
                // Resolves the string resource, then uses the String overload.
                initTvRight(toolbar, getString(string));
    }

    protected void initTvRight(CustomToolbar toolbar, String string){
        toolbar.setTvRightText(string);
        TextView tvRight = toolbar.getTvRight();
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTvRightClicked();
            }
        });
    }

    /**
     * Sets the right text, sizes it from font_15 and makes it visible; drawableRightRes may be
     * null, which gives text only.
     */
    protected void initTvRightText(CustomToolbar toolbar, String title, Integer drawableRightRes){
        TextView tvRight = toolbar.getTvRight();
        tvRight.setText(title);
        tvRight.setTextSize(TextViewUtils.getTextSize(mContext,R.dimen.font_15));
        if(drawableRightRes!=null){
            Drawable drawable= ContextCompat.getDrawable(mContext, drawableRightRes);
            // setCompoundDrawables needs explicit bounds, so the icon is sized as a square
            // matching the text size in pixels: 45px text gives a 45 by 45 icon.
            drawable.setBounds(0, 0, (int)tvRight.getTextSize(), (int)tvRight.getTextSize());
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
        return openActivity(target,null,false);
    }

    public boolean openActivity(Class<?> target,boolean isFinish) {
        return openActivity(target,null,isFinish);
    }

    /**
     * Returns false if building or starting the intent throws, for example for an activity that is
     * not registered; finish runs only after a successful start.
     */
    public boolean openActivity(Class<?> target,Bundle paramter,boolean isFinish) {
        boolean flag = true;
        try {
            Intent itent = new Intent(this,target);
            if (paramter!=null) {
                itent.putExtras(paramter);
            }
            startActivity(itent);
            if (isFinish) {
                finish();
            }
        }catch (Exception ex) {
            ex.printStackTrace();
            flag = false;
        }
        return flag;
    }

    protected boolean openActivityForResult(Class<?> target, int requestCode) {
        return openActivityForResult(target,null,requestCode);
    }

    /**
     * Like openActivity, but the result comes back to this activity's onActivityResult under
     * requestCode.
     */
    protected boolean openActivityForResult(Class<?> target, Bundle paramter, int requestCode) {
        boolean flag = true;
        try {
            Intent itent = new Intent(this,target);
            if (paramter!=null) {
                itent.putExtras(paramter);
            }
            startActivityForResult(itent,requestCode);
        }catch (Exception ex) {
            ex.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * The positive button finishes the screen; the negative button only closes the dialog.
     */
    protected void createExitDialog(String msg){
        alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }


        });
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        alertDialog.show();
    }

    /**
     * The builder is created only once, so later calls show the first message and ignore msg.
     */
    protected void showExitDialog(String msg){
        if(alertDialog==null){
            createExitDialog(msg);
        }else{
            alertDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // A fragment on the back stack is popped; otherwise the screen closes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    /**
     * Each step is guarded: no context, no input manager, an inactive manager or no focused view
     * leaves the keyboard as it is.
     */
    protected void hideKeyboard() { //隐藏软键盘
        if(mContext!=null){
            InputMethodManager inputManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(inputManager!=null){
                boolean Open = inputManager.isActive();
                if (Open) {
                    if(getCurrentFocus() != null){
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
    }

    /**
     * Single-method listener type held in mOpenDraweListener.
     */
    public interface OnFragmentOpenDrawerListener {
        void onOpenDrawer();
    }

    protected OnFragmentOpenDrawerListener mOpenDraweListener;

    @Override
    public void finish() {
        hideKeyboard();
        super.finish();
    }

}
