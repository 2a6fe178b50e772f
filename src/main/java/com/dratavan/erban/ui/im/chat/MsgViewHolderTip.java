/*
 * Draws tip rows in the middle of the chat with no avatar, bubble, time or receipt. An
 * ImTipAttachment gives a styled message, optionally followed by a colored link that opens its URL
 * or posts TipLinkEmptyEvent when the URL is empty. A plain NIM tip message shows its raw content
 * next to the error icon. Other message types set nothing.
 */
package com.dratavan.erban.ui.im.chat;

import event.TipLinkEmptyEvent;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.utils.SpanUtils;
import com.dratavan.xchat_android_core.im.custom.attachment.ImTipAttachment;

import org.greenrobot.eventbus.EventBus;

public class MsgViewHolderTip extends MsgViewHolderBase {
    private TextView textView;
    private ImageView imgError;
    private ConstraintLayout layout;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_im_tips;
    }

    @Override
    protected void inflateContentView() {
        layout = findViewById(R.id.cl_root);
        textView = findViewById(R.id.tv_tips);
        imgError = findViewById(R.id.img_error);
    }

    @Override
    protected void bindContentView() {
        // Both the view and the message must exist before anything is set.
        if (textView != null && message != null) {
            if (message.getAttachment() != null && message.getAttachment() instanceof ImTipAttachment) {
                // The error icon is hidden for custom tips and shown only in the plain-tip branch,
                // so its visibility is set on every bind that reaches either branch.
                imgError.setVisibility(View.GONE);
                ImTipAttachment tipAttachment = (ImTipAttachment) message.getAttachment();
                if (tipAttachment != null) {
                    if (tipAttachment.isHidBackground()){
                        // Resource id 0 clears the background instead of leaving the previous one.
                        layout.setBackgroundResource(0);
                    }else{
                        layout.setBackgroundResource(R.drawable.bg_chat_tips);
                    }
                    SpanUtils spanUtils = SpanUtils.with(textView);
                    spanUtils.append(tipAttachment.getMsg());
                    spanUtils.setForegroundColor(ContextCompat.getColor(context, R.color.color_1a1a1a));
                    // The link is appended only when its text is non-empty. The URL is checked on
                    // tap, so a link with text but no URL posts TipLinkEmptyEvent instead of
                    // opening a page.
                    if (!TextUtils.isEmpty(tipAttachment.getLinkContent())) {
                        spanUtils.append(tipAttachment.getLinkContent());
                        spanUtils.setClickSpan(ContextCompat.getColor(context, R.color.color_FD4FF7), false, v -> {
                            if (!TextUtils.isEmpty(tipAttachment.getUrl())) {
                                CommonWebViewActivity.start(context, tipAttachment.getUrl());
                            } else {
                                EventBus.getDefault().post(new TipLinkEmptyEvent());
                            }
                        });
                    }
                    spanUtils.create();
                }
            }else if (message.getMsgType() == MsgTypeEnum.tip){
                imgError.setVisibility(View.VISIBLE);
                textView.setText(message.getContent() != null ? message.getContent() : "");
            }
        }
    }

    /**
     * Together with the overrides below, these place the row in the middle with no avatar, bubble,
     * timestamp or read receipt.
     */
    @Override
    protected boolean isMiddleItem() {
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
    protected boolean showTime() {
        return false;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
}
