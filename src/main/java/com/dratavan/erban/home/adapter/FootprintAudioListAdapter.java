/*
 * Binds footprint media items to a cover, a title, a today-updated tip and a short duration label.
 * A null item returns early; otherwise every view's state is set from the item on each bind.
 */
package com.dratavan.erban.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;
import app.util.DateUtils;

/**
 * <p> 我的足迹 </p>
 *
 */
public class FootprintAudioListAdapter extends BaseRecyclerViewAdapter<MediaInfo> {

    protected FootprintAudioListAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaInfo audioInfo) {
        if (audioInfo == null) {
            return;
        }
        RoundedImageView ivAvatar = holder.getView(R.id.ivAvatar);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvDuration = holder.getView(R.id.tvDuration);
        // The tip shows only when isTodayUpdate is true.
        holder.setVisible(R.id.tv_tip, audioInfo.isTodayUpdate());
        ImageLoader.loadIfNotEmpty(audioInfo.getCover(), ivAvatar, R.drawable.default_cover);
        // The duration shows only for positive seconds and is formatted by
        // DateUtils.formatDurationShort; zero or less removes the label from the layout.
        if (audioInfo.getSeconds() > 0) {
            tvDuration.setVisibility(View.VISIBLE);
            tvDuration.setText(DateUtils.formatDurationShort(audioInfo.getSeconds()));
        } else {
            tvDuration.setVisibility(View.GONE);
        }
        // A null title becomes empty text, so a recycled row does not keep the previous title.
        tvName.setText(audioInfo.getTitle() != null ? audioInfo.getTitle() : "");
    }

}
