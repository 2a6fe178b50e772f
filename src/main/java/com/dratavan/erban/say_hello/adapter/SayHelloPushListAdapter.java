/*
 * Lists SayHelloPushInfo senders with their gender icon, avatar and nickname. Tapping a row opens
 * a one-to-one chat with that sender, using the uid converted to a string as the chat account.
 */
package com.dratavan.erban.say_hello.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.xchat_android_core.say_hello.bean.SayHelloPushInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

public class SayHelloPushListAdapter extends BaseRecyclerViewAdapter<SayHelloPushInfo> {

    public SayHelloPushListAdapter() {
        super(R.layout.item_push_list);
    }

    /**
     * The clicked view is not used; only the item's uid decides which conversation opens.
     */
    private void openChat(SayHelloPushInfo info, View view) {
        NimP2PMessageActivity.start(getContext(), String.valueOf(info.getUid()));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SayHelloPushInfo item) {
        super.convert(helper, item);
        if (item == null) {
            return;
        }

        ImageView imgGender = helper.getView(R.id.img_gender);
        ImageView ivAvatar = helper.getView(R.id.img_avatar);
        TextView tvNick = helper.getView(R.id.tv_nick);

        // The gender icon is a drawable resource id supplied by the item itself.
        imgGender.setImageResource(item.getGenderIcon());
        ImageLoader.loadDefault(item.getAvatar(), ivAvatar);
        tvNick.setText(item.getNick() != null ? item.getNick() : "");

        // Nicknames flagged by isApplyColor get the highlight colour, and the rest get the normal
        // text colour. Both branches set a colour so recycled rows never carry over the previous
        // one.
        if (item.isApplyColor()) {
            tvNick.setTextColor(ContextCompat.getColor(getContext(), R.color.color_5F5FFB));
        } else {
            tvNick.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1a1a1a_deffffff));
        }

        // The listener is replaced on every bind, so a recycled row opens the chat of the item it
        // currently shows rather than an earlier one.
        helper.itemView.setOnClickListener(v -> openChat(item, v));
    }
}
