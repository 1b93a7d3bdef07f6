/*
 * Binds ShowImgActivity's ViewPager and dot container for Butterknife. The fields are set in the
 * constructor and cleared again by unbind.
 */
package com.brivaza.smzj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivaza.smzj.R;

public class ShowImgActivity_ViewBinding implements Unbinder {
  private ShowImgActivity target;

  @UiThread
  public ShowImgActivity_ViewBinding(ShowImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowImgActivity_ViewBinding(ShowImgActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The field llContainer is bound to the id point_group. The names differ, so the label string
    // uses the field name.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.point_group, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowImgActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.llContainer = null;
  }
}
