/*
 * Binds NearbyActivity's current-place text, the row holding it, the list and the pull-to-refresh
 * container, and nulls all four on unbind. A second unbind throws. The one-argument constructor
 * searches the whole window.
 */
package com.brivaza.smzj.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivaza.smzj.R;

public class NearbyActivity_ViewBinding implements Unbinder {
  private NearbyActivity target;

  @UiThread
  public NearbyActivity_ViewBinding(NearbyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyActivity_ViewBinding(NearbyActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type. The refresh
    // layout's id differs from the field name it fills.
    target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
    target.currentLin = Utils.findRequiredViewAsType(source, R.id.current_lin, "field 'currentLin'", LinearLayout.class);
    target.myRecy = Utils.findRequiredViewAsType(source, R.id.my_recy, "field 'myRecy'", RecyclerView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that any later unbind is rejected by the check above.
    this.target = null;

    target.current = null;
    target.currentLin = null;
    target.myRecy = null;
    target.swipe_refresh_layout = null;
  }
}
