/*
 * Binds audio tracks in a detail list; each row shows cover, title, author, duration and raw play
 * and collect counts. Selection mode swaps the more button for a checkbox that mirrors each item's
 * isSelect. With showMore off, the more button is always hidden and the cover moves to the left
 * edge. The row whose media is currently playing in VoiceApplication gets a progress indicator and
 * a red title in place of its duration, and one highlighted position shows a play-state label.
 */
package com.dratavan.erban.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.image.ImageLoader2;
import app.util.DateUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

public class AudioListDetailAdapter extends BaseRecyclerViewAdapter<MediaInfo> {
    private boolean selectionMode;
    /**
     * -1 matches no adapter position, so no row shows the play-state label until
     * setHighlightPosition is called.
     */
    private int highlightPosition = -1;
    /**
     * Defaults to true; only the boolean constructor turns it off, and it does so before any
     * holder is created.
     */
    private boolean showMore = true;

    public AudioListDetailAdapter() {
        super(R.layout.item_audio_list_detail);
    }

    @Override
    protected void onItemViewHolderCreated(@NonNull BaseViewHolder viewHolder, int viewType) {
        // Runs once per created holder rather than on every bind, so the zero left margin depends
        // on showMore being set before rows are created.
        if (showMore) {
            return;
        }
        View view = viewHolder.getView(R.id.head_img);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaInfo item) {
        ImageView ivMore = helper.getView(R.id.img_more);
        ImageView ivChoice = helper.getView(R.id.img_choice);

        if (selectionMode) {
            ivMore.setVisibility(View.GONE);
            ivChoice.setVisibility(View.VISIBLE);
            ivChoice.setSelected(item.isSelect());
        } else {
            ivMore.setVisibility(View.VISIBLE);
            ivChoice.setVisibility(View.GONE);
        }
        // Checked after the selection branch, so showMore off hides the button even in normal
        // mode.
        if(!showMore)ivMore.setVisibility(View.GONE);
        TextView tvPlay = helper.getView(R.id.tv_play);
        TextView tvCollection = helper.getView(R.id.tv_collection);
        ImageLoader2.loadCover((ImageView) helper.getView(R.id.head_img),item.getCover() );

        TextView tvTitle =helper.getView(R.id.title_tv);
        TextView tvName =helper.getView(R.id.name_tv);
        TextView tvDuration = helper.getView(R.id.video_duration_tv);

        helper.setVisible(R.id.tv_tip,item.isTodayUpdate());
        if (item.getSeconds() > 0) {
            tvDuration.setVisibility(View.VISIBLE);
            tvDuration.setText(DateUtils.formatDurationShort(item.getSeconds()));
        } else {
            tvDuration.setVisibility(View.GONE);
        }

        tvTitle.setText(item.getTitle() != null ? item.getTitle() : "");
        tvName.setText(item.getName() != null ? item.getName() : "");
        tvPlay.setText(String.valueOf(item.getPlayCount()));
        tvCollection.setText(String.valueOf(item.getCollectCount()));

        ProgressBar playingProgress = helper.getView(R.id.playing_progress);
        TextView tvPlayState = helper.getView(R.id.tv_play_state);
        // A row counts as playing only when its media id matches the application's current media
        // and playback is running; a paused current track keeps the normal look.
        if (VoiceApplication.getInstance().currentMedia != null &&
                VoiceApplication.getInstance().currentMedia.getMediaId() == item.getMediaId() &&
                VoiceApplication.getInstance().isPlaying()) {
             tvDuration.setVisibility(View.GONE);
            playingProgress.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FA4848));
        } else {
            playingProgress.setVisibility(View.GONE);
            // Restores the duration hidden while the track was playing, but only for positive
            // lengths, matching the earlier check.
            if (item.getSeconds() > 0) {
                tvDuration.setVisibility(View.VISIBLE);
            }
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1a1a1a_deffffff));
        }

        // Compared with the live binding position, so the label follows a position rather than an
        // item.
        if (highlightPosition == helper.getBindingAdapterPosition()) {
            tvPlayState.setVisibility(View.VISIBLE);
        } else {
             tvPlayState.setVisibility(View.GONE);
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // notifyDataSetChanged rebinds every row, so all icons switch at once.
        notifyDataSetChanged();
    }

    public void setHighlightPosition(int highlightPosition) {
        // No notify is made here, so the new highlight appears only on rows bound afterwards.
        this.highlightPosition = highlightPosition;
    }

    public AudioListDetailAdapter(boolean showMore) {
        this();
        this.showMore = showMore;
    }
}
