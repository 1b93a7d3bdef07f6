/*
 * A Toolbar that inflates its own layout with left, centre and right text views and adds it as a
 * child spanning the full width. The centre title, right text and right drawable can be set from
 * XML attributes or through setters. The title overrides route Toolbar's own setTitle calls to the
 * centre view. While a finger is down on the left or right text, onTouch dims its colour, then
 * restores white on release, without consuming the touch.
 */
package com.brivaza.smzj.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brivaza.smzj.R;

public class CustomToolbar extends Toolbar implements View.OnTouchListener {

    private LayoutInflater mInflater;
    private View mView;

    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;

    private Context mContext;

    public CustomToolbar(Context context) {
        this(context, null);
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // init must run before the attributes are read, because setTitle, setTvRightText and
        // setTvRightDrawable write into the views it inflates.
        init();

        if (attrs != null) {
            TintTypedArray a = TintTypedArray.obtainStyledAttributes(mContext, attrs,
                    R.styleable.CustomToolbar, defStyleAttr, 0);

            CharSequence title = a.getText(R.styleable.CustomToolbar_centerTitle);
            if (title != null) {
                setTitle(title);
            }
            CharSequence textRight = a.getText(R.styleable.CustomToolbar_rightText);
            if (textRight != null) {
                setTvRightText(textRight);
            }
            Drawable drawableRight = a.getDrawable(R.styleable.CustomToolbar_rightDrawable);
            if (drawableRight != null) {
                // setCompoundDrawables draws with the bounds already on the drawable, so they are
                // set to its intrinsic size; without this the icon would have empty bounds and not
                // show.
                drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
                setTvRightDrawable(drawableRight);
            }
        }

    }

    private void init() {
        // The null check keeps the layout from being inflated and added more than once.
        if (mView == null) {
            mInflater = LayoutInflater.from(mContext);
            mView = mInflater.inflate(R.layout.widget_custom_toolbar, null);

            tvLeft = mView.findViewById(R.id.tv_left);
            tvTitle = mView.findViewById(R.id.tv_title);
            tvRight = mView.findViewById(R.id.tv_right);

            tvLeft.setOnTouchListener(this);
            tvRight.setOnTouchListener(this);

            // Toolbar.LayoutParams with CENTER_HORIZONTAL gravity; the view fills the width and
            // wraps its height.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            addView(mView, lp);
        }
    }

    /**
     * 设置左边文字
     */
    public void setTvLeftText(CharSequence text) {
        tvLeft.setText(text);
        // Setting text also makes the view VISIBLE, so a caller does not need a separate show
        // call.
        tvLeft.setVisibility(VISIBLE);
    }

    /**
     * 设置左边文字
     */
    public void setTvLeftText(int resId) {
        setTvLeftText(getResources().getString(resId));
    }

    /**
     * 获取左边的TextView控件
     */
    public TextView getTvLeft() {
        return tvLeft;
    }

    /**
     * 设置右边文字
     */
    public void setTvRightText(CharSequence text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
    }

    /**
     * 设置右边文字
     */
    public void setTvRightText(int resId) {
        setTvRightText(getResources().getString(resId));
    }

    /**
     * 获取右边的TextView控件
     */
    public TextView getTvRight() {
        return tvRight;
    }

    /**
     * 设置右边图片
     */
    public void setTvRightDrawable(Drawable rightDrawable) {
        tvRight.setCompoundDrawables(null, null, rightDrawable, null);
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Uses getText rather than getString so styled text survives, then goes through the
        // CharSequence overload.
        setTitle(mContext.getText(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // tvTitle is null until init has inflated it, so a call made before then does nothing
        // instead of failing.
        if (tvTitle != null) {
            tvTitle.setText(title);
            showTvTitle();
        }
    }

    /**
     * 显示中间标题
     */
    public void showTvTitle() {
        if (tvTitle != null) {
            tvTitle.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏中间标题
     */
    public void hideTvTitle() {
        if (tvTitle != null) {
            tvTitle.setVisibility(GONE);
        }
    }

    /**
     * 获取中间的TextView控件
     */
    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only tv_left and tv_right have this listener; the default branch covers any other view.
        switch (v.getId()) {

            case R.id.tv_left:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tvLeft.setTextColor(getResources().getColor(R.color.alpha_white));
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // CANCEL and OUTSIDE restore the colour too, so the text does not stay dimmed
                    // when the gesture ends away from the view.
                    tvLeft.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.tv_right:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tvRight.setTextColor(getResources().getColor(R.color.alpha_white));
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    tvRight.setTextColor(getResources().getColor(R.color.white));
                }
                break;

            default:
                break;
        }

        // Returning false leaves the touch unconsumed, so click listeners that callers add through
        // getTvLeft or getTvRight still fire.
        return false;
    }

}
