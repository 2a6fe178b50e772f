/*
 * Renders hall chat messages as an avatar and one line of content. The content is chosen from the
 * message type. A gift message is assembled in a SpannableStringBuilder from a resource prefix,
 * the target nick, the gift name in brackets and an "x" count. Any type other than text or gift
 * falls back to the unsupported-message tip.
 */
package com.dratavan.erban.home.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.home.bean.HomeHallMsgInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

public class HallChatAdapter extends BaseRecyclerViewAdapter<HomeHallMsgInfo> {

    protected HallChatAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHallMsgInfo item) {
        CircleImageView avatarView = helper.getView(R.id.civ_avatar);
        // An empty avatar URL sets default_cover directly, so a recycled row does not keep another
        // sender's picture.
        if (!TextUtils.isEmpty(item.getSenderAvatar())) {
            ImageLoader.loadDefault(item.getSenderAvatar(), avatarView);
        } else {
            avatarView.setImageResource(R.drawable.default_cover);
        }
        TextView contentView = helper.getView(R.id.tv_content);
        // Empty content always shows the unsupported-message tip. Otherwise only type 1 (plain
        // text) and type 2 (gift) set their own text; other types show the unsupported-message tip.
        if (TextUtils.isEmpty(item.getContent())) {
            contentView.setText(contentView.getResources().getText(R.string.not_support_message_tip));
        } else if (item.getMessageType() == 1) {
            contentView.setText(item.getContent());
        } else if (item.getMessageType() == 2) {
            // Text is built in this order: the resource prefix, the target nick (empty if
            // missing), "[" plus the gift name or a resource fallback plus "]", then "x" and the
            // count. Nick Ann, gift Rose and count 3 give prefix + "Ann[Rose]x3".
            SpannableStringBuilder builder = new SpannableStringBuilder(AppContextHolder.getContext().getString(R.string.md5_0023bf564ebbb554d43b00e5ac95847f));
            String nick = item.getTargetNick();
            builder.append(TextUtils.isEmpty(nick) ? "" : nick);

            int startLength = builder.length();
            builder.append("[");
            if (!TextUtils.isEmpty(item.getGiftName())) {
                builder.append(item.getGiftName());
            } else {
                builder.append(AppContextHolder.getContext().getString(R.string.md5_117f5cef32b47e71d81ccea3427ea46f));
            }
            builder.append("]");

            startLength = builder.length();
            builder.append("x").append(String.valueOf(item.getGiftCount()));

            contentView.setText(builder);
        } else {
            contentView.setText(contentView.getResources().getText(R.string.not_support_message_tip));
        }
    }

}
