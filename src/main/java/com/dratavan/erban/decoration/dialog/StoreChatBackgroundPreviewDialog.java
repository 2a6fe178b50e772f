/*
 * Shows a store chat background with its price and valid days, and offers buying it or giving it
 * away. The buy button only opens an OK/cancel confirmation through the dialog manager, handing
 * this dialog to the confirmation listener; the purchase itself runs in buy(). Giving passes the
 * same dress to DecorationSendActivity and closes the preview. The dress given at construction is
 * the one state that the picture, the price text, giving and buying all share.
 */
package com.dratavan.erban.decoration.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.ui.user.decorationsend.DecorationSendActivity;
import com.dratavan.erban.ui.widget.dialog.BaseDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;
import com.dratavan.xchat_android_core.decoration.model.DressModel;
import com.dratavan.xchat_android_core.user.UserModel;

import app.image.ImageLoader2;

/**
 * Previews a chat background from the store. Buy asks for confirmation
 * (StoreChatBackgroundBuyListener), then buys it for the logged-in user with coins.
 */
public class StoreChatBackgroundPreviewDialog extends BaseDialog {

    /**
     * Must not be null, because onCreate reads its picture, price and days straight away.
     */
    private final BaseDress dress;

    public StoreChatBackgroundPreviewDialog(Context context, BaseDress dress) {
        super(context, R.style.dialog);
        this.dress = dress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_store_chat_background_preview);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Chat backgrounds load from getPicUrl, while the floating decoration's preview uses
        // getPicAndroid.
        ImageLoader2.loadImageDefault((ImageView) findViewById(R.id.iv_preview), dress.getPicUrl());
        ((TextView) findViewById(R.id.tv_price)).setText(AppContextHolder.getAppContext().getString(
                R.string.md5_31ebde6d2ca22956f38c5ace1883caba, dress.getPrice(), dress.getValidDays()));
        // The preview stays open while the confirmation shows, and it closes only when a purchase
        // succeeds in buy().
        findViewById(R.id.tv_buy).setOnClickListener(v -> getDialogManager().showOkCancelDialog(
                getContext().getString(R.string.buy_tips_text), new StoreChatBackgroundBuyListener(this)));
        findViewById(R.id.tv_giving).setOnClickListener(v -> {
            // The send screen is started from the dialog's context first, then the preview closes.
            DecorationSendActivity.startDressSend(getContext(), dress);
            dismiss();
        });
    }

    /**
     * Buys the background for the current user (comeFrom 1, as a purchase in
     * DecorationDialogHelper), paid in coins; a success reloads the cached user and closes the
     * preview.
     */
    @SuppressLint("CheckResult")
    public void buy() {
        long uid = AuthModel.get().getCurrentUid();
        // The current uid goes in as both the first and the fourth argument, next to the dress id.
        DressModel.get().buyDress(uid, dress.getId(), 0, uid, 1)
                .subscribe(message -> {
                    // The server's message is shown as it is; on an error only the throwable's
                    // message is shown and the preview stays open, so the user can try again.
                    showToast(message);
                    // The user reload is only started here, without waiting for it, so the dialog
                    // closes at once.
                    UserModel.get().updateCurrentUserInfo().subscribe();
                    dismiss();
                }, throwable -> showToast(throwable.getMessage()));
    }
}
