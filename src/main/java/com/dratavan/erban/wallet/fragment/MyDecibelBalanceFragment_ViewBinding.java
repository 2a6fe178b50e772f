/*
 * Binds MyDecibelBalanceFragment's five view fields from the inflated root view by id and clears
 * them again on unbind.
 */
package com.dratavan.erban.wallet.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.onichat.R;

public class MyDecibelBalanceFragment_ViewBinding implements Unbinder {
    private MyDecibelBalanceFragment target;

    @UiThread
    public MyDecibelBalanceFragment_ViewBinding(MyDecibelBalanceFragment target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the given class; if it is missing, the
        // call fails with a message that names the field.
        target.btnExchangeNow = Utils.findRequiredViewAsType(source, R.id.btn_exchange_now, "field 'btnExchangeNow'", Button.class);
        target.decibelBalance = Utils.findRequiredViewAsType(source, R.id.tv_decibel_balance, "field 'decibelBalance'", TextView.class);
        target.tvDecibelBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_decibel_balance_title, "field 'tvDecibelBalanceTitle'", TextView.class);
        target.withDrawButton = Utils.findRequiredViewAsType(source, R.id.btn_withdraw_now, "field 'withDrawButton'", Button.class);
        target.ivWalletNoteIcon = Utils.findRequiredViewAsType(source, R.id.iv_wallet_note_icon, "field 'ivWalletNoteIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDecibelBalanceFragment target = this.target;
        // Clearing target before nulling the fields means a second unbind call throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnExchangeNow = null;
        target.decibelBalance = null;
        target.tvDecibelBalanceTitle = null;
        target.withDrawButton = null;
        target.ivWalletNoteIcon = null;
    }
}
