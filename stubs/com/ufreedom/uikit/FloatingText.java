// Stand-in for FloatingText (ufreedom uikit), which no registry serves: attach2Window puts a hidden text on the
// activity's window; startFloating(view) shows it over the view, floats it upwards and fades it out.
package com.ufreedom.uikit;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FloatingText {

    private final Activity activity;
    private final int textColor;
    private final int textSize;
    private final String textContent;
    private TextView textView;

    private FloatingText(FloatingTextBuilder builder) {
        activity = builder.activity;
        textColor = builder.textColor;
        textSize = builder.textSize;
        textContent = builder.textContent;
    }

    public void attach2Window() {
        textView = new TextView(activity);
        textView.setText(textContent);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setVisibility(View.INVISIBLE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(textView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void startFloating(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = textView.getMeasuredHeight();
        float y = location[1] - height / 2f;
        textView.animate().cancel();
        textView.setTranslationX(location[0] + (view.getWidth() - textView.getMeasuredWidth()) / 2f);
        textView.setTranslationY(y);
        textView.setAlpha(1f);
        textView.setVisibility(View.VISIBLE);
        textView.animate().translationY(y - 2 * height).alpha(0f).setDuration(800).withEndAction(new Runnable() {
            @Override
            public void run() {
                textView.setVisibility(View.INVISIBLE);
            }
        }).start();
    }

    public static class FloatingTextBuilder {
        private final Activity activity;
        private int textColor;
        private int textSize;
        private String textContent;

        public FloatingTextBuilder(Activity activity) {
            this.activity = activity;
        }

        public FloatingTextBuilder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public FloatingTextBuilder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public FloatingTextBuilder textContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public FloatingText build() {
            return new FloatingText(this);
        }
    }
}
