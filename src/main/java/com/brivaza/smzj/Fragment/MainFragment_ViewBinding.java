/*
 * Binds MainFragment's views from its layout. The constructor looks up each required view in
 * source by id, stores it in the fragment's field, and sends clicks on chakan_lin and jiti to
 * onViewClicked(View). unbind undoes all of that and may run only once per binding.
 */
package com.brivaza.smzj.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaza.smzj.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * These views are kept here as well as on the fragment so that unbind can still detach their
   * listeners after the fragment's fields have been set to null.
   */
  private View chakanLinView;
  private View jitiView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.tuijian = Utils.findRequiredViewAsType(source, R.id.tuijian, "field 'tuijian'", RecyclerView.class);
    // The text names the field and method in the error thrown when source has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.chakan_lin, "field 'chakanLin' and method 'onViewClicked'");
    target.chakanLin = Utils.castView(view, R.id.chakan_lin, "field 'chakanLin'", LinearLayout.class);
    chakanLinView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession. Both clickable
    // views pass the tapped view, so onViewClicked must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tianqi = Utils.findRequiredViewAsType(source, R.id.tianqi, "field 'tianqi'", TextView.class);
    target.tubaio = Utils.findRequiredViewAsType(source, R.id.tubaio, "field 'tubaio'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jiti, "field 'jiti' and method 'onViewClicked'");
    target.jiti = Utils.castView(view, R.id.jiti, "field 'jiti'", LinearLayout.class);
    jitiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_ph, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.city = null;
    target.tuijian = null;
    target.chakanLin = null;
    target.tianqi = null;
    target.tubaio = null;
    target.jiti = null;
    target.layout = null;

    chakanLinView.setOnClickListener(null);
    chakanLinView = null;
    jitiView.setOnClickListener(null);
    jitiView = null;
  }
}
