/*
 * Chat row that inflates its own layout, finds its single text view once, and on each bind fills
 * it with the message content.
 */
package com.bralavan.melrevik.moments.holder;

import android.widget.TextView;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * Shows a moments system notice (MomentSysAttachment) in the middle of the chat: the message's text.
 */
public class MomentSysHolder extends MsgViewHolderBase {
    private TextView tvContent;

    public MomentSysHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_moment_sys;
    }

    @Override
    protected void inflateContentView() {
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    protected void bindContentView() {
        // A null content is shown as an empty string, so a recycled row does not keep the previous
        // message's text.
        tvContent.setText(message.getContent() != null ? message.getContent() : "");
    }

    @Override
    protected boolean isMiddleItem() {
        // Returning true places the row in the middle of the chat instead of on the sender's side.
        return true;
    }
}
