package com.dratavan.erban.ui.im.recent.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dratavan.erban.ui.im.recent.SayHiMsgInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;
import com.dratavan.xchat_android_library.utils.DateUtils;

import app.image.ImageLoader;

/**
 * A row per recent session: who (the IM kit's user info; the folded strangers' entry has its own
 * title), the last message, when, and how many are unread.
 */
public class RecentContactAdapter extends BaseRecyclerViewAdapter<RecentContact> {

    public RecentContactAdapter() {
        super(R.layout.item_recent_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContact item) {
        String nick;
        if (TextUtils.equals(item.getContactId(), SayHiMsgInfo.CONTACT_ID)) {
            nick = getContext().getString(R.string.recent_contact_say_hi);
        } else {
            Object info = NimUIKit.getUserInfoProvider().getUserInfo(item.getContactId());
            nick = info instanceof NimUserInfo ? ((NimUserInfo) info).getName() : item.getContactId();
            if (info instanceof NimUserInfo && !TextUtils.isEmpty(((NimUserInfo) info).getAvatar())) {
                ImageLoader.loadAvatarDefault(((NimUserInfo) info).getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
            }
        }
        helper.setText(R.id.tv_nick, nick);
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getTime() > 0 ? DateUtils.formatTime(item.getTime()) : "");
        helper.setText(R.id.tv_unread, item.getUnreadCount() > 0 ? String.valueOf(item.getUnreadCount()) : "");
    }
}
