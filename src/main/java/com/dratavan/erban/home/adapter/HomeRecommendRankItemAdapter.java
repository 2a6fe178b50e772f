/*
 * Shows a ranked list of audio items, each with a cover, play count, title, name, duration, a live
 * marker and a play/pause icon, and routes taps to the player screen, a live room or in-place
 * playback. Clicks on the row or a non-live cover record the position, open AudioPlayingActivity
 * and send a statistic. The play/pause button pauses the current item, or starts the tapped item
 * once the user has confirmed leaving any room. The icons are redrawn by notifyItemChanged calls
 * after each position change and after each EventBus playback-state event.
 */
package com.dratavan.erban.home.adapter;

import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.audio.MusicController;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.event.ExitRoomEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.adapters.AbstractBaseAdapter;

import app.image.ImageLoader;
import app.util.DateUtils;
import playstate.AudioPlayStateEvent;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dialog.DialogManager;

public class HomeRecommendRankItemAdapter extends AbstractBaseAdapter<MediaInfo, BaseViewHolder> {
    /**
     * Holds the last position passed to updatePlayingPosition, so AudioPlayStateEvent knows which
     * row to redraw.
     */
    private int playingPosition;

    public HomeRecommendRankItemAdapter() {
        super(R.layout.item_home_rank);
        // BaseQuickAdapter sends clicks on these three view ids to the child-click listener, which
        // passes them to onItemChildClick.
        addChildClickViewIds(R.id.item_home_rank, R.id.iv_cover, R.id.iv_play_pause);
        setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The listener's position indexes the adapter's data list directly.
        MediaInfo item = (MediaInfo) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.item_home_rank:
                updatePlayingPosition(position);
                AudioPlayingActivity.start(getContext(), item);
                reportPlayPosition(position);
                break;
            case R.id.iv_cover:
                // A live item opens its room by uid instead of the audio player.
                if (item.isLive()) {
                    AVRoomActivity.openRoom(getContext(), item.getUid());
                } else {
                    updatePlayingPosition(position);
                    AudioPlayingActivity.start(getContext(), item);
                    reportPlayPosition(position);
                }
                break;
            case R.id.iv_play_pause:
                // Tapping the button on the item that is already current pauses it rather than
                // restarting it.
                if (MusicController.getInstance().isCurrentMedia(item.getMediaId())) {
                    MusicController.getInstance().pause();
                } else {
                    // While the user is in a room, playback starts only after they confirm the
                    // dialog. Confirming posts ExitRoomEvent (only if a subscriber exists) and
                    // exits the chat room, then plays.
                    if (AvRoomDataManager.get().isInRoom()) {
                        new DialogManager(getContext()).showOkCancelDialog(getContext().getString(R.string.dialog_tips_exit_room), new DialogManager.OkListener() {
                            @Override
                            public void onOk() {
                                if (EventBus.getDefault().hasSubscriberForEvent(ExitRoomEvent.class)) {
                                    EventBus.getDefault().post(new ExitRoomEvent());
                                }
                                AbsNimLog.e("HomeRecommendRankItemAd", "playMedia -> exitRoom");
                                ChatRoomManager.getModel().exitRoom(null);
                                playMedia(position);
                            }
                        });
                    } else {
                        playMedia(position);
                    }
                }
                break;
        }
    }

    private void playMedia(int position) {
        updatePlayingPosition(position);
        MediaInfo mediaInfo = getData().get(position);
        // This compares references, so it only resumes when this exact MediaInfo instance is the
        // app's current media. An equal but different object takes the else branch and replaces
        // the playlist.
        if (VoiceApplication.getInstance().currentMedia != null && VoiceApplication.getInstance().currentMedia == mediaInfo) {
            MusicController.getInstance().play();
        } else {
            // Playback starts from a one-item playlist at index 0, so playback is limited to the
            // tapped item.
            ArrayList<MediaInfo> playList = new ArrayList<>();
            playList.add(mediaInfo);
            VoiceApplication.getInstance().setPlaylist(playList, 0);
            reportPlayPosition(position);
        }
    }

    private void updatePlayingPosition(int position) {
        playingPosition = position;
        // Redraws every row whose media is currently playing so its icon can switch. The newly
        // tapped row is redrawn later by AudioPlayStateEvent through playingPosition.
        for (int i = 0; i < getData().size(); i++) {
            if (MusicController.getInstance().isCurrentMedia(getData().get(i).getMediaId())) {
                notifyItemChanged(i);
            }
        }
    }

    private void reportPlayPosition(int position) {
        // Sends a one-entry map. For example, a tap on the third row reports position "2".
        Map<String, String> map = new ArrayMap<>(1);
        map.put("position", String.valueOf(position));
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_POPULARITY_RANK1,
                map);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AudioPlayStateEvent(AudioPlayStateEvent event) {
        // An event whose playback state equals 1 is ignored. Any other state redraws only the row
        // at playingPosition.
        if (event.getPlaybackState().getState() == 1) {
            return;
        }
        notifyItemChanged(playingPosition);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registering on attach and unregistering on detach means playback events reach the
        // adapter only while it is attached to a RecyclerView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaInfo item) {
        ImageView cover = helper.getView(R.id.iv_cover);
        ImageLoader.loadBitmap(item.getCover(), cover);
        helper.setText(R.id.tv_play_count, String.valueOf(item.getPlayCount()));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_nick, item.getName());
        helper.setText(R.id.tv_time, DateUtils.formatDurationShort(item.getSeconds()));
        helper.setVisible(R.id.tv_playing, item.isLive());
        // The icon is chosen at bind time from whether this item is the controller's current
        // media, so it changes only when the row is rebound.
        helper.setImageResource(R.id.iv_play_pause,
                MusicController.getInstance().isCurrentMedia(item.getMediaId()) ?
                        R.drawable.ic_home_rank_pause : R.drawable.ic_home_rank_play);
    }
}
