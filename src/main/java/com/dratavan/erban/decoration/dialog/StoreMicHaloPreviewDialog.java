/*
 * Previews a mic halo dress, showing the current user's avatar under the halo animation. Below it
 * goes either a noble description or a price with buy and giving buttons. Buying turns the dress
 * into a BaseDecoration and opens DecorationDialogHelper for the current user with type code 5.
 * Giving opens the send screen, and the description click asks DressModel to use the dress; every
 * click closes the dialog afterwards.
 */
package com.dratavan.erban.decoration.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.ui.user.decorationsend.DecorationSendActivity;
import com.dratavan.erban.ui.widget.dialog.BaseDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.bean.BaseDecoration;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;
import com.dratavan.xchat_android_core.decoration.model.DressModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import app.image.ImageLoader2;

import animation.MediaAnimationHelper;

import decoration.purchase.DecorationDialogHelper;

public class StoreMicHaloPreviewDialog extends BaseDialog {

    @BindView(R.id.iv_halo)
    ImageView mIvHalo;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_giving)
    TextView mTvSend;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.buy_group)
    Group buyGroup;


    /**
     * Used for the halo image and by every click handler, in place of the bindPreview parameter.
     */
    private final BaseDress dress;

    public StoreMicHaloPreviewDialog(Context context, BaseDress dress) {
        super(context, R.style.dialog);
        this.dress = dress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_store_preview_mic_halo);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        bindPreview(dress);
    }

    private void showError(Throwable throwable) throws Throwable {
        showToast(throwable.getMessage());
    }

    private static void refreshUserInfo() {
        UserModel.get().updateCurrentUserInfo().subscribe();
    }

    private void buyDress(int type) {
        // Without a cached login user the purchase is skipped silently, though onClick still
        // dismisses the dialog.
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null) {
            return;
        }
        // Only id, price, name, days and the gold-sale flag are copied from the dress; the target
        // uid and nick are the current user's own.
        BaseDecoration decoration = new BaseDecoration();
        decoration.setDecorationId(dress.getId());
        decoration.setPrice(dress.getPrice());
        decoration.setName(dress.getProdName());
        decoration.setDays(dress.getValidDays());
        decoration.setGoldSale(true);
        DecorationDialogHelper.Options options = new DecorationDialogHelper.OptionsBuilder()
                .setTargetUid(userInfo.getUid())
                .setNick(userInfo.getNick())
                .setType(type)
                .setDecoration(decoration)
                .build();
        DecorationDialogHelper dialogHelper = new DecorationDialogHelper(this.context, getDialogManager(), options);
        dialogHelper.show();
        dialogHelper.setSuccessCallback(() -> refreshUserInfo());
    }

    public void bindPreview(BaseDress dress) {
        // Listing these four views lets a single visibility change on the group show or hide the
        // whole purchase area.
        buyGroup.setReferencedIds(new int[]{R.id.tv_buy, R.id.tv_giving, R.id.tv_price, R.id.iv_note});
        ImageLoader2.loadCover(mIvAvatar, UserModel.get().getAvatar());
        // The halo comes from the field dress, while the texts below read the parameter.
        MediaAnimationHelper.show(getContext(), mIvHalo, this.dress.getPicUrl(), -1);

        if (dress.isNobleLabel()) {
            // Noble-labelled dresses show their remark joined with two string resources and the
            // valid days, and hide the purchase area.
            mTvDesc.setText(dress.getRemark() + AppContextHolder.get().getString(R.string.md5_bbee82c7d7ba77f5fe2ed68e18998f29) + dress.getValidDays() + AppContextHolder.get().getString(R.string.md5_bc0f36539a38c7038d6a85ab0f4fb3ff));
            mTvDesc.setVisibility(View.VISIBLE);
            buyGroup.setVisibility(View.GONE);
        } else {
            buyGroup.setVisibility(View.VISIBLE);
            mTvDesc.setVisibility(View.GONE);
            // Price string is formatted with the dress price and its valid days.
            mTvPrice.setText(AppContextHolder.appContext.getString(R.string.md5_31ebde6d2ca22956f38c5ace1883caba, dress.getPrice(), dress.getValidDays()));
        }

    }

    @SuppressLint({"CheckResult", "NonConstantResourceId"})
    @OnClick({R.id.tv_buy, R.id.tv_giving, R.id.tv_desc})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_desc:
                // Uses the dress for the current uid and toasts the reply or the error message.
                DressModel.get().useDress(AuthModel.get().getCurrentUid(), dress.getId(), true)
                        .subscribe(this::showToast, this::showError);
                break;
            case R.id.tv_buy:
                buyDress(5);
                break;
            case R.id.tv_giving:
                DecorationSendActivity.startDressSend(getContext(), dress);
                break;
            default:
                break;
        }
        dismiss();
    }


}
