/*
 * Binds OnlineActivity's views for ButterKnife: the constructor looks up the four views by id,
 * casts each one into the activity's field, and fails if any view is missing. It also sends clicks
 * on butsub and chang to onViewClicked through debouncing listeners. unbind() clears the fields
 * and listeners, and it may run only once.
 */
package com.brivaza.smzj.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaza.smzj.R;

public class OnlineActivity_ViewBinding implements Unbinder {
  private OnlineActivity target;

  private View butsubView;
  private View changView;

  @UiThread
  public OnlineActivity_ViewBinding(OnlineActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineActivity_ViewBinding(final OnlineActivity target, View source) {
    this.target = target;

    View view;
    target.edMsg = Utils.findRequiredViewAsType(source, R.id.ed_msg, "field 'edMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.butsub, "field 'butsub' and method 'onViewClicked'");
    target.butsub = Utils.castView(view, R.id.butsub, "field 'butsub'", Button.class);
    // The view is kept so unbind() can remove the listener that is set here.
    butsubView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a fast
    // double tap does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chang, "field 'chang' and method 'onViewClicked'");
    target.chang = Utils.castView(view, R.id.chang, "field 'chang'", ImageView.class);
    changView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.onliRecy = Utils.findRequiredViewAsType(source, R.id.onli_recy, "field 'onliRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineActivity target = this.target;
    // target is cleared at the first call, so a second unbind() throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edMsg = null;
    target.butsub = null;
    target.chang = null;
    target.onliRecy = null;

    // Removing the listeners drops their references to the activity.
    butsubView.setOnClickListener(null);
    butsubView = null;
    changView.setOnClickListener(null);
    changView = null;
  }
}
