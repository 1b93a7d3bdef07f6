/*
 * Fragment counterpart of ProgressActivity: it builds a shell with an error panel and a content
 * frame, then inflates the subclass layout into that frame and binds it with ButterKnife. The
 * shell is created once and cached in mRootView. When the fragment's view is recreated, the same
 * tree is detached from its old parent and returned. onViewCreated runs setup only the first time,
 * guarded by mIsFirstInitData.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.ui.BaseView;

public abstract class ProgressFragment extends Fragment implements View.OnClickListener, BaseView {
    /**
     * The host activity, set on this instance's first onCreateView.
     */
    protected Context mContext;
    protected Activity mActivity;
    protected String TAG = ProgressFragment.class.getSimpleName();
    protected MyApplication mApplication;
    private Unbinder mUnbinder;
    /**
     * 是否第一次加载页面
     **/
    protected boolean mIsFirstInitData = true;

    protected FrameLayout mViewContent;
    private LinearLayout mRootView;

    protected boolean isFirst = true;
    LinearLayout llError;
    LinearLayout errorView;
    ImageView ivError;
    TextView tvError;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call builds the shell and later calls reuse it. A View can have only one
        // parent, so the cached tree is removed from its previous container first; adding it again
        // while attached would throw IllegalStateException.
        if (mRootView == null) {
            mContext = getActivity();
            mActivity = getActivity();
            mRootView = (LinearLayout) inflater.inflate(R.layout.fragment_progress, container, false);
            llError = (LinearLayout) mRootView.findViewById(R.id.ll_error);
            errorView = (LinearLayout) mRootView.findViewById(R.id.error_view);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onErrorViewClicked();
                }
            });
            ivError = (ImageView) mRootView.findViewById(R.id.iv_error);
            tvError = (TextView) mRootView.findViewById(R.id.tv_error);
            mViewContent = (FrameLayout) mRootView.findViewById(R.id.view_content);
        } else {
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        }
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs once per fragment instance. The flag is cleared first, then the application
        // is cast to MyApplication and the subclass layout is inflated and bound, with initData
        // before initView. Later calls reuse the already-filled cached view.
        if (mIsFirstInitData) {
            mIsFirstInitData = false;
            mApplication = (MyApplication) getActivity().getApplication();
            setRealContentView();
            initData();
            initView();
        }
    }

    /**
     * 绑定ButterKnife，加载我们真正需要显示的页面
     */
    private void setRealContentView() {
        View realContentView = LayoutInflater.from(mContext).inflate(getLayoutId(), mViewContent, true);
        // Keeps the Unbinder returned for the bound content.
        mUnbinder = ButterKnife.bind(this, realContentView);
    }

    @Override
    public void onClick(View v) {

    }

    protected void onErrorViewClicked() {

    }

    //设置startActivity跳转
    protected boolean openActivity(Context mContext, Class<?> target, Bundle paramter, boolean isFinish) {
        boolean flag = true;
        try {
            Intent itent = new Intent(mContext, target);
            if (paramter != null) {
                itent.putExtras(paramter);
            }
            mActivity.startActivity(itent);
            if (isFinish) {
                mActivity.finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            flag = false;
        }
        return flag;
    }

    protected boolean openActivity(Context mContext, Class<?> target, boolean isFinish) {
        return openActivity(mContext, target, null, isFinish);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        llError.setVisibility(View.GONE);
        mViewContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        // While isFirst is true, it swaps the content for the error page with msg plus a retry
        // hint; otherwise it shows msg as a toast.
        if (isFirst) {
            llError.setVisibility(View.VISIBLE);
            mViewContent.setVisibility(View.GONE);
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
