/*
 * Connects TwoNoticActivity's search field and list to the views with the matching ids, and clears
 * those references again on unbind.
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

public class TwoNoticActivity_ViewBinding implements Unbinder {
  private TwoNoticActivity target;

  @UiThread
  public TwoNoticActivity_ViewBinding(TwoNoticActivity target) {
    // Looks the views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwoNoticActivity_ViewBinding(TwoNoticActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type.
    target.mainShouNotwo = Utils.findRequiredViewAsType(source, R.id.main_shou_notwo, "field 'mainShouNotwo'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_notwo, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoNoticActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainShouNotwo = null;
    target.recyclerView = null;
  }
}
