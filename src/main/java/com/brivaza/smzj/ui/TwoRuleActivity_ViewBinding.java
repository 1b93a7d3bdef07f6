/*
 * Connects TwoRuleActivity's search field and list to their views by id, and drops those
 * references on unbind.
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

public class TwoRuleActivity_ViewBinding implements Unbinder {
  private TwoRuleActivity target;

  @UiThread
  public TwoRuleActivity_ViewBinding(TwoRuleActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwoRuleActivity_ViewBinding(TwoRuleActivity target, View source) {
    this.target = target;

    // Fails fast if the layout lacks this id or holds a view of another type.
    target.mainShouRutwo = Utils.findRequiredViewAsType(source, R.id.main_shou_rutwo, "field 'mainShouRutwo'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_rutwo, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of running twice.
    this.target = null;

    target.mainShouRutwo = null;
    target.recyclerView = null;
  }
}
