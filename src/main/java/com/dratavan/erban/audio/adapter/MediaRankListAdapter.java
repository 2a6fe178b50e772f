/*
 * Binds each MediaInfo to a row of item_home_media_rank, loading the cover and writing title,
 * author name and play count, with a null title or name shown as empty text.
 */
package com.dratavan.erban.audio.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader2;

/**
 * An audio rank in full: each track's cover, title, author and plays, in rank order.
 */
public class MediaRankListAdapter extends BaseRecyclerViewAdapter<MediaInfo> {

    public MediaRankListAdapter() {
        super(R.layout.item_home_media_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaInfo item) {
        // The cover view is cast to ImageView for the loader, so the layout's iv_cover must be
        // one.
        ImageLoader2.loadCover((ImageView) helper.getView(R.id.iv_cover), item.getCover());
        helper.setText(R.id.tv_title, item.getTitle() != null ? item.getTitle() : "")
                .setText(R.id.tv_nick, item.getName() != null ? item.getName() : "")
                .setText(R.id.tv_play_count, String.valueOf(item.getPlayCount()));
    }
}
