/*
 * Renders a chat message whose attachment carries say-hello push entries. Binding caches the entry
 * list from the attachment, and a tap on the card opens the push say-hello list page with that
 * cached list.
 */
package com.dratavan.erban.say_hello.viewholder;

import android.view.View;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.say_hello.bean.SayHelloPushAttachment;
import com.dratavan.xchat_android_core.say_hello.bean.SayHelloPushInfo;

import java.util.List;

public class SayHelloChatViewHolder extends MsgViewHolderBase implements View.OnClickListener {

    private List<SayHelloPushInfo> pushInfos;

    public SayHelloChatViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_message_say_hello;
    }

    @Override
    protected void inflateContentView() {
        // The listener is attached once at inflation and reads pushInfos when tapped, so it always
        // uses the list from the most recent bind.
        findViewById(R.id.cl_parent).setOnClickListener(this);
    }

    @Override
    protected void bindContentView() {
        // When the attachment is not a SayHelloPushAttachment, pushInfos keeps whatever a previous
        // bind stored, or null if nothing was stored.
        if (!(message.getAttachment() instanceof SayHelloPushAttachment)) {
            return;
        }
        SayHelloPushAttachment attachment = (SayHelloPushAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        pushInfos = attachment.getPushInfos();
    }

    @Override
    public void onClick(View v) {
        // pushInfos may be null here if no matching attachment has been bound yet.
        PageNavigator.openPushSayHelloList(context, pushInfos);
    }
}
