/*
 * Binds and unbinds the six view fields of a car row holder. The constructor looks up each id in
 * the given source view and stores the result on the holder. unbind clears the same fields. Every
 * lookup goes through a required-view check, so a layout that lacks any of these ids fails when
 * the binding is built rather than leaving a null field.
 */
package com.dratavan.erban.decoration.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.Utils;

public class MyCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCarAdapter.ViewHolder target;

  @UiThread
  public MyCarAdapter$ViewHolder_ViewBinding(MyCarAdapter.ViewHolder target, View source) {
    this.target = target;

    target.vRoot = Utils.findRequiredView(source, R.id.cl_root, "field 'vRoot'");
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tvUse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCarAdapter.ViewHolder target = this.target;
    // A second unbind call throws here because the first call set target to null, so each binding
    // can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRoot = null;
    target.ivCar = null;
    target.ivPlay = null;
    target.tvName = null;
    target.tvDays = null;
    target.tvUse = null;
  }
}
