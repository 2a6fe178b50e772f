/*
 * Binds rows of a room fan ranking: avatar, rank number, gender icon, nick colored by noble rank,
 * and a medal view built from the item's medal level and name. Tapping the avatar opens the
 * member's user center only when the cached logged-in user is an anchor or union anchor.
 */
package com.dratavan.erban.avroom.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.erban.room.widget.MedalView;
import com.dratavan.erban.utils.NickFormatter;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;
import com.dratavan.xchat_android_core.room.bean.RoomMedal;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import rank.RankIconHelper;

import app.image.ImageLoader;

public class RoomFansRankListAdapter extends BaseRecyclerViewAdapter<RoomContributeUserInfo> {

    public RoomFansRankListAdapter() {
        super(R.layout.list_item_room_fans_rank);
    }

    /**
     * The clicked view isn't used; with no cached login user, or one who isn't an anchor, nothing
     * happens.
     */
    private void openFansUserProfile(RoomContributeUserInfo item, View view) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo != null && userInfo.isAnchorOrUnionAnchor()) {
            PageNavigator.openUserCenter(getContext(), item.getUid());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomContributeUserInfo item) {
        if (item == null) return;
        CircleImageView avatar = helper.getView(R.id.avatar_view);
        ImageLoader.loadAvatarOrCircle(item.getAvatar(), avatar, true);
        TextView numberTextView = helper.getView(R.id.tv_number);
        // Numbering starts at 4, so adapter position 0 shows 4 and position 1 shows 5.
        RankIconHelper.setRankNumber(helper.getAdapterPosition() + 4, numberTextView);
        helper.setImageResource(R.id.iv_sex, item.getGenderIcon());
        TextView nickTextView = helper.getView(R.id.tv_nick);
        nickTextView.setText(NickFormatter.format(item.getNick()));
        if (item.getNobleId() >= NobleInfo.EARL_LEVEL) {
            nickTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffe019));
        } else {
            nickTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }

        MedalView medalView = helper.getView(R.id.v_medal);
        // A new RoomMedal is built on each bind and always marked valid, whatever the item holds.
        RoomMedal medal = new RoomMedal();
        medal.setMedalLevel(item.getMedalLevel());
        medal.setMedalName(item.getMedalName());
        medal.setValid(true);
        medalView.setData(medal);

        // Rebinding replaces the listener, so a recycled avatar opens the item now bound to it.
        avatar.setOnClickListener(v -> openFansUserProfile(item, v));
    }
}
