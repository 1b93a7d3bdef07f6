/*
 * Wires RegisterFragment to its layout. The constructor looks up each required view by id, casts
 * it into the fragment's field, and attaches click listeners that forward to onViewClicked; unbind
 * reverses all of this. It can unbind only once.
 */
package com.brivaza.smzj.Fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaza.smzj.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View imageViewLeftReView;

  private View verificationView;

  private View buttonRegView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView throw, naming the field, if the id is absent or the view has
    // the wrong type, so layout mismatches show up at bind time.
    view = Utils.findRequiredView(source, R.id.imageView_left_, "field 'imageViewLeftRe' and method 'onViewClicked'");
    target.imageViewLeftRe = Utils.castView(view, R.id.imageView_left_, "field 'imageViewLeftRe'", LinearLayout.class);
    imageViewLeftReView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edyanzmReg = Utils.findRequiredViewAsType(source, R.id.editText_reg, "field 'edyanzmReg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verification, "field 'verification' and method 'onViewClicked'");
    target.verification = Utils.castView(view, R.id.verification, "field 'verification'", Button.class);
    verificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edregYanzm = Utils.findRequiredViewAsType(source, R.id.edreg_yanzm, "field 'edregYanzm'", EditText.class);
    target.editTextRegxi = Utils.findRequiredViewAsType(source, R.id.editText_regxi, "field 'editTextRegxi'", EditText.class);
    target.edregQueren = Utils.findRequiredViewAsType(source, R.id.edreg_queren, "field 'edregQueren'", EditText.class);
    view = Utils.findRequiredView(source, R.id.buttonReg, "field 'buttonReg' and method 'onViewClicked'");
    target.buttonReg = Utils.castView(view, R.id.buttonReg, "field 'buttonReg'", Button.class);
    buttonRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching views
    // that were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewLeftRe = null;
    target.edyanzmReg = null;
    target.verification = null;
    target.edregYanzm = null;
    target.editTextRegxi = null;
    target.edregQueren = null;
    target.buttonReg = null;

    // Listeners are removed as well as fields nulled, so the views no longer hold listeners that
    // reference the fragment.
    imageViewLeftReView.setOnClickListener(null);
    imageViewLeftReView = null;
    verificationView.setOnClickListener(null);
    verificationView = null;
    buttonRegView.setOnClickListener(null);
    buttonRegView = null;
  }
}
