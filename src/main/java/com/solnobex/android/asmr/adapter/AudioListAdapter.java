/*
 * Shows MediaInfo audio entries in one row layout with cover, title, play and favourite counts,
 * duration and author name, and in mode 1 also a download status line with an action button.
 * convert binds a whole row. onBindViewHolder with a non-empty payload reruns only
 * updateDownloadState, so progress can be refreshed without rebinding the rest. The mode field,
 * set through setMode, decides what a row tap does and whether the status line and the more icon
 * appear. The three listener setters pass long-click, play and action events out to the host.
 */
package com.solnobex.android.asmr.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solnobex.android.asmr.R;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.adapters.AbstractBaseAdapter;

import app.format.CountFormatter;
import app.image.ImageLoader2;
import app.util.DateUtils;
import app.util.SizeFormatter;

import java.util.List;

public class AudioListAdapter extends AbstractBaseAdapter<MediaInfo, AudioListAdapter.ViewHolder> {

    /**
     * Gets the data index (adapter position minus the header count) and the bound item when a row
     * is long-pressed.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position, MediaInfo bean);
    }

    /**
     * Called only in mode 1 when a row's content area is tapped, with the row's data index.
     */
    public interface OnPlayClickListener {
        void onPlayClick(int position);
    }

    /**
     * Called when the action button is tapped; only updateDownloadState wires that button, and
     * only in mode 1.
     */
    public interface OnActionClickListener {
        void onActionClick(int position, MediaInfo bean);
    }

    private OnItemLongClickListener longClickListener;

    private OnPlayClickListener playClickListener;

    private OnActionClickListener actionClickListener;

    /**
     * 0 opens the player screen on tap, 1 shows download status and sends taps to
     * playClickListener, and other values ignore taps; the default is 0.
     */
    private int mode;

    public AudioListAdapter(@Nullable List<MediaInfo> data) {
        super(R.layout.list_item_main_audio_play, data);
    }

    private void onActionItemClick(int position, MediaInfo bean, View view) {
        dispatchActionClick(position, bean);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioListAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind, which the base class handles.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        // Header, footer and empty-view holders carry no MediaInfo, so partial updates for them go
        // to the base class. Item rows subtract the header count to index the data list: adapter
        // position 3 with one header reads item 2.
        int itemViewType = holder.getItemViewType();
        if (itemViewType == EMPTY_VIEW
                || itemViewType == HEADER_VIEW
                || itemViewType == FOOTER_VIEW) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            MediaInfo bean = getItem(position - getHeaderLayoutCount());
            updateDownloadState(holder, bean);
        }
    }

    private void updateDownloadState(AudioListAdapter.ViewHolder holder, MediaInfo bean) {
        // Only mode 1 shows download status; in other modes this method leaves the size text and
        // the action button untouched.
        if (mode != 1) return;
        int itemPosition = holder.getLayoutPosition() - this.getHeaderLayoutCount();
        holder.sizeText.setVisibility(View.VISIBLE);
        // The listener is replaced on every bind so it captures this row's item and index, not
        // those of the item the recycled view showed before.
        holder.actionButton.setOnClickListener(v -> onActionItemClick(itemPosition, bean, v));
        // The media state drives the row: 1 shows the total size and no button; 2 shows
        // text_download_failed with a start button; 3 shows loaded/total with a start button; 4
        // shows text_download_waiting and no button; any other value shows loaded/total with a
        // pause button.
        if (bean.getMediaState() == 1) {
            holder.sizeText.setText(getContext().getString(R.string.text_audio_size, SizeFormatter.formatSize(bean.getMediaLength())));
            setActionVisible(holder, false);
        } else if (bean.getMediaState() == 2) {
            holder.sizeText.setText(R.string.text_download_failed);
            setActionVisible(holder, true);
            holder.actionButton.setText(R.string.text_start);
        } else if (bean.getMediaState() == 3) {
            holder.sizeText.setText(getContext().getString(R.string.text_audio_downloading_size,
                    SizeFormatter.formatSize(bean.getLoadLength()),
                    SizeFormatter.formatSize(bean.getMediaLength())));
            setActionVisible(holder, true);
            holder.actionButton.setText(R.string.text_start);
        } else if (bean.getMediaState() == 4) {
            holder.sizeText.setText(R.string.text_download_waiting);
            setActionVisible(holder, false);
        } else {
            holder.sizeText.setText(getContext().getString(R.string.text_audio_downloading_size,
                    SizeFormatter.formatSize(bean.getLoadLength()),
                    SizeFormatter.formatSize(bean.getMediaLength())));
            setActionVisible(holder, true);
            holder.actionButton.setText(R.string.text_pause);
        }
    }

    public void setActionClickListener(OnActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    /**
     * The click is dropped when no listener is set.
     */
    private void dispatchActionClick(int position, MediaInfo bean) {
        if (null != actionClickListener) {
            actionClickListener.onActionClick(position, bean);
        }
    }

    private void setActionVisible(ViewHolder holder, boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the row.
        holder.actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPlayClickListener(OnPlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    protected void convert(ViewHolder helper, final MediaInfo background) {

        if (background == null) {
            return;
        }
        // The data index is computed once at bind time and captured by both click listeners. For
        // example, adapter position 4 with one header gives index 3, which is also the start index
        // passed to the player screen.
        final int position = helper.getAdapterPosition() - getHeaderLayoutCount();

        ImageLoader2.loadImageDefault(helper.headImage, background.getCover());
        helper.titleText.setText(background.getTitle() == null ? "" : background.getTitle());
        TextView tv_play = helper.getView(R.id.tv_play);
        TextView tv_collection = helper.getView(R.id.tv_collection);
        tv_play.setText(CountFormatter.formatCount(background.getPlayCount()));
        tv_collection.setText(CountFormatter.formatCount(background.getCollectCount()));
        helper.durationText.setText(DateUtils.formatDurationShort(background.getSeconds()));
        // The listener reads mode when the tap happens, but the more icon and the download status
        // are set at bind time, so visible rows show a new mode only after they are rebound.
        helper.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (mode) {
                    case 0:
                        final Context context = getContext();
                        // The player screen is started only from an Activity context, because
                        // start takes an Activity; it gets the whole data list and this row's
                        // index.
                        if (context instanceof Activity) {
                            AudioPlayingActivity.start((Activity) getContext(), getData(), position);
                        }
                        if (mode == 1) {
                            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_TRACK_FAVORITE_PLAY,
                                    "点击播放收藏页任意音频的总次数");
                        } else if (mode == 2) {
                            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_TRACK_HISTORY_PLAY,
                                    "点击播放历史页任意音频的总次数");
                        }
                        // Rebinds every row after the player screen is started.
                        notifyDataSetChanged();
                        break;
                    case 1:
                        if (playClickListener != null) playClickListener.onPlayClick(position);
                        break;
                    default:
                        break;
                }


            }
        });
        // The long-click listener is attached only if one was set before this bind.
        if (longClickListener != null) {
            helper.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(position, background);
                    }
                    // Returning false leaves the long press unconsumed, so a normal click can
                    // still fire when the finger lifts.
                    return false;
                }
            });
        }
        helper.nameText.setText(background.getName());
        // Visibility is set in both branches so a recycled row does not keep the tip of an earlier
        // item.
        if (background.isTodayUpdate()) {
            helper.tipText.setVisibility(View.VISIBLE);
        } else {
            helper.tipText.setVisibility(View.GONE);
        }
        helper.moreImage.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        // Ends the full bind with the same status code that the payload path uses, so both paths
        // show the same state.
        updateDownloadState(helper, background);

    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Looks up each child view once when the holder is created so binds avoid repeated
     * findViewById calls; any id missing from list_item_main_audio_play leaves its field null.
     */
    protected class ViewHolder extends BaseViewHolder {

        ImageView headImage;

        TextView durationText;

        TextView titleText;

        TextView nameText;

        ConstraintLayout contentLayout;

        TextView tipText;

        ImageView moreImage;

        TextView actionButton;

        TextView sizeText;


        public ViewHolder(View view) {
            super(view);
            headImage = view.findViewById(R.id.head_img);
            durationText = view.findViewById(R.id.video_duration_tv);
            titleText = view.findViewById(R.id.title_tv);
            nameText = view.findViewById(R.id.name_tv);
            contentLayout = view.findViewById(R.id.content_ll);
            tipText = view.findViewById(R.id.tv_tip);
            moreImage = view.findViewById(R.id.img_more);
            actionButton = view.findViewById(R.id.btn_action);
            sizeText = view.findViewById(R.id.audio_size_tv);
        }
    }
}
