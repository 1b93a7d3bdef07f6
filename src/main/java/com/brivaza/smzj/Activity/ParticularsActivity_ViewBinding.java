/*
 * Binds ParticularsActivity's annotated view fields to their layout ids and sends clicks on
 * tex_mes and tex_like to onViewClicked. unbind clears every field and listener, and may run only
 * once.
 */
package com.brivaza.smzj.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaza.smzj.R;
import com.brivaza.smzj.View.RichText;
import com.brivaza.smzj.ui.widget.CircleImageView;

public class ParticularsActivity_ViewBinding implements Unbinder {
  private ParticularsActivity target;

  /**
   * Kept so unbind can remove the click listeners set on these two views.
   */
  private View textMesView;
  private View textLikeView;

  @UiThread
  public ParticularsActivity_ViewBinding(ParticularsActivity target) {
    // With only an activity, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParticularsActivity_ViewBinding(final ParticularsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is missing or the view
    // has another type.
    target.icUser = Utils.findRequiredViewAsType(source, R.id.ic_user, "field 'icUser'", CircleImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.time_txt, "field 'timeTxt'", TextView.class);
    target.neirongTxt = Utils.findRequiredViewAsType(source, R.id.neirong_txt, "field 'neirongTxt'", TextView.class);
    target.hengRecy = Utils.findRequiredViewAsType(source, R.id.heng_recy, "field 'hengRecy'", RecyclerView.class);
    // onCreate later replaces this listener on tex_mes, so only the tex_like listener stays in
    // use.
    view = Utils.findRequiredView(source, R.id.tex_mes, "field 'textMes' and method 'onViewClicked'");
    target.textMes = Utils.castView(view, R.id.tex_mes, "field 'textMes'", RichText.class);
    textMesView = view;
    // The debouncing listener drops a click that comes right after another, so quick double taps
    // do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tex_like, "field 'textLike' and method 'onViewClicked'");
    target.textLike = Utils.castView(view, R.id.tex_like, "field 'textLike'", TextView.class);
    textLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shuRecy = Utils.findRequiredViewAsType(source, R.id.shu_recy, "field 'shuRecy'", RecyclerView.class);
    target.edmsgPa = Utils.findRequiredViewAsType(source, R.id.edmsg_pa, "field 'edmsgPa'", EditText.class);
    target.butsubPa = Utils.findRequiredViewAsType(source, R.id.butsub_pa, "field 'butsubPa'", Button.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.pingLin = Utils.findRequiredViewAsType(source, R.id.ping_lin, "field 'pingLin'", LinearLayout.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar_part, "field 'bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticularsActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icUser = null;
    target.nameTxt = null;
    target.timeTxt = null;
    target.neirongTxt = null;
    target.hengRecy = null;
    target.textMes = null;
    target.textLike = null;
    target.shuRecy = null;
    target.edmsgPa = null;
    target.butsubPa = null;
    target.titleTxt = null;
    target.pingLin = null;
    target.bar = null;

    // Removing the listeners means these views no longer hold callbacks into the activity.
    textMesView.setOnClickListener(null);
    textMesView = null;
    textLikeView.setOnClickListener(null);
    textLikeView = null;
  }
}
