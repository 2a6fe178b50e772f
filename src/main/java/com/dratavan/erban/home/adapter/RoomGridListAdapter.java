/*
 * Binds HomeRoom items into grid room cards on top of FilterUserBlockRoomAdapter. convert first
 * hides every optional view and then shows at most one view per slot, so a recycled holder keeps
 * nothing from its previous item. getStatusText produces the label text: a popularity count, or a
 * schedule line for type-2 rooms that are not live. Tapping the cover calls enterRoom, which opens
 * the room by its room id.
 */
package com.dratavan.erban.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.solnobex.android.asmr.block_content.FilterUserBlockRoomAdapter;
import com.solnobex.android.asmr.ext.VapExtKt;
import com.tencent.qgame.animplayer.AnimView;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_library.utils.DateUtils;
import com.solnobex.android.asmr.app.AppContextHolder;
import app.image.ImageLoader;
import app.image.ImageLoader2;

public class RoomGridListAdapter extends FilterUserBlockRoomAdapter<HomeRoom> {

    public RoomGridListAdapter() {
        super(R.layout.item_erban_recommend);
    }

    /**
     * Rooms whose type is not 2, and live rooms, get their popularity. Otherwise the text depends
     * on liveTime: today gives a prefix plus the time, tomorrow gives another prefix plus the
     * time, a past time gives a fixed string, and later times a formatted date. Today is checked
     * before the past case, so a start earlier today still gets today's text.
     */
    private String getStatusText(HomeRoom item) {
        long liveTime = item.getLiveTime();
        if (item.getType() != 2) {
            return String.valueOf(item.getPopularity());
        }

        if (item.isLiveStatus()) {
            return String.valueOf(item.getPopularity());
        }

        // now is read once so the tomorrow and past checks compare against the same instant.
        long now = System.currentTimeMillis();
        if (DateUtils.isToday(liveTime)) {
            return AppContextHolder.getAppContext().getString(R.string.md5_234cc5baaa0fbe4d3293bf2c01ca042c)
                    + TimeUtil.getDateTimeString(liveTime, AppContextHolder.getAppContext().getString(R.string.md5_2f526f08962fca83e90ccddaac13880e));
        }

        if (DateUtils.isTomorrow(liveTime, now)) {
            return AppContextHolder.getAppContext().getString(R.string.md5_a75d9a51b309570965bbdc55d74ebf2e)
                    + TimeUtil.getDateTimeString(liveTime, AppContextHolder.getAppContext().getString(R.string.md5_2f526f08962fca83e90ccddaac13880e));
        }

        if (liveTime < now) {
            return AppContextHolder.getAppContext().getString(R.string.md5_b6b37ab9e5337fa256650e45b872ec4e);
        } else {
            return TimeUtil.getDateTimeString(liveTime, AppContextHolder.getAppContext().getString(R.string.md5_6b236ce3334ea0730b16ea4923c95b8c));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRoom item) {
        if (null == item) {
            return;
        }
        ImageView mPlayingAnimImg = helper.getView(R.id.playing_an_img);
        ProgressBar mPlayingProgress = helper.getView(R.id.playing_progress);
        mPlayingAnimImg.setVisibility(View.GONE);
        mPlayingProgress.setVisibility(View.GONE);


        // Both views were hidden above, so exactly one is shown: the animation image for type-2
        // rooms that are not live, and the progress bar otherwise.
        if (item.getType() == 2 && !item.isLiveStatus()) {
            mPlayingAnimImg.setVisibility(View.VISIBLE);
        } else {
            mPlayingProgress.setVisibility(View.VISIBLE);
        }
        ImageView imgHot = helper.getView(R.id.img_hot);
        // Uses the same condition as the indicator above, so the hot icon appears whenever the
        // progress bar does.
        if (item.getType() == 2 && !item.isLiveStatus()) {
            imgHot.setVisibility(View.GONE);
        } else {
            imgHot.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_online_number, getStatusText(item));
        helper.setText(R.id.tv_nick, item.getNick() != null ? item.getNick() : "");
        helper.setText(R.id.tv_title, item.getTitle() != null ? item.getTitle() : "");
        View lockBg = helper.getView(R.id.lock_bg);
        // The lock overlay appears only when the room has a non-empty password.
        lockBg.setVisibility(TextUtils.isEmpty(item.getRoomPwd()) ? View.GONE : View.VISIBLE);
        ImageView imageTag = helper.getView(R.id.img_tag);
        // tag takes precedence over tagPict; if both are empty, the tag view is hidden.
        if (!TextUtils.isEmpty(item.getTag())) {
            imageTag.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(item.getTag(), imageTag);
        } else if (!TextUtils.isEmpty(item.getTagPict())) {
            imageTag.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(item.getTagPict(), imageTag);
        } else {
            imageTag.setVisibility(View.GONE);
        }
        ImageView roundedImageView = helper.getView(R.id.iv_cover);
        ImageLoader.loadRoundedDefault(item.getAvatar(), roundedImageView);

        // PK 的图标
        AnimView vapView = helper.getView(R.id.vap_view);
        // Both PK views start hidden. A non-empty animation URL wins over the static icon, and an
        // animation is started through post, so it runs from the view's message queue after this
        // bind returns.
        vapView.setVisibility(View.GONE);
        ImageView pkView = helper.getView(R.id.iv_pk);
        pkView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getPkStatusIconSvga())) {
            vapView.post(() -> playPkIcon(vapView, item));
        } else if (!TextUtils.isEmpty(item.getPkStatusIcon())) {
            pkView.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(item.getPkStatusIcon(), pkView);
        }

        ImageView danIconView = helper.getView(R.id.iv_pk_dan_icon);
        TextView badgeView = helper.getView(R.id.tv_badge);
        ImageView badgeTailView = helper.getView(R.id.iv_badge_tail);
        ImageView hourRankView = helper.getView(R.id.img_hour_rank);
        danIconView.setVisibility(View.GONE);
        badgeView.setVisibility(View.GONE);
        badgeTailView.setVisibility(View.GONE);
        hourRankView.setVisibility(View.GONE);
        // Only the first non-empty field is shown, in the order dan icon, hour-rank icon, then
        // badge text with its tail image. All four views were hidden just before, so at most one
        // of these three variants appears.
        if (!TextUtils.isEmpty(item.getDanIcon())) {
            danIconView.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(item.getDanIcon(), danIconView);
        } else if (!TextUtils.isEmpty(item.getHourRankTopIcon())) {
            hourRankView.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(item.getHourRankTopIcon(), hourRankView);
        } else if (!TextUtils.isEmpty(item.getBadge())) {
            badgeView.setVisibility(View.VISIBLE);
            badgeTailView.setVisibility(View.VISIBLE);
            badgeView.setText(item.getBadge());
        }

        // The flag view is hidden when the URL is empty, but the loader is still called with that
        // value.
        helper.setGone(R.id.iv_national, TextUtils.isEmpty(item.getNationalFlag()));
        ImageLoader2.loadImageDefault((ImageView) helper.getView(R.id.iv_national), item.getNationalFlag());
        // Only the cover is clickable, not the whole card.
        roundedImageView.setOnClickListener(v -> enterRoom(item, v));
    }

    private void enterRoom(HomeRoom item, View v) {
        AVRoomActivity.openRoom(getContext(), item.getRoomId());
    }

    // pk动画
    private static void playPkIcon(AnimView vapView, HomeRoom item) {
        vapView.setVisibility(View.VISIBLE);
        VapExtKt.playVapWhenIdle(vapView, item.getPkStatusIconSvga());
    }

}
