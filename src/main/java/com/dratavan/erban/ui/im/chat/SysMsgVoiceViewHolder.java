/*
 * Binds one fixed text, and on click maps the attachment's second value to a jump type for
 * ImJumpHelper, with no extra data.
 */
package com.dratavan.erban.ui.im.chat;

import android.widget.TextView;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.erban.ui.im.ImJumpHelper;
import com.dratavan.xchat_android_core.im.custom.attachment.SysMsgVoiceAttachment;

/**
 * Voice-bottle system notice: a tap on 45/452 goes to my voice (the jump of the system message
 * entry, 41), on 45/453 to voice matching (42).
 */
public class SysMsgVoiceViewHolder extends MsgViewHolderBase {
    private TextView mTvMsg;

    public SysMsgVoiceViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_sys;
    }

    @Override
    protected void inflateContentView() {
        mTvMsg = findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindContentView() {
        // The same text for both kinds; only the click differs.
        mTvMsg.setText(R.string.md5_c61749e5f4ffbc44616bd675af670edc);
    }

    @Override
    protected void onItemClick() {
        SysMsgVoiceAttachment attachment = (SysMsgVoiceAttachment) message.getAttachment();
        // Only 452 maps to 41; any other second value, 453 or not, maps to 42, and null is passed
        // as the third argument.
        ImJumpHelper.jumpByType(context, attachment.getSecond() == 452 ? 41 : 42, null);
    }
}
