/*
 * Base fragment that wraps each subclass layout in the shared fragment_main frame and keeps that
 * view when its view is recreated. onCreateView inflates the frame once, inflates getLayoutId()
 * into its view_content and binds ButterKnife. Later calls reuse the cached root after detaching
 * it from its old parent. initData and then initView run on the first onViewCreated only. It also
 * provides launch helpers and keyboard hiding through the host activity.
 */
package com.brivaza.smzj.Base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.SoftInputUtils;

/**
 * Fragment基类
 * */
public abstract class BaseFragment extends Fragment{

    protected Activity mActivity;
    protected Context mContext;

    /**
     * Fixed to BaseFragment's simple name, not the subclass's name.
     */
    protected String TAG = BaseFragment.class.getSimpleName();

    private Unbinder mUnbinder;
    protected MyApplication mApplication;

    private LinearLayout mRootView;
    protected FrameLayout mViewContent;

    // 是否第一次加载
    protected boolean mIsFirstInitData = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView outlives the destruction of the fragment's view, so inflation and binding
        // happen only the first time.
        if (mRootView == null) {
            mContext = getActivity();
            mActivity = getActivity();
            // container supplies layout params, but the view is not attached here; the fragment
            // manager adds the returned view.
            mRootView = (LinearLayout) inflater.inflate(R.layout.fragment_main, container, false);

            SoftInputUtils.setupUI(mRootView, mContext);

            //view_content 这里是具体填充的view
            if (mViewContent == null) {
                mViewContent = (FrameLayout) mRootView.findViewById(R.id.view_content);
                setRealContentView();
            }
        } else {
            // A view can have only one parent, so the cached root is removed from the container it
            // was last added to before it is returned again.
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mIsFirstInitData) {
            mIsFirstInitData = false;
            initData();
            initView();
        }
    }

    private void setRealContentView() {
        // As in BaseActivity, inflate with attachToRoot true returns mViewContent, so binding runs
        // over that container.
        View realContentView = LayoutInflater.from(mContext).inflate(getLayoutId(), mViewContent, true);
        mUnbinder = ButterKnife.bind(this, realContentView);
    }

    protected void initData() {
    }

    protected void initView() {
    }

    /**
     * Builds the intent from the given context; with isFinish set, the host activity is finished,
     * not just the fragment. Returns false if anything throws.
     */
    public boolean openActivity(Context mContext,Class<?> target,Bundle paramter,boolean isFinish) {
        boolean flag = true;
        try {
            Intent itent = new Intent(mContext,target);
            if (paramter!=null) {
                itent.putExtras(paramter);
            }
            startActivity(itent);
            if (isFinish) {
                mActivity.finish();
            }
        }catch (Exception ex) {
            ex.printStackTrace();
            flag = false;
        }

        return flag;
    }

    public boolean openActivity(Context mContext,Class<?> target,boolean isFinish) {
        return openActivity(mContext,target,null,isFinish);
    }

    protected boolean openActivityForResult(Class<?> target, int requestCode) {
        return openActivityForResult(target,null,requestCode);
    }

    /**
     * Started through mActivity, so the result goes to the host activity's onActivityResult rather
     * than to this fragment's.
     */
    protected boolean openActivityForResult(Class<?> target, Bundle paramter, int requestCode) {
        boolean flag = true;
        try {
            Intent itent = new Intent(mActivity,target);
            if (paramter!=null) {
                itent.putExtras(paramter);
            }
            mActivity.startActivityForResult(itent,requestCode);
        }catch (Exception ex) {
            ex.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Needs mContext and mActivity to be set, so call it only after onCreateView and while the
     * fragment is attached.
     */
    protected void hideKeyboard() { //隐藏软键盘
        InputMethodManager inputManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            boolean Open = inputManager.isActive();
            if (Open) {
                if(mActivity.getCurrentFocus() != null){
                    inputManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    @Override
    public Context getContext() {
        // Falls back to the MyApplication instance when no activity is stored.
        return mActivity == null ? MyApplication.getInstance() : mActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host activity early, before onCreateView sets it again.
        this.mActivity = getActivity();
    }
    
    /**
     * Fragment资源文件中布局id
     */
    protected abstract int getLayoutId();
}
