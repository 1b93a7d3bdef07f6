/*
 * Connects EnforceFragment to its inflated layout. The constructor finds each required view by id,
 * casts it and stores it in the fragment's package-private fields. It also routes clicks on the
 * submit button and the location row to onViewClicked. unbind() reverses this, clearing every
 * field and both click listeners.
 */
package com.brivaza.smzj.Fragment.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaza.smzj.R;

public class EnforceFragment_ViewBinding implements Unbinder {
  private EnforceFragment target;

  /**
   * Kept so that unbind can remove the click listeners from these views.
   */
  private View textRightEnView;

  private View locationView;

  @UiThread
  public EnforceFragment_ViewBinding(final EnforceFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing from the layout.
    target.imageViewLeftEn = Utils.findRequiredViewAsType(source, R.id.imageView_left_en, "field 'imageViewLeftEn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_right_en, "field 'textRightEn' and method 'onViewClicked'");
    target.textRightEn = Utils.castView(view, R.id.text_right_en, "field 'textRightEn'", Button.class);
    textRightEnView = view;
    // Ignores repeat clicks delivered before the main thread runs again, so a double tap within
    // one frame reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearlayoutBar = Utils.findRequiredViewAsType(source, R.id.linearlayout_bar, "field 'linearlayoutBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.location, "field 'location' and method 'onViewClicked'");
    target.location = Utils.castView(view, R.id.location, "field 'location'", LinearLayout.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyEnfo = Utils.findRequiredViewAsType(source, R.id.recy_enfo, "field 'recyEnfo'", RecyclerView.class);
    target.txtDidi = Utils.findRequiredViewAsType(source, R.id.txtdidi, "field 'txtDidi'", TextView.class);
    target.bian = Utils.findRequiredViewAsType(source, R.id.bian_en, "field 'bian'", TextView.class);
    target.txtEn = Utils.findRequiredViewAsType(source, R.id.txt_en, "field 'txtEn'", EditText.class);
    target.linearIs = Utils.findRequiredViewAsType(source, R.id.linearIs, "field 'linearIs'", LinearLayout.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar_en, "field 'bar'", ProgressBar.class);
    target.tvRunHorseLamp = Utils.findRequiredViewAsType(source, R.id.tv_runHorseLamp, "field 'tvRunHorseLamp'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnforceFragment target = this.target;
    // A second unbind fails fast, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewLeftEn = null;
    target.textRightEn = null;
    target.linearlayoutBar = null;
    target.location = null;
    target.recyEnfo = null;
    target.txtDidi = null;
    target.bian = null;
    target.txtEn = null;
    target.linearIs = null;
    target.bar = null;
    target.tvRunHorseLamp = null;
    target.spinner = null;

    textRightEnView.setOnClickListener(null);
    textRightEnView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }
}
