/*
 * Renders a RoomMedalAttachment message as one formatted sentence, reusing the level-up layout and
 * picking the string template by the attachment's second value. A missing RoomMedal still yields a
 * sentence, with an empty name and level 0.
 */
package com.dratavan.erban.ui.im.chat;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.xchat_android_core.room.attachment.RoomMedalAttachment;
import com.dratavan.xchat_android_core.room.bean.RoomMedal;

public class MsgViewHolderMedalLevel extends MsgViewHolderBase {

    private ImageView avatar;
    private LinearLayout container;
    private TextView giftName;

    public MsgViewHolderMedalLevel(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    protected void bindContentView() {
        RoomMedalAttachment attachment = (RoomMedalAttachment) message.getAttachment();
        RoomMedal mRoomMedal = attachment.getMRoomMedal();
        // 661 formats one argument, the medal name; 662 formats the name and then the level, so
        // the upgrade template must hold two placeholders in that order. Any other value leaves
        // giftName as it was.
        if (attachment.getSecond() == 661) {
            //新获得头衔勋章
            giftName.setText(String.format(context.getResources().getString(R.string.text_chat_medal_get), (mRoomMedal != null ? mRoomMedal.getMedalName() : "")));
        } else if (attachment.getSecond() == 662) {
            //头衔勋章升级
            giftName.setText(String.format(context.getResources().getString(R.string.text_chat_medal_upgrade), (mRoomMedal != null ? mRoomMedal.getMedalName() : ""), (mRoomMedal != null ? mRoomMedal.getMedalLevel() : 0)));
        }
    }

    @Override
    protected int getContentResId() {
        // The same layout as the level-up holder, so the ids looked up in inflateContentView must
        // exist in it.
        return R.layout.layout_msg_view_holder_level;
    }

    @Override
    protected void inflateContentView() {
        avatar = findViewById(R.id.avatar);
        container = findViewById(R.id.layout_container);
        giftName = findViewById(R.id.gift_name);
    }
}
