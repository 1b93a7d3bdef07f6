/*
 * Binds TwoMessageActivity's search field and RecyclerView by id and clears them again on unbind.
 * The one-argument constructor searches the window's decor view. A missing view or one of the
 * wrong type makes the lookup throw.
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

public class TwoMessageActivity_ViewBinding implements Unbinder {
  private TwoMessageActivity target;

  @UiThread
  public TwoMessageActivity_ViewBinding(TwoMessageActivity target) {
    // Uses the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwoMessageActivity_ViewBinding(TwoMessageActivity target, View source) {
    this.target = target;

    target.mainShouNotwo = Utils.findRequiredViewAsType(source, R.id.main_shou_notwo, "field 'mainShouNotwo'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_notwo, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoMessageActivity target = this.target;
    // target is nulled first, so unbind can run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainShouNotwo = null;
    target.recyclerView = null;
  }
}
