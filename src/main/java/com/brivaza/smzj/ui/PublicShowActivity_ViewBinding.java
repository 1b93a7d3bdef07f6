/*
 * Binds PublicShowActivity's views for Butterknife. The constructor finds nine views by id under a
 * root and stores each in the matching activity field: eight TextViews and the reply RecyclerView.
 * unbind sets those fields to null so they no longer hold the views. findRequiredViewAsType fails
 * when an id is missing or has another type, and the quoted field name goes into that failure
 * message.
 */
package com.brivaza.smzj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivaza.smzj.R;

public class PublicShowActivity_ViewBinding implements Unbinder {
  private PublicShowActivity target;

  @UiThread
  public PublicShowActivity_ViewBinding(PublicShowActivity target) {
    // This root is the window's decor view, so the activity's content view must already be set or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicShowActivity_ViewBinding(PublicShowActivity target, View source) {
    this.target = target;

    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.replycontent = Utils.findRequiredViewAsType(source, R.id.replycontent, "field 'replycontent'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.replytime = Utils.findRequiredViewAsType(source, R.id.replytime, "field 'replytime'", TextView.class);
    target.replyuser = Utils.findRequiredViewAsType(source, R.id.replyuser, "field 'replyuser'", TextView.class);
    target.repaywu = Utils.findRequiredViewAsType(source, R.id.repaywu, "field 'repaywu'", TextView.class);
    target.replyrecy = Utils.findRequiredViewAsType(source, R.id.replyrecy, "field 'replyrecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicShowActivity target = this.target;
    // After the first unbind the target is null, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address = null;
    target.time = null;
    target.content = null;
    target.replycontent = null;
    target.type = null;
    target.replytime = null;
    target.replyuser = null;
    target.repaywu = null;
    target.replyrecy = null;
  }
}
