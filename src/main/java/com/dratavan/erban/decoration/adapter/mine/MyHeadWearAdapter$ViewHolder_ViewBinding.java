/*
 * Binds and unbinds the six view fields of a head-wear row holder, including the HeadWearView that
 * draws the decoration. Each id is looked up in the source view with a required-view check, so a
 * layout missing one of them fails at construction. unbind clears every field and drops the holder
 * reference, so the binding supports a single unbind.
 */
package com.dratavan.erban.decoration.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.dratavan.erban.home.widget.HeadWearView;

import butterknife.internal.Utils;

public class MyHeadWearAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyHeadWearAdapter.ViewHolder target;

  @UiThread
  public MyHeadWearAdapter$ViewHolder_ViewBinding(MyHeadWearAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.vRoot = Utils.findRequiredView(source, R.id.cl_root, "field 'vRoot'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivHeadWear = Utils.findRequiredViewAsType(source, R.id.iv_head_wear, "field 'ivHeadWear'", HeadWearView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tvUse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHeadWearAdapter.ViewHolder target = this.target;
    // A repeated unbind lands here and throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRoot = null;
    target.ivAvatar = null;
    target.ivHeadWear = null;
    target.tvName = null;
    target.tvDays = null;
    target.tvUse = null;
  }
}
