/*
 * Binds a list of video MediaInfo items, each showing a cover with a placeholder, an optional
 * title, an optional tag, a point count and a short duration. Tapping a row hands the item to
 * VideoPlayUtils, which plays it from a dialog. Whether tags appear is controlled by the showTag
 * flag.
 */
package com.dratavan.erban.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.video.VideoPlayUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;
import app.util.DateUtils;

import java.util.List;

public class HomeRecommendVideoAdapter extends BaseRecyclerViewAdapter<MediaInfo> {
    /**
     * Defaults to false, so tags stay hidden until setShowTag(true) is called.
     */
    private boolean showTag;

    public HomeRecommendVideoAdapter(@Nullable List<MediaInfo> data) {
        super(R.layout.item_home_recommend_video, data);
    }

    private void openVideo(MediaInfo mediaInfo, View view) {
        VideoPlayUtils.playMediaWithDialog(mediaInfo, getContext());
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaInfo item) {
        ImageLoader.loadWithPlaceholder(item.getCover(), (ImageView) helper.getView(R.id.iv_cover), R.drawable.default_cover);
        TextView tvTitle = helper.getView(R.id.tv_title);
        // A null or empty title hides the title view entirely (GONE), so it takes up no space.
        if (!TextUtils.isEmpty(item.getTitle())) {
            tvTitle.setText(item.getTitle());
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        TextView tvTag = helper.getView(R.id.tv_tag);
        // The tag is shown only when tags are enabled and the item has a non-empty tag name.
        if (showTag && !TextUtils.isEmpty(item.getTagName())) {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(item.getTagName());
        } else {
            tvTag.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_point, item.getFormatPointCount());
        helper.setText(R.id.tv_duration, DateUtils.formatDurationShort(item.getSeconds()));
        // The listener is set again on each bind, so a recycled holder opens the item it currently
        // shows.
        helper.itemView.setOnClickListener(v -> openVideo(item, v));
    }

    /**
     * Does not call notify, so rows already on screen keep their old tag state until they are
     * rebound.
     */
    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }
}
