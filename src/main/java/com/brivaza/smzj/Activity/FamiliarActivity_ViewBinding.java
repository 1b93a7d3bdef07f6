/*
 * Binds FamiliarActivity's list and its pull-to-refresh container, and nulls both on unbind. A
 * second unbind throws.
 */
package com.brivaza.smzj.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivaza.smzj.R;

public class FamiliarActivity_ViewBinding implements Unbinder {
  private FamiliarActivity target;

  @UiThread
  public FamiliarActivity_ViewBinding(FamiliarActivity target) {
    // Searches the whole window, so both ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamiliarActivity_ViewBinding(FamiliarActivity target, View source) {
    this.target = target;

    // Fails at once if the id is missing or the view has another type.
    target.myRecy = Utils.findRequiredViewAsType(source, R.id.my_recy, "field 'myRecy'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamiliarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that any later unbind is rejected by the check above.
    this.target = null;

    target.myRecy = null;
    target.swipeRefreshLayout = null;
  }
}
