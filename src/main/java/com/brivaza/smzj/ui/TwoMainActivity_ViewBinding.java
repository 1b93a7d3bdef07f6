/*
 * Binds TwoMainActivity's search field and list by view id and clears them again on unbind. The
 * one-argument constructor searches the window's decor view. Each lookup throws if the view is
 * missing or has the wrong type.
 */
package com.brivaza.smzj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivaza.smzj.R;

public class TwoMainActivity_ViewBinding implements Unbinder {
  private TwoMainActivity target;

  @UiThread
  public TwoMainActivity_ViewBinding(TwoMainActivity target) {
    // Uses the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwoMainActivity_ViewBinding(TwoMainActivity target, View source) {
    this.target = target;

    target.mainShouMatwo = Utils.findRequiredViewAsType(source, R.id.main_shou_matwo, "field 'mainShouMatwo'", EditText.class);
    target.recyclerMatwo = Utils.findRequiredViewAsType(source, R.id.recycler_matwo, "field 'recyclerMatwo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoMainActivity target = this.target;
    // unbind works once: target is cleared first, so a second call throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainShouMatwo = null;
    target.recyclerMatwo = null;
  }
}
