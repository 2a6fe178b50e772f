/*
 * Shows a store preview of a decoration: either the user's own decor with their avatar and head
 * wear, or a plain item picture. Below it goes either a limit description or a price with a buy or
 * renew label. A description click opens details; buy and giving clicks start a purchase through
 * DecorationDialogHelper with a type code picked from the preview mode, or open the send screen,
 * and every click then closes the dialog. A successful purchase refreshes the current user's info,
 * and views are bound in onCreate before any content is filled.
 */
package com.dratavan.erban.decoration.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.onichat.R;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.erban.home.widget.HeadWearView;
import com.dratavan.erban.ui.user.decorationsend.DecorationSendActivity;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.ui.widget.dialog.BaseDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.bean.BaseDecoration;
import com.dratavan.xchat_android_core.decoration.headwear.HeadwearModel;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import app.image.ImageLoader;

import decoration.purchase.DecorationDialogHelper;

public class StoreItemPreviewDialog extends BaseDialog {

    /**
     * previewType value for the user's own decor; any other value is treated as a store item.
     */
    private static final int TYPE_MY_DECOR = 1;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.iv_head_wear)
    ImageView mIvHeadWear;

    @BindView(R.id.head_wear_img)
    HeadWearView headWearImg;

    @BindView(R.id.iv_note)
    ImageView mIvNote;
    @BindView(R.id.tv_des)
    TextView mTvDes;

    @BindView(R.id.group_price)
    Group mGroupPrice;
    @BindView(R.id.group_btn_buy)
    Group mGroupBtnBuy;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;

    /**
     * Not final because bindContent swaps a null value for the cached login user in the own-decor
     * mode.
     */
    private UserInfo userInfo;
    private final BaseDecoration decoration;
    private final int previewType;

    /**
     * @param userInfo    用户信息
     * @param decoration  购买的时候，使用的实体为用户的购买实体
     * @param previewType 预览类型
     */
    public StoreItemPreviewDialog(Context context, UserInfo userInfo, BaseDecoration decoration, int previewType) {
        super(context, R.style.ErbanUserInfoDialog);
        this.userInfo = userInfo;
        this.decoration = decoration;
        this.previewType = previewType;
    }

    @OnClick({R.id.tv_des, R.id.tv_buy, R.id.tv_giving})
    public void onClick(View v) {
        // Purchase type codes: buy gives 1 for own decor and 2 otherwise, and giving to another
        // user gives 3 or 4 the same way. For example, previewType 1 with a foreign uid gives 3.
        // Giving while viewing the current user opens the send screen for this decoration instead.
        switch (v.getId()) {
            case R.id.tv_des:
                openDetail();
                break;
            case R.id.tv_buy:
                startPurchase(previewType == TYPE_MY_DECOR ? 1 : 2);
                break;
            case R.id.tv_giving:
                if (userInfo.getUid() == AuthModel.get().getCurrentUid()) {
                    DecorationSendActivity.startDecoration(getContext(), decoration);
                } else {
                    startPurchase(previewType == TYPE_MY_DECOR ? 3 : 4);
                }
                break;
        }
        // Runs after every branch, so the dialog closes even when the detail click does nothing.
        dismiss();
    }

    @SuppressLint("CheckResult")
    private void openDetail() {
        // Noble-limited items ask HeadwearModel to use this head wear, with the id narrowed to
        // int, and toast the reply or the error text. Activity-limited items open their link only
        // when it is non-empty; any other item does nothing.
        if (decoration.isNobleLimit()) {
            HeadwearModel.get().userMyHeadWear((int) decoration.getDecorationId(), true)
                    .subscribe(this::showToast, this::showError);
        } else if (decoration.isActivityLimit() && !TextUtils.isEmpty(decoration.getRedirectLink())) {
            CommonWebViewActivity.start(getContext(), decoration.getRedirectLink());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_store_preview);
        // Must follow setContentView so the views exist, and precede bindContent, which reads the
        // bound fields.
        ButterKnife.bind(this);
        bindContent();
    }

    private void bindContent() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        if (previewType == TYPE_MY_DECOR) {
            //我的装饰，显示用户的头饰
            //头像框
            if (decoration instanceof HeadWearInfo) {
                headWearImg.setVisibility(View.VISIBLE);
                HeadWearInfo headWearInfo = (HeadWearInfo) decoration;
                headWearImg.bindInfo(headWearInfo);
                // INVISIBLE rather than GONE keeps the plain image's layout space while the
                // head-wear view shows.
                mIvHeadWear.setVisibility(View.INVISIBLE);
            }
            if (userInfo == null) {
                userInfo = UserModel.get().getCacheLoginUserInfo();
            }
            if (userInfo.getAvatar() != null) {
                ImageLoader.loadDefault(userInfo.getAvatar(), mIvAvatar);
            }
        } else {
            ImageLoader.loadBitmap(decoration.getPic(), mIvHeadWear);
            headWearImg.setVisibility(View.GONE);
            mIvHeadWear.setVisibility(View.VISIBLE);

        }
        //展示不同的的内容
        //1、如果有不可用原因显示不可用原因，只显示title
        //若限制原因显示可点击和不可点击，都不显示底部的控件
        if (decoration.isLimit()) {
            // Limited items hide both the price and buy groups and show only the limit text.
            mGroupBtnBuy.setVisibility(View.GONE);
            mGroupPrice.setVisibility(View.GONE);
            mTvDes.setVisibility(View.VISIBLE);
            mTvDes.setText(decoration.getLimitDesc());
        } else {
            //2、可购买
            mGroupBtnBuy.setVisibility(View.VISIBLE);
            // Label reads renew when the decoration reports isRenew, else buy.
            mTvBuy.setText(getContext().getString(decoration.isRenew() ? R.string.renew : R.string.buy));
            mGroupPrice.setVisibility(View.VISIBLE);
            // Gold icon only for COIN_TYPE_GOLD; every other coin type gets the silver icon.
            mIvNote.setImageResource(decoration.getCoinType() == BaseDecoration.COIN_TYPE_GOLD
                    ? R.drawable.ic_coin_gold
                    : R.drawable.ic_coin_silver);
            mTvDes.setVisibility(View.GONE);
            // Price text is formatted from the real price in the item's coin type and its day
            // count.
            mTvPrice.setText(getContext().getString(R.string.store_item_coin_days,
                    decoration.getCoinTypeRealPrice(), decoration.getDays()));
        }
    }

    private void showError(Throwable throwable) throws Throwable {
        showToast(throwable.getMessage());
    }

    private static void refreshUserInfo() {
        // The update's result is not observed; this only starts the refresh.
        UserModel.get().updateCurrentUserInfo().subscribe();
    }

    private void startPurchase(int type) {
        // The options carry the previewed user's uid and nick together with the chosen type code
        // and this decoration.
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
}
