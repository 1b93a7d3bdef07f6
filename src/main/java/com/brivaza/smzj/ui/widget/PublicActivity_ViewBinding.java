/*
 * Binds PublicActivity's one RecyclerView to the publlicRecy field, looked up under the decor view
 * or a given root. unbind clears the field and throws if called again.
 */
package com.brivaza.smzj.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivaza.smzj.R;

public class PublicActivity_ViewBinding implements Unbinder {
  private PublicActivity target;

  @UiThread
  public PublicActivity_ViewBinding(PublicActivity target) {
    // Run this only after the content view is set, or the required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicActivity_ViewBinding(PublicActivity target, View source) {
    this.target = target;

    target.publlicRecy = Utils.findRequiredViewAsType(source, R.id.publlic_recy, "field 'publlicRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publlicRecy = null;
  }
}
