/*
 * Connects IssueFragment's fields to views in an inflated layout, Butter Knife style. The
 * constructor looks up each view by id in source and assigns it to the matching target field,
 * throwing an exception if a required view is missing or has the wrong type. It also routes clicks
 * on lin_didi_is to target.onViewClicked through a debouncing listener. unbind clears every field
 * and that listener, and it may run only once per binding: a second call throws
 * IllegalStateException.
 */
package com.brivaza.smzj.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaza.smzj.R;

public class IssueFragment_ViewBinding implements Unbinder {
  private IssueFragment target;

  /**
   * Holds the lin_didi_is view so that unbind can remove its click listener after the target
   * fields are cleared.
   */
  private View view2131230963;

  @UiThread
  public IssueFragment_ViewBinding(final IssueFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title_is, "field 'title'", EditText.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt_is, "field 'txt'", EditText.class);
    target.linearIs = Utils.findRequiredViewAsType(source, R.id.linear_is, "field 'linearIs'", FrameLayout.class);
    target.txtDidi = Utils.findRequiredViewAsType(source, R.id.txt_didi_is, "field 'txtDidi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_didi_is, "field 'linDidi' and method 'onViewClicked'");
    target.linDidi = Utils.castView(view, R.id.lin_didi_is, "field 'linDidi'", LinearLayout.class);
    view2131230963 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so onViewClicked
    // runs once for a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyUp = Utils.findRequiredViewAsType(source, R.id.recy_up_is, "field 'recyUp'", RecyclerView.class);
    target.bian = Utils.findRequiredViewAsType(source, R.id.bian, "field 'bian'", TextView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar_is, "field 'bar'", ProgressBar.class);
    target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.imageView_left, "field 'imageViewLeft'", LinearLayout.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", Button.class);
    target.rightBut = Utils.findRequiredViewAsType(source, R.id.right_but, "field 'rightBut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueFragment target = this.target;
    // The target field doubles as the bound flag, so null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.txt = null;
    target.linearIs = null;
    target.txtDidi = null;
    target.linDidi = null;
    target.recyUp = null;
    target.bian = null;
    target.bar = null;
    target.imageViewLeft = null;
    target.textRight = null;
    target.rightBut = null;

    view2131230963.setOnClickListener(null);
    view2131230963 = null;
  }
}
