/*
 * Draws a blind-date success message in a chat list as a card with no chat bubble.
 * inflateContentView caches the six views and must run before bindContentView, which reads them.
 * bindContentView fills the views from the message's BlindDateChatAttachment: a top background
 * chosen by match level, border colors and name backgrounds chosen by gender, the nicknames, and
 * the formatted date.
 */
package com.dratavan.erban.avroom.blind_date_room.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.image.ImageLoader;

import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateChatAttachment;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateSuccessInfo;

public class BlindDateSuccessChatViewHolder extends MsgViewHolderBase {

    private ImageView topBackgroundView;
    private RoundedImageView leftAvatar;
    private TextView leftNickView;
    private RoundedImageView rightAvatar;
    private TextView rightNickView;
    private TextView dateView;

    public BlindDateSuccessChatViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes the attachment is a BlindDateChatAttachment. If the attachment or its
        // info is null, the method returns without touching any view.
        BlindDateChatAttachment attachment = (BlindDateChatAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }

        BlindDateSuccessInfo info = attachment.getInfo();
        if (info == null) {
            return;
        }

        // Levels 1 to 3 each have their own background. Any other value, including 0, 4 or a
        // negative number, falls back to bg_date_success_0.
        switch (info.getMatchLevel()) {
            default:
                topBackgroundView.setImageResource(R.drawable.bg_date_success_0);
                break;
            case 1:
                topBackgroundView.setImageResource(R.drawable.bg_date_success_1);
                break;
            case 2:
                topBackgroundView.setImageResource(R.drawable.bg_date_success_2);
                break;
            case 3:
                topBackgroundView.setImageResource(R.drawable.bg_date_success_3);
                break;
        }

        // Gender 1 gets the 5498FE border and every other value gets F95CFF. For example, a left
        // gender of 2 gives F95CFF.
        leftAvatar.setBorderColor(ContextCompat.getColor(context,
                info.getLeftGender() == 1 ? R.color.color_5498FE : R.color.color_F95CFF));
        rightAvatar.setBorderColor(ContextCompat.getColor(context,
                info.getRightGender() == 1 ? R.color.color_5498FE : R.color.color_F95CFF));
        ImageLoader.loadBitmap(info.getLeftHeaderUrl(), leftAvatar);
        ImageLoader.loadBitmap(info.getRightHeaderUrl(), rightAvatar);

        // The name background follows each side's gender, not its position. A right-hand user with
        // gender 1 still gets the _left drawable.
        leftNickView.setBackgroundResource(info.getLeftGender() == 1 ?
                R.drawable.bg_blind_date_room_success_chat_left :
                R.drawable.bg_blind_date_room_success_chat_right);

        rightNickView.setBackgroundResource(info.getRightGender() == 1 ?
                R.drawable.bg_blind_date_room_success_chat_left :
                R.drawable.bg_blind_date_room_success_chat_right);

        leftNickView.setText(info.getLeftNick());
        rightNickView.setText(info.getRightNick());
        // The date string is passed as the format argument of tips_date_success_date_format.
        dateView.setText(context.getString(R.string.tips_date_success_date_format, info.getDatingDateStr()));
    }

    @Override
    protected int getContentResId() {
        return R.layout.view_holder_blind_date_success_chat;
    }

    @Override
    protected void inflateContentView() {
        topBackgroundView = findViewById(R.id.iv_agree_background);
        leftAvatar = findViewById(R.id.riv_sender_avatar);
        leftNickView = findViewById(R.id.tv_sender_name);
        rightAvatar = findViewById(R.id.riv_receiver_avatar);
        rightNickView = findViewById(R.id.tv_receiver_name);
        dateView = findViewById(R.id.tv_time);
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }
}
