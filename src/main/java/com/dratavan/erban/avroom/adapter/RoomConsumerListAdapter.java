/*
 * Binds rows of a room consumption ranking: avatar, rank icon, level image, badge, formatted gold
 * amount, gender icon and nick, with the nick colored by noble rank. The level image comes from
 * the charm picture or the experience picture depending on which rank flag the item carries.
 * Tapping the avatar opens the member's user center, but only when the cached logged-in user is an
 * anchor or union anchor.
 */
package com.dratavan.erban.avroom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.erban.utils.NickFormatter;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;
import com.dratavan.xchat_android_library.utils.NumberFormatUtils;

import rank.RankIconHelper;

import app.image.ImageLoader;

public class RoomConsumerListAdapter extends BaseRecyclerViewAdapter<RoomContributeUserInfo> {

    public RoomConsumerListAdapter() {
        super(R.layout.list_item_room_consume);
    }

    /**
     * Does nothing when no login user is cached or that user isn't an anchor; the clicked view
     * isn't used.
     */
    private void openUserProfile(RoomContributeUserInfo item, View view) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo != null && userInfo.isAnchorOrUnionAnchor()) {
            PageNavigator.openUserCenter(getContext(), item.getUid());
        }
    }

    /**
     * An empty or null badge URL hides the view; otherwise the image is loaded and shown.
     */
    private void showBadge(ImageView badgeImageView, String urlBadge) {
        if (!TextUtils.isEmpty(urlBadge)) {
            ImageLoader.loadBitmap(urlBadge, badgeImageView);
            badgeImageView.setVisibility(View.VISIBLE);
        } else {
            badgeImageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomContributeUserInfo item) {
        if (item == null) return;
        CircleImageView avatar = helper.getView(R.id.avatar_view);
        ImageLoader.loadAvatarOrCircle(item.getAvatar(), avatar, true);

        int rankIcon = RankIconHelper.getRankIcon(item.getRanking());
        ImageView numberImageView = helper.getView(R.id.iv_number);
        // A rank icon of 0 means RankIconHelper returned no icon for that ranking; INVISIBLE,
        // unlike GONE, keeps the view's space in the layout.
        if (rankIcon != 0) {
            numberImageView.setImageResource(rankIcon);
            numberImageView.setVisibility(View.VISIBLE);
        } else {
            numberImageView.setVisibility(View.INVISIBLE);
        }

        // Charm rank takes priority when both flags are set; with neither flag set, the level view
        // is cleared.
        ImageView levelView = helper.getView(R.id.img_level);
        if (item.isCharmRank()) {
            ImageLoader.loadBitmap(item.getCharmPic(), levelView);
        } else if (item.isContributeRank()) {
            ImageLoader.loadBitmap(item.getExperPic(), levelView);
        } else {
            levelView.setImageDrawable(null);
        }

        ImageView imageViewBadge = helper.getView(R.id.img_noble);
        showBadge(imageViewBadge, item.getBadge());

        TextView textView = helper.getView(R.id.coin_text);
        textView.setText(NumberFormatUtils.format(item.getGoldAmount()));
        helper.setImageResource(R.id.iv_sex, item.getGenderIcon());
        TextView nickTextView = helper.getView(R.id.tv_nick);
        nickTextView.setText(NickFormatter.format(item.getNick()));
        // Noble ids at or above NobleInfo.EARL_LEVEL get the highlight color; both branches set a
        // color so a recycled row doesn't keep the previous one.
        if (item.getNobleId() >= NobleInfo.EARL_LEVEL) {
            nickTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffe019));
        } else {
            nickTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }


        // The listener is replaced on every bind, so a recycled avatar always opens the item
        // currently bound to it.
        avatar.setOnClickListener(v -> openUserProfile(item, v));
    }
}
