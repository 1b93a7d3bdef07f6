/*
 * Connects ForgetFragment's view fields and its onViewClicked handler to an inflated layout, and
 * undoes that connection. The constructor looks up each view by id and casts it into the matching
 * field. For the three clickable views it also installs a listener that forwards the clicked view
 * to onViewClicked. unbind reverses both steps.
 */
package com.brivaza.smzj.Fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaza.smzj.R;

public class ForgetFragment_ViewBinding implements Unbinder {
  private ForgetFragment target;

  /**
   * Kept so that unbind can still remove the listeners after the target's fields have been
   * cleared.
   */
  private View buttonForView;
  private View imageViewLeftForView;
  private View huoquView;

  /**
   * The required lookups throw if an id is missing from source or the view has a different type,
   * so the layout must contain all eight views.
   */
  @UiThread
  public ForgetFragment_ViewBinding(final ForgetFragment target, View source) {
    this.target = target;

    View view;
    target.editTextFor = Utils.findRequiredViewAsType(source, R.id.editText_for, "field 'editTextFor'", EditText.class);
    target.yanzm = Utils.findRequiredViewAsType(source, R.id.yanzm, "field 'yanzm'", EditText.class);
    target.editTextFormi = Utils.findRequiredViewAsType(source, R.id.editText_formi, "field 'editTextFormi'", EditText.class);
    target.editTextQueren = Utils.findRequiredViewAsType(source, R.id.editText_queren, "field 'editTextQueren'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_for, "field 'buttonFor' and method 'onViewClicked'");
    target.buttonFor = Utils.castView(view, R.id.button_for, "field 'buttonFor'", Button.class);
    buttonForView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_left_for, "field 'imageViewLeftFor' and method 'onViewClicked'");
    target.imageViewLeftFor = Utils.castView(view, R.id.imageView_left_for, "field 'imageViewLeftFor'", LinearLayout.class);
    imageViewLeftForView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huoqu, "field 'huoqu' and method 'onViewClicked'");
    target.huoqu = Utils.castView(view, R.id.huoqu, "field 'huoqu'", Button.class);
    huoquView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.barFor = Utils.findRequiredViewAsType(source, R.id.bar_for, "field 'barFor'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextFor = null;
    target.yanzm = null;
    target.editTextFormi = null;
    target.editTextQueren = null;
    target.buttonFor = null;
    target.imageViewLeftFor = null;
    target.huoqu = null;
    target.barFor = null;

    // Listeners are removed as well as fields cleared, so the views stop referring back to the
    // fragment.
    buttonForView.setOnClickListener(null);
    buttonForView = null;
    imageViewLeftForView.setOnClickListener(null);
    imageViewLeftForView = null;
    huoquView.setOnClickListener(null);
    huoquView = null;
  }
}
