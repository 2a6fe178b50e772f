/*
 * Binds rows of the similar-programs list: a formatted play count, the title, a short duration and
 * a rounded cover image that falls back to a default picture.
 */
package com.bralavan.melrevik.audio.player.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;
import app.format.CountFormatter;

import app.util.DateUtils;

import app.image.ImageLoader;

/**
 * 相似节目列表适配器
 */
public class AudioSimilarListAdapter extends BaseRecyclerViewAdapter<MediaInfo> {

    public AudioSimilarListAdapter() {
        super(R.layout.item_audio_brief_similar);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaInfo item) {
        // A null item is skipped and the row is left as it was.
        if (item == null) return;
        // The duration is hidden when seconds is zero or negative, so an unknown length shows
        // nothing instead of a zero time.
        helper.setText(R.id.tv_number, CountFormatter.formatCount(item.getPlayCount()))
                .setText(R.id.tvName, item.getTitle() != null ? item.getTitle() : "")
                .setText(R.id.tvDuration, DateUtils.formatDurationShort(item.getSeconds()))
                .setGone(R.id.tvDuration, item.getSeconds() <= 0);
        RoundedImageView imageView = helper.getView(R.id.ivAvatar);

        // Loads the cover through loadIfNotEmpty, with default_cover as the fallback image.
        ImageLoader.loadIfNotEmpty(item.getCover(),
                imageView,
                R.drawable.default_cover);
    }
}
