package com.dratavan.erban.avroom.relationship.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomNoticeAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.bean.RoomMessageViewNoticeInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.relationship.CoupleCardMsgManager;
import com.dratavan.xchat_android_core.room.relationship.RelationshipModel;
import com.dratavan.xchat_android_core.room.relationship.attachment.RelationCardReceiveAttachment;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationshipCardSendResult;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.image.ImageLoader;
import app.util.GiftNameFormatter;

/**
 * 申请关系卡的view holder（单聊）
 */
public class ReceiveCoupleCardViewHolder extends MsgViewHolderBase implements View.OnClickListener {

    private RelationshipCardSendResult result;
    private ImageView giftImageView;
    private TextView giftNameView;
    private TextView tipsView;
    private TextView tvTitle;
    private View vContentBg;

    public ReceiveCoupleCardViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @SuppressLint("CheckResult")
    private void respond(final boolean accept) {
        RelationshipModel.getInstance()
                .courtShipRespond(result.getCourtshipId(), accept)
                .subscribe(data -> {
                    //回复关系卡的时候需要更新用户信息
                    UserModel.get().updateCurrentUserInfo().subscribe();
                    CoupleCardMsgManager.getInstance().sendRespondMsg(data, accept);
                    if (accept) {
                        CoupleCardMsgManager.getInstance().makeAccepted(coupleCardMsg.getUuid(), result);
                        sendRoomMsg();
                    } else {
                        CoupleCardMsgManager.getInstance().makeRefused(coupleCardMsg.getUuid(), result);
                    }

                }, throwable -> {
                    ToastUtils2.show(throwable.getMessage());
                });
    }

    @SuppressLint("CheckResult")
    private void sendRoomMsg() {
        // The room notice goes out only while the user is in a room and only for relation type 1.
        // Every other case returns here.
        if (!AvRoomDataManager.get().isInRoom()) {
            return;
        }
        if (result.getRelationType() != 1) {
            return;
        }
        RoomNoticeAttachment attachment = new RoomNoticeAttachment(20, 204);
        RoomMessageViewNoticeInfo roomMessageViewNoticeInfo = new RoomMessageViewNoticeInfo();
        // The argument order must match the string resource: the card's nick comes first, then the
        // current user's nick.
        roomMessageViewNoticeInfo.setTips(String.format(AppContextHolder.instance().getString(R.string.couple_know_msg_room), result.getNick(), UserModel.get().getNick()));
        attachment.setRoomMessageViewNoticeInfo(roomMessageViewNoticeInfo);
        ChatRoomManager.getInstance().sendCustomMsg(attachment)
                .subscribe(roomMessage -> {
                    // A null message is skipped. Otherwise it is added to the local room list
                    // right away.
                    if (roomMessage == null) {
                        return;
                    }
                    ChatRoomManager.getInstance().addMessagesImmediately(roomMessage);
                }, throwable -> throwable.printStackTrace());
    }

    /**
     * Listeners are set before the null check. With no result, the method returns before any
     * visibility change or styling.
     */
    @Override
    protected void bindContentView() {

        //接受者可以看到：不同意、同意；
        final TextView btnDis = (TextView) findViewById(R.id.tv_couple_card_disagree);
        btnDis.setOnClickListener(this);
        final TextView btnAgree = (TextView) findViewById(R.id.tv_agree);
        btnAgree.setOnClickListener(this);

        if (result == null) {
            return;
        }

        // The buttons show only on a received card that is still at status 0. Any other status, or
        // the sender's own copy, hides both.
        if (isReceivedMessage()) {
            btnDis.setVisibility(result.getStatus() == 0 ? View.VISIBLE : View.GONE);
            btnAgree.setVisibility(result.getStatus() == 0 ? View.VISIBLE : View.GONE);
        } else {
            btnDis.setVisibility(View.GONE);
            btnAgree.setVisibility(View.GONE);
        }

        switch (result.getRelationType()) {
            case 1://情侣
                vContentBg.setBackgroundResource(R.drawable.bg_view_holder_relation_request_couple);
                btnAgree.setBackgroundResource(R.drawable.btn_view_holder_relation_request_agree_couple);
                btnDis.setTextColor(ContextCompat.getColor(context, R.color.color_ff5c78));
                btnDis.setBackgroundResource(R.drawable.bg_ffc6cf_14);
                tvTitle.setText(context.getString(R.string.Partner_Request));
                break;
            case 2://哥们
                vContentBg.setBackgroundResource(R.drawable.bg_view_holder_relation_request_bromance);
                btnAgree.setBackgroundResource(R.drawable.btn_view_holder_relation_request_agree_bromance);
                btnDis.setTextColor(ContextCompat.getColor(context, R.color.color_15B0FC));
                btnDis.setBackgroundResource(R.drawable.bg_d2f0fe_14);
                tvTitle.setText(context.getString(R.string.Buddy_Request));
                break;
            case 3://闺蜜
                vContentBg.setBackgroundResource(R.drawable.bg_view_holder_relation_request_bestie);
                btnAgree.setBackgroundResource(R.drawable.btn_view_holder_relation_request_agree_bestie);
                btnDis.setTextColor(ContextCompat.getColor(context, R.color.color_feb633));
                btnDis.setBackgroundResource(R.drawable.bg_fff0d4_14);
                tvTitle.setText(context.getString(R.string.Bestie_Request));
                break;
            // Types 4 and 5 share one style. A type with no case keeps the previous backgrounds,
            // colors and title.
            case 4:
            case 5://师徒
                vContentBg.setBackgroundResource(R.drawable.bg_view_holder_relation_request_teacher);
                btnAgree.setBackgroundResource(R.drawable.btn_view_holder_relation_request_agree_teacher);
                btnDis.setTextColor(ContextCompat.getColor(context, R.color.color_6A8EFF));
                btnDis.setBackgroundResource(R.drawable.bg_e7edff_14);
                tvTitle.setText(context.getString(R.string.Confidant_Request));
                break;
        }

        // 礼物图片
        ImageLoader.loadBitmap(result.getGiftImage(), giftImageView);

        // 礼物名字和描述
        String giftName = GiftNameFormatter.getLocalizedName(result.getGiftName(), result.getGiftNameTw(), result.getGiftNameEn());
        // Name and description go on two lines. A null description is printed as the text "null"
        // by String.format.
        giftNameView.setText(String.format("%s\n%s", giftName, result.getGiftDesc()));

        // 提示语
        tipsView.setText(result.getDescV2());
    }

    @Override
    protected int getContentResId() {
        return R.layout.view_holder_receive_couple_card_in_private_chat;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    /**
     * Set in inflateContentView to the stored message when one exists, or else this holder's
     * message. respond records the outcome under its uuid.
     */
    private IMMessage coupleCardMsg;

    @Override
    protected void inflateContentView() {
        vContentBg = findViewById(R.id.v_content_bg);
        giftImageView = findViewById(R.id.iv_gift_img);
        giftNameView = (TextView) findViewById(R.id.tv_gift_name);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // When a stored copy is found, its local extension takes precedence over the attachment,
        // so whatever was saved there is shown in place of the attachment's original data. With no
        // stored copy, the incoming message is used and its local extension is seeded from the
        // attachment. Either way the result is written back and passed to CoupleCardMsgManager
        // under the uuid that respond later uses.
        coupleCardMsg = IMNetEaseManager.get().queryMessageByUuid(message.getUuid());
        if (coupleCardMsg == null) {
            coupleCardMsg = message;
            RelationCardReceiveAttachment attachment = (RelationCardReceiveAttachment) message.getAttachment();
            result = attachment.getResult();

            message.setLocalExtension(RelationshipCardSendResult.convertToMap(result));
            CoupleCardMsgManager.getInstance().update(message.getUuid(), result);
        } else {
            RelationCardReceiveAttachment additional = (RelationCardReceiveAttachment) coupleCardMsg.getAttachment();
            // With no saved extension, fall back to the attachment's result, which the line after
            // the if/else then stores as the extension.
            if (coupleCardMsg.getLocalExtension() == null) {
                result = additional.getResult();
            } else {
                result = RelationshipCardSendResult.convertMapToObject(coupleCardMsg.getLocalExtension());
            }
            coupleCardMsg.setLocalExtension(RelationshipCardSendResult.convertToMap(result));
            CoupleCardMsgManager.getInstance().update(coupleCardMsg.getUuid(), result);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_couple_card_disagree:
                respond(false);
                break;
            case R.id.tv_agree:
                respond(true);
                break;


        }
    }

}
