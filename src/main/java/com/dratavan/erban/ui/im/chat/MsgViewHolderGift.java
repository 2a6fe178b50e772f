/*
 * Shows a gift message with the gift image, a count label, the gift name and an optional recipient
 * line. The container background differs for gifts sent by the logged-in user. Views are looked up
 * once in inflateContentView and filled on each bindContentView from the attachment's receive
 * info.
 */
package com.dratavan.erban.ui.im.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.attachment.GiftAttachment;

import app.image.ImageLoader;

/**
 * @Description 礼物
 */
public class MsgViewHolderGift extends MsgViewHolderBase {

    /**
     * View references cached by inflateContentView; despite its name, avatar holds the gift
     * picture.
     */
    private ImageView avatar;
    private TextView number;
    private TextView giftName;
    private TextView tvTargetNick;

    public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_gift;
    }

    @Override
    protected void inflateContentView() {
        avatar = findViewById(R.id.avatar);
        number = findViewById(R.id.gift_number);
        giftName = findViewById(R.id.gift_name);
        tvTargetNick = findViewById(R.id.tv_target_nick);
    }

    @Override
    protected void bindContentView() {
        GiftAttachment customAttachment = (GiftAttachment) message.getAttachment();
        GiftReceiveInfo giftReceiveInfo = customAttachment.getGiftReceiveInfo();
        // Without receive info the bind stops before touching any view or the background.
        if (giftReceiveInfo == null) {
            return;
        }
        GiftInfo giftInfo = giftReceiveInfo.getGiftInfo();
        // When the attachment carries no gift details, they are looked up by gift id. If that also
        // fails, the image and texts are cleared.
        if (giftInfo == null) {
            giftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
        }
        // Compares the gift's uid with the logged-in uid; the result only selects the container
        // background below.
        boolean isLoginUserSend = giftReceiveInfo.getUid() == AuthModel.get().getCurrentUid();
        if (giftInfo != null) {
            // 礼物图片
            ImageLoader.loadBitmap(giftInfo.getGiftUrl(), avatar);
            // 连送数量
            number.setText(context.getString(R.string.text_x, String.valueOf((giftReceiveInfo.getGiftNum()))));
            // 礼物名称
            giftName.setText(giftInfo.getGiftName());
            // 送达对象
            String sendTarget = giftReceiveInfo.getTargetNick();
            // The recipient line appears only when the target nick is non-empty.
            if (!TextUtils.isEmpty(sendTarget)) {
                tvTargetNick.setVisibility(View.VISIBLE);
                tvTargetNick.setText(context.getString(R.string.text_send_to, sendTarget));
            } else {
                tvTargetNick.setVisibility(View.GONE);
            }
        } else {
            // Every field is blanked so a recycled row shows nothing from an earlier gift.
            avatar.setImageDrawable(null);
            number.setText("");
            giftName.setText("");
            tvTargetNick.setVisibility(View.GONE);
        }
        // Gifts from the logged-in user get one background, and all others get the normal one,
        // whether or not gift details were found.
        if (isLoginUserSend) {
            contentContainer.setBackgroundResource(R.drawable.bg_msg_gift_img);
        } else {
            contentContainer.setBackgroundResource(R.drawable.bg_msg_gift_img_normal);
        }
    }
}
