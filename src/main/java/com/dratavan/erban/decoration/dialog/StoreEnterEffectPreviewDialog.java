/*
 * Shows a store enter-effect dress in a dialog and offers use, buy and giving actions. onCreate
 * inflates the layout, binds the views through ButterKnife, fills them with bindDress and
 * registers a show listener. The effect view receives the dress in bindDress, but showDress is
 * called only once the dialog is shown. bindDress chooses a description line for noble-labelled
 * dresses and the buy group with price and days for the rest. onClick sends taps on the
 * description, buy and giving views to useDress, the purchase dialog and the send screen, and
 * dismisses the dialog after each.
 */
package com.dratavan.erban.decoration.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.decoration.widgets.EnterEffectView;
import com.dratavan.erban.ui.user.decorationsend.DecorationSendActivity;
import com.dratavan.erban.ui.widget.dialog.BaseDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.bean.BaseDecoration;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;
import com.dratavan.xchat_android_core.decoration.model.DressModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import decoration.purchase.DecorationDialogHelper;

public class StoreEnterEffectPreviewDialog extends BaseDialog {
    @BindView(R.id.enter_effect_view)
    EnterEffectView mEffectView;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_giving)
    TextView mTvSend;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.buy_group)
    Group buyGroup;

    private final BaseDress dress;

    public StoreEnterEffectPreviewDialog(Context context, BaseDress dress) {
        super(context, R.style.ErbanUserInfoDialog);
        this.dress = dress;
    }

    /**
     * Error path of the useDress subscription; the throwable's message is shown as a toast.
     */
    private void showError(Throwable throwable) throws Throwable {
        showToast(throwable.getMessage());
    }

    /**
     * Show listener: it calls showDress only after the dialog is displayed, so the effect starts
     * on a dialog that is already on screen.
     */
    private void onDialogShow(DialogInterface dialogInterface) {
        mEffectView.showDress(dress);
    }

    /**
     * Purchase success callback; it refetches the current user and does not observe the result.
     */
    private static void refreshUserInfo() {
        UserModel.get().updateCurrentUserInfo().subscribe();
    }

    private void buyDecoration(int type) {
        UserInfo currentUserInfo = UserModel.get().getCacheLoginUserInfo();
        // With no cached logged-in user, no purchase dialog opens, and the tap still dismisses
        // this dialog.
        if (currentUserInfo == null) return;
        // The decoration values are copied from the dress and marked as a gold sale.
        BaseDecoration decoration = new BaseDecoration();
        decoration.setDecorationId(dress.getId());
        decoration.setPrice(dress.getPrice());
        decoration.setName(dress.getProdName());
        decoration.setDays(dress.getValidDays());
        decoration.setGoldSale(true);
        DecorationDialogHelper.Options options = new DecorationDialogHelper.OptionsBuilder().setTargetUid(currentUserInfo.getUid())
                .setNick(currentUserInfo.getNick())
                .setType(type)
                .setDecoration(decoration)
                .build();
        DecorationDialogHelper helper = new DecorationDialogHelper(context, getDialogManager(), options);
        helper.show();
        helper.setSuccessCallback(StoreEnterEffectPreviewDialog::refreshUserInfo);
    }

    public void bindDress(BaseDress dress) {
        // Here the effect view and all texts read from the parameter, not from the field.
        mEffectView.setDress(dress);
        // Grouping these views lets each branch below toggle them all with one visibility call.
        buyGroup.setReferencedIds(new int[]{R.id.tv_buy, R.id.tv_giving, R.id.tv_price, R.id.iv_note});
        if (dress.isNobleLabel()) {
            // For example, 30 valid days gives 30 followed by that resource's text, shown in
            // parentheses after the remark.
            String validDaysStr = dress.getValidDays() + AppContextHolder.getAppContext().getString(R.string.md5_249aba763258bbe488af3e79a381d265);
            mTvDesc.setText(String.format("%s (%s)", dress.getRemark(), validDaysStr));
            mTvDesc.setVisibility(View.VISIBLE);
            buyGroup.setVisibility(View.GONE);
        } else {
            buyGroup.setVisibility(View.VISIBLE);
            mTvDesc.setVisibility(View.GONE);
            // The format takes the price first and the valid days second, for example 100 and 7.
            mTvPrice.setText(AppContextHolder.appContext.getString(R.string.md5_31ebde6d2ca22956f38c5ace1883caba, Integer.valueOf(dress.getPrice()), Integer.valueOf(dress.getValidDays())));
        }

    }

    @SuppressLint({"CheckResult", "NonConstantResourceId"})
    @OnClick({R.id.tv_desc, R.id.tv_buy, R.id.tv_giving})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_desc:
                // The value useDress emits goes straight to the toast and errors go to showError.
                DressModel.get().useDress(AuthModel.get().getCurrentUid(), dress.getId(), true)
                        .subscribe(this::showToast, this::showError);
                break;
            case R.id.tv_buy:
                // Type 5 is passed unchanged into the purchase options.
                buyDecoration(5);
                break;
            case R.id.tv_giving:
                DecorationSendActivity.startDressSend(getContext(), dress);
                break;
            default:
                break;
        }
        // This runs for every tapped id, so the dialog closes as soon as the action has started.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_store_enter_effect_preview);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // This must follow ButterKnife.bind, because bindDress writes to the bound views.
        bindDress(dress);
        // onCreate runs during show(), before the show listener is called, so registering the
        // listener here means the first showing already triggers showDress.
        setOnShowListener(this::onDialogShow);
    }

}
