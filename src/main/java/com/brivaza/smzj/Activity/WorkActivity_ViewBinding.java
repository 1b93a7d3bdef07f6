/*
 * Binds WorkActivity's tenxun field to the RecyclerView with that id and clears it on unbind; the
 * one-argument constructor searches the activity's decor view.
 */
package com.brivaza.smzj.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivaza.smzj.R;

public class WorkActivity_ViewBinding implements Unbinder {
  private WorkActivity target;

  @UiThread
  public WorkActivity_ViewBinding(WorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkActivity_ViewBinding(WorkActivity target, View source) {
    this.target = target;

    // Throws if no view with that id exists under source or if the view is not a RecyclerView.
    target.tenxun = Utils.findRequiredViewAsType(source, R.id.tenxun, "field 'tenxun'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tenxun = null;
  }
}
