/*
 * Binds the message content into the system layout, or a string resource when the content is
 * empty. Its overrides place the item in the middle with no avatar, bubble or read receipt.
 */
package com.dratavan.erban.ui.im.chat;

import android.text.TextUtils;
import android.widget.TextView;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * System prompt message (23) shown in the middle of the chat: its text, or the system notice
 * title when it carries none.
 */
public class SysMsgViewHolder extends MsgViewHolderBase {
    private TextView mTvMsg;

    public SysMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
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
        // TextUtils.isEmpty treats both null and "" as empty; content of only spaces is still
        // shown as it is.
        if (TextUtils.isEmpty(message.getContent())) {
            mTvMsg.setText(R.string.md5_396ef51a53d86b177c8693ffee1667cc);
        } else {
            mTvMsg.setText(message.getContent());
        }
    }

    @Override
    protected boolean isMiddleItem() {
        // These four overrides return constants, so every system message is laid out the same
        // whatever its sender.
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
}
