/*
 * Shows a bottom sheet where the user picks a payment channel for one charge product. A tap posts
 * an EventBus ChargeChannelEvent naming the channel, and another component acts on it.
 * setChargeBean must be called before the dialog is first shown, because onCreate reads the bean
 * once. With no bean, the dialog closes itself straight away.
 */
package com.dratavan.erban.wallet.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.charge.event.ChargeChannelEvent;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;

import org.greenrobot.eventbus.EventBus;
import screen.ScreenUtil2;

public class ChargeChannelDialog extends BottomSheetDialog implements View.OnClickListener {

    @BindView(R.id.iv_wx_pay)
    ImageView wxPay;
    @BindView(R.id.iv_ali_pay)
    ImageView aliPay;
    private ChargeBean chargeBean;
    private Context context;

    /**
     * Keeps the context to measure the screen in onCreate.
     */
    public ChargeChannelDialog(@NonNull Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
    }

    public void setChargeBean(ChargeBean chargeBean) {
        this.chargeBean = chargeBean;
    }

    @Override
    public void onClick(View view) {
        // Posts "alipay" or "wx"; the dialog does not dismiss itself here. Clicks on other views
        // do nothing.
        int id = view.getId();
        if (id == R.id.iv_ali_pay) {
            EventBus.getDefault().post(new ChargeChannelEvent().setChannel("alipay"));
        } else if (id == R.id.iv_wx_pay) {
            EventBus.getDefault().post(new ChargeChannelEvent().setChannel("wx"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_charge_channel_selection);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // onCreate runs on the first show, so a bean set later is never read. Returning here also
        // leaves both buttons without listeners.
        if (chargeBean == null) {
            this.dismiss();
            return;
        }
        // The WeChat option is hidden when getMoney is 30000 or more. For example, 29999 still
        // shows it.
        wxPay.setVisibility(chargeBean.getMoney() >= 30000 ? View.GONE : View.VISIBLE);
        wxPay.setOnClickListener(this);
        aliPay.setOnClickListener(this);
        // Looks up the bottom sheet container in the dialog's view tree and turns off skipping the
        // collapsed state when it is found.
        FrameLayout bottomSheet = (FrameLayout) findViewById(carbon.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setSkipCollapsed(false);
        }
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Width leaves a 10dp margin on each side. For example, on a 1080px screen where 10dp
            // is 30px, the width is 1080 - 60 = 1020px. Height is the screen height minus the
            // navigation bar height, when there is a bar.
            params.width = context.getResources().getDisplayMetrics().widthPixels - ScreenUtil2.dip2px(context, 10.0f) * 2;
            params.height = context.getResources().getDisplayMetrics().heightPixels - (ScreenUtil2.hasNavigationBar(context) ? ScreenUtil2.getNavigationBarHeight(context) : 0);
            getWindow().setAttributes(params);
            // A dim amount of zero leaves the content behind the sheet undimmed.
            getWindow().setDimAmount(0f);
        }
    }


}
