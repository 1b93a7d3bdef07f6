/*
 * ButterKnife view binding for SetFragment. The constructor looks up fifteen views in the source
 * view by id and assigns each one to the matching fragment field. unbind later sets those same
 * fields back to null.
 */
package com.brivaza.smzj.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivaza.smzj.R;

public class SetFragment_ViewBinding implements Unbinder {
  private SetFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing or has the wrong view type; the quoted
   * field description names the field in that error.
   */
  @UiThread
  public SetFragment_ViewBinding(SetFragment target, View source) {
    this.target = target;

    target.headImgView = Utils.findRequiredViewAsType(source, R.id.headImgView, "field 'headImgView'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlHeadImgView = Utils.findRequiredViewAsType(source, R.id.rl_headImgView, "field 'rlHeadImgView'", RelativeLayout.class);
    target.frameBar = Utils.findRequiredViewAsType(source, R.id.frameBar, "field 'frameBar'", FrameLayout.class);
    target.iconfontName = Utils.findRequiredViewAsType(source, R.id.iconfont_name, "field 'iconfontName'", TextView.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    target.iconfontPassword = Utils.findRequiredViewAsType(source, R.id.iconfont_password, "field 'iconfontPassword'", TextView.class);
    target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    target.iconfontUpdate = Utils.findRequiredViewAsType(source, R.id.iconfont_update, "field 'iconfontUpdate'", TextView.class);
    target.rlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    target.iconfontAdmin = Utils.findRequiredViewAsType(source, R.id.iconfont_admin, "field 'iconfontAdmin'", TextView.class);
    target.rlAdmin = Utils.findRequiredViewAsType(source, R.id.rl_admin, "field 'rlAdmin'", RelativeLayout.class);
    target.iconfontLogout = Utils.findRequiredViewAsType(source, R.id.iconfont_logout, "field 'iconfontLogout'", TextView.class);
    target.rlLogout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'rlLogout'", RelativeLayout.class);
    target.tvDepart = Utils.findRequiredViewAsType(source, R.id.tv_depart, "field 'tvDepart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImgView = null;
    target.tvName = null;
    target.rlHeadImgView = null;
    target.frameBar = null;
    target.iconfontName = null;
    target.rlEdit = null;
    target.iconfontPassword = null;
    target.rlPassword = null;
    target.iconfontUpdate = null;
    target.rlUpdate = null;
    target.iconfontAdmin = null;
    target.rlAdmin = null;
    target.iconfontLogout = null;
    target.rlLogout = null;
    target.tvDepart = null;
  }
}
