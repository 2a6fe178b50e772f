/*
 * Binds recommended media items to cards showing cover, title, play count, an optional duration
 * and at most one of two badges. Badges follow a priority: the today-update tip wins over the tag
 * label, and with neither both are hidden. Each branch sets both badge views, so a recycled card
 * never shows a stale badge.
 */
package com.dratavan.erban.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;
import app.util.DateUtils;

import java.util.List;

public class HomeRecommendMediaAdapter extends BaseRecyclerViewAdapter<MediaInfo> {
    public HomeRecommendMediaAdapter(@Nullable List<MediaInfo> data) {
        super(R.layout.item_home_recommend_media, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaInfo item) {
        // A null item leaves the card as it was last bound.
        if (item == null) {
            return;
        }
        RoundedImageView ivPic = helper.getView(R.id.ivAvatar);
        TextView tvTitle = helper.getView(R.id.tvName);
        TextView tvDuration = helper.getView(R.id.tvDuration);
        TextView tvTip = helper.getView(R.id.tv_tip);
        TextView tvLabel = helper.getView(R.id.tv_tag);

        if (item.isTodayUpdate()) {
            // 今日更新
            tvLabel.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.getTagName())) {
            // 标签
            tvTip.setVisibility(View.GONE);
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(item.getTagName());
        } else {
            tvLabel.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
        }

        ImageLoader.loadIfNotEmpty(item.getCover(), ivPic, R.drawable.default_cover);
        // Only positive durations are shown. For example, 0 seconds hides the view, while any
        // positive count is formatted by DateUtils.formatDurationShort.
        if (item.getSeconds() > 0) {
            tvDuration.setVisibility(View.VISIBLE);
            tvDuration.setText(DateUtils.formatDurationShort(item.getSeconds()));
        } else {
            tvDuration.setVisibility(View.GONE);
        }

        // A null title is shown as an empty string.
        tvTitle.setText(item.getTitle() != null ? item.getTitle() : "");
        // The play count view is set visible on every bind, whatever its state before.
        helper.setVisible(R.id.tv_play_count, true);
        helper.setText(R.id.tv_play_count, item.getFormatPlayCount());
    }
}
