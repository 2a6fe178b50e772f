/*
 * Binds each queued MediaInfo row: a marquee line with a bold title and an optional author, a
 * formatted duration, and two controls whose visibility follows the edit and move modes. The row
 * whose media id matches the application's current media is drawn in the app color, and every
 * other row uses the default colors. setEditable, setNormalMode and setDragMode change the mode
 * state and then rebind every row at once.
 */
package com.bralavan.melrevik.audio.player.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.erban.ui.widget.MarqueeTextView;
import com.dratavan.erban.utils.SpanUtils;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.util.DateUtils;

import java.util.Objects;

/**
 * 存储在队列里面的音频列表
 */
public class AudioPlayListAdapter extends BaseRecyclerViewAdapter<MediaInfo> {

    /**
     * When true, both the close button and the drag handle are hidden, whatever moveState holds.
     */
    private boolean editable;

    /**
     * 0 is normal mode, which shows the close button, and 1 is drag mode, which shows the drag
     * handle. Only setNormalMode and setDragMode set it.
     */
    private int moveState = 0;

    public AudioPlayListAdapter() {
        // Starts with no data list; rows are supplied later through the base adapter.
        super(R.layout.item_audio_play_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaInfo item) {
        MarqueeTextView marqueeTextView = helper.getView(R.id.tv_title_and_author);

        // The " - " separator is appended only when the author name is non-empty, so a title-only
        // row shows no dangling dash. A null title or name becomes empty text.
        SpanUtils.with(marqueeTextView)
                .append(item.getTitle() != null ? item.getTitle() : "")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.player_audio_item_title)).setBold()
                .append(TextUtils.isEmpty(item.getName()) ? "" : " - ")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_b2b2b2_7affffff))
                .append(item.getName() != null ? item.getName() : "")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_b2b2b2_7affffff))
                .create();
        marqueeTextView.setMarquee(true);
        TextView durationView = helper.getView(R.id.tv_duration);
        durationView.setText(DateUtils.formatDuration(item.getSeconds()));
        // Objects.equals compares the media ids without throwing when either one is null. A match
        // marks this row as the one now playing, and the whole row is recolored.
        if (VoiceApplication.getInstance().currentMedia != null &&
                Objects.equals(item.getMediaId(), VoiceApplication.getInstance().currentMedia.getMediaId())) {
            durationView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_color));
            SpanUtils.with(marqueeTextView)
                    .append(item.getTitle() != null ? item.getTitle() : "")
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.app_color)).setBold()
                    .append(TextUtils.isEmpty(item.getName()) ? "" : " - ")
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.app_color))
                    .append(item.getName() != null ? item.getName() : "")
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.app_color))
                    .create();

        } else {
            durationView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_b2b2b2));
            SpanUtils.with(marqueeTextView)
                    .append(item.getTitle() != null ? item.getTitle() : "")
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.player_audio_item_title)).setBold()
                    .append(TextUtils.isEmpty(item.getName()) ? "" : " - ")
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_b2b2b2_7affffff))
                    .append(item.getName() != null ? item.getName() : "")
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_b2b2b2_7affffff))
                    .create();
        }
        // The close button shows only when the list is not editable and is in normal mode. For
        // example, editable=false with moveState=1 hides it.
        helper.setVisible(R.id.iv_close, !this.editable && moveState == 0);
        // The drag handle shows only when the list is not editable and moveState is 1, so both
        // normal mode and edit mode hide it.
        helper.setVisible(R.id.iv_move_holder, this.editable || moveState != 1 ? false : true);
    }

    /**
     * Each mode setter calls notifyDataSetChanged, because the change affects the controls on
     * every visible row.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setNormalMode() {
        this.moveState = 0;
        notifyDataSetChanged();
    }

    public void setDragMode() {
        this.moveState = 1;
        notifyDataSetChanged();
    }
}
