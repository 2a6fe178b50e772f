/*
 * Connects the channel dialog's two payment image fields to views in a root by id, and nulls them
 * on unbind.
 */
package com.dratavan.erban.wallet.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.Utils;

public class ChargeChannelDialog_ViewBinding implements Unbinder {
    private ChargeChannelDialog target;

    @UiThread
    public ChargeChannelDialog_ViewBinding(ChargeChannelDialog target, View source) {
        this.target = target;

        // Throws if either id is missing or is not an ImageView, so the dialog never holds a
        // half-bound pair.
        target.wxPay = Utils.findRequiredViewAsType(source, R.id.iv_wx_pay, "field 'wxPay'", ImageView.class);
        target.aliPay = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'aliPay'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeChannelDialog target = this.target;
        // Unbinding twice throws; the dialog reference is dropped before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wxPay = null;
        target.aliPay = null;
    }
}
