/*
 * Previews a decoration that floats on the homepage, showing its picture, price and days. Buying
 * copies the dress into a BaseDecoration and passes it to DecorationDialogHelper, which shows its
 * own purchase dialog through this dialog's manager. Giving opens DecorationSendActivity with the
 * same dress. Both buttons close the preview right after they start their work.
 */
package com.dratavan.erban.decoration.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.ui.user.decorationsend.DecorationSendActivity;
import com.dratavan.erban.ui.widget.dialog.BaseDialog;
import com.dratavan.xchat_android_core.decoration.bean.BaseDecoration;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import app.image.ImageLoader2;

import decoration.purchase.DecorationDialogHelper;

/**
 * Previews a homepage-floating decoration from the store, with its price, a buy button (for
 * the logged-in user) and a give button.
 */
public class StoreUserCenterFallingPreviewDialog extends BaseDialog {

    private final BaseDress dress;
    private final long uid;

    public StoreUserCenterFallingPreviewDialog(Context context, BaseDress dress, long uid) {
        super(context, R.style.dialog);
        this.dress = dress;
        this.uid = uid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_store_user_center_falling_preview);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The picture comes from getPicAndroid and not from getPicUrl.
        ImageLoader2.loadImageDefault((ImageView) findViewById(R.id.iv_preview), dress.getPicAndroid());
        ((TextView) findViewById(R.id.tv_price)).setText(AppContextHolder.getAppContext().getString(
                R.string.md5_31ebde6d2ca22956f38c5ace1883caba, dress.getPrice(), dress.getValidDays()));
        // buyDecoration runs before dismiss, so the helper's dialog is already requested when the
        // preview closes. The preview also closes when there is no cached user and nothing is
        // offered.
        findViewById(R.id.tv_buy).setOnClickListener(v -> {
            buyDecoration();
            dismiss();
        });
        findViewById(R.id.tv_giving).setOnClickListener(v -> {
            DecorationSendActivity.startDressSend(getContext(), dress);
            dismiss();
        });
    }

    /**
     * Buys for the logged-in user (type 5); does nothing when no cached login user exists.
     */
    private void buyDecoration() {
        UserInfo currentUserInfo = UserModel.get().getCacheLoginUserInfo();
        if (currentUserInfo == null) return;
        // Only the id, price, name and valid days are carried over from the dress, and the
        // decoration is marked as sold for gold.
        BaseDecoration decoration = new BaseDecoration();
        decoration.setDecorationId(dress.getId());
        decoration.setPrice(dress.getPrice());
        decoration.setName(dress.getProdName());
        decoration.setDays(dress.getValidDays());
        decoration.setGoldSale(true);
        // The buyer and receiver is the cached login user, identified by its uid and nick, and not
        // the uid given to the constructor.
        DecorationDialogHelper.Options options = new DecorationDialogHelper.OptionsBuilder()
                .setTargetUid(currentUserInfo.getUid())
                .setNick(currentUserInfo.getNick())
                .setType(5)
                .setDecoration(decoration)
                .build();
        // The helper uses this dialog's context and dialog manager, so its confirmation shows in
        // the same place as this preview.
        DecorationDialogHelper helper = new DecorationDialogHelper(context, getDialogManager(), options);
        helper.show();
        // The callback is attached right after show(), before any purchase can finish. After a
        // success it reloads the current user's info and ignores the result.
        helper.setSuccessCallback(() -> UserModel.get().updateCurrentUserInfo().subscribe());
    }
}
