/*
 * Copies the views of NoteExchangeActivity's layout into the activity's fields, and releases them
 * again in unbind. The constructor looks up each id under the given source view and assigns it,
 * and unbind nulls the same fields. The two lists must change together: a field added to only one
 * of them is either never set or never released.
 */
package com.dratavan.erban.bills.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.Utils;

public class NoteExchangeActivity_ViewBinding implements Unbinder {
  private NoteExchangeActivity target;

  @UiThread
  public NoteExchangeActivity_ViewBinding(NoteExchangeActivity target, View source) {
    // Kept so that unbind can reach the fields; while it is non-null, the bindings are still live.
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent under source or the view is not
    // of the stated class, and the message names the field. A layout that loses one of these ids
    // therefore fails at bind time instead of later with a null.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    target.btnChargeNow = Utils.findRequiredViewAsType(source, R.id.btn_charge_now, "field 'btnChargeNow'", Button.class);
    target.tvDecibelBalance = Utils.findRequiredViewAsType(source, R.id.tv_decibel_balance, "field 'tvDecibelBalance'", TextView.class);
    target.etInputCount = Utils.findRequiredViewAsType(source, R.id.etInputCount, "field 'etInputCount'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
    target.tvExchangeCount = Utils.findRequiredViewAsType(source, R.id.tvExchangeCount, "field 'tvExchangeCount'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.chargeIcon = Utils.findRequiredViewAsType(source, R.id.chargeIcon, "field 'chargeIcon'", ImageView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tvRemind, "field 'tvRemind'", TextView.class);
    target.tvDecibelBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_decibel_balance_title, "field 'tvDecibelBalanceTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteExchangeActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBanner = null;
    target.btnChargeNow = null;
    target.tvDecibelBalance = null;
    target.etInputCount = null;
    target.tvCount = null;
    target.tvRate = null;
    target.tvExchangeCount = null;
    target.rlRoot = null;
    target.chargeIcon = null;
    target.tvRemind = null;
    target.tvDecibelBalanceTitle = null;
  }
}
