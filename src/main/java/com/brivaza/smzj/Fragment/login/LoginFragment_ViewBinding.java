/*
 * Binds LoginFragment's views from its layout. The constructor finds each required view in source
 * by id, stores it in the fragment's field and wires three click handlers. unbind clears those
 * fields and detaches the handlers, and throws if it is called a second time.
 */
package com.brivaza.smzj.Fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaza.smzj.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * These are kept apart from the fragment's fields so that unbind can remove the listeners after
   * those fields are nulled.
   */
  private View buttonLogView;
  private View zhuceView;
  private View wangjiView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.editTextLog = Utils.findRequiredViewAsType(source, R.id.editText_log, "field 'editTextLog'", EditText.class);
    target.editTextLogmi = Utils.findRequiredViewAsType(source, R.id.editText_logmi, "field 'editTextLogmi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_log, "field 'buttonLog' and method 'onViewClicked'");
    target.buttonLog = Utils.castView(view, R.id.button_log, "field 'buttonLog'", Button.class);
    buttonLogView = view;
    // The login button calls the no-argument onViewClicked. zhuce and wangji below pass the tapped
    // view to the one-argument overload instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuce, "field 'zhuce' and method 'onViewClicked'");
    target.zhuce = Utils.castView(view, R.id.zhuce, "field 'zhuce'", TextView.class);
    zhuceView = view;
    // zhuce and wangji share onViewClicked(View), so that method must branch on the view's id to
    // tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wangji, "field 'wangji' and method 'onViewClicked'");
    target.wangji = Utils.castView(view, R.id.wangji, "field 'wangji'", TextView.class);
    wangjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // imageViewLeftLog is bound as a LinearLayout, not an image view. A different view type under
    // this id makes the cast fail when binding.
    target.imageViewLeftLog = Utils.findRequiredViewAsType(source, R.id.imageView_left_log, "field 'imageViewLeftLog'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // This guard stops a second unbind before it reaches the listener views, which the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextLog = null;
    target.editTextLogmi = null;
    target.buttonLog = null;
    target.zhuce = null;
    target.wangji = null;
    target.imageViewLeftLog = null;

    buttonLogView.setOnClickListener(null);
    buttonLogView = null;
    zhuceView.setOnClickListener(null);
    zhuceView = null;
    wangjiView.setOnClickListener(null);
    wangjiView = null;
  }
}
