/*
 * Shows a chat message that shares an album, which is custom attachment sub-type 228.
 * inflateContentView looks up the avatar, title, nick and container views that bindContentView
 * then fills from the attachment's InAppSharingInfo. A tap on the container reads the attachment
 * again and opens the album page for the sharing user's uid and the album id parsed from
 * routerValue.
 */
package com.dratavan.erban.share.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingAlbumAttachment;
import com.dratavan.xchat_android_core.share.bean.InAppSharingInfo;

import app.image.ImageLoader;

public class AlbumMsgViewHolder extends MsgViewHolderBase implements View.OnClickListener {

    private ConstraintLayout layout;
    private TextView tvTitle;
    private TextView tvNick;
    private ImageView imgAvatar;

    public AlbumMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes every message bound here carries a CustomAttachment. For any sub-type
        // other than 228, info stays null and no view is set.
        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
        InAppSharingInfo inAppSharingInfo = null;
        if (attachment.getSecond() == 228) {
            InAppSharingAlbumAttachment inAppSharingAlbumAttachment = (InAppSharingAlbumAttachment) attachment;
            inAppSharingInfo = inAppSharingAlbumAttachment.getInfo();
        }
        if (inAppSharingInfo != null) {
            // A null title or nick is shown as an empty string rather than passed to setText.
            tvTitle.setText(inAppSharingInfo.getTitle() != null ? inAppSharingInfo.getTitle() : "");
            tvNick.setText(inAppSharingInfo.getNick() != null ? inAppSharingInfo.getNick() : "");
            ImageLoader.loadWithPlaceholderAndSize(inAppSharingInfo.getAvatar(), imgAvatar, R.drawable.icon_audio_list_default, 5);
            // The click listener is registered only when info exists, so an album message without
            // info does nothing on tap.
            layout.setOnClickListener(this);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_album;
    }

    @Override
    protected void inflateContentView() {
        imgAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvNick = (TextView) findViewById(R.id.tv_nick);
        layout = (ConstraintLayout) findViewById(R.id.ll_in_app_sharing_msg_view_holder);
    }

    @Override
    protected int leftBackground() {
        return R.drawable.bg_nim_water_drop_other;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.bg_nim_water_drop_right;
    }

    @Override
    public void onClick(View v) {
        // The attachment is re-read at click time instead of reusing state from bindContentView.
        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        switch (attachment.getSecond()) {
            case 228:
                InAppSharingInfo info = ((InAppSharingAlbumAttachment) attachment).getInfo();
                // routerValue is parsed as a long, so a non-numeric value makes Long.parseLong
                // throw NumberFormatException; such a tap is ignored.
                if (info != null && info.getRouterValue() != null) {
                    long albumId;
                    try {
                        albumId = Long.parseLong(info.getRouterValue());
                    } catch (NumberFormatException e) {
                        break;
                    }
                    // Both the sharer's uid and the parsed album id are passed on; a null info or
                    // routerValue skips navigation.
                    PageNavigator.openAlbumInfoByUid(context, info.getUid(), albumId);
                }

                break;
            default:
                //其他
                break;
        }
    }
}
