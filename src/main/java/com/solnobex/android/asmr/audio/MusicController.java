/*
 * Process-wide singleton that connects to MusicService through a MediaBrowserCompat and forwards
 * playback commands to its session, plus helpers that edit the shared playlist held by
 * VoiceApplication. The connection is asynchronous: mediaController and transportControls stay
 * null until onConnected runs, and until then the forwarding methods return without effect and the
 * state queries return false. Player events arrive over EventBus on the main thread and become
 * custom session commands that update the service's metadata and play state. Queue edits insert
 * after the current index, show a toast, inform PlayListManager and post a PlayListChangedEvent
 * when anything is subscribed.
 */
package com.solnobex.android.asmr.audio;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.solnobex.android.asmr.R;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import event.PlayListChangedEvent;
import event.PlayModeChangedEvent;

import report.PlayReporter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import playlist.PlayListManager;

import playstate.AudioPlayStateEvent;

/**
 * 音频播放的操作类，使用MediaControllerCompat 管理MusicService
 */
public class MusicController {
    private static final String TAG = "d";

    /**
     * Created lazily by getInstance with the application context, and kept for the life of the
     * process.
     */
    private static MusicController instance;

    private MediaControllerCompat mediaController;

    private MediaControllerCompat.TransportControls transportControls;

    private MediaBrowserCompat mediaBrowser;

    // 监听状态改变
    private MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            super.onMetadataChanged(metadata);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);
        }
    };

    /**
     * connect starts an asynchronous bind to MusicService, and the EventBus registration is what
     * delivers onAudioPlayStateEvent; the controller fields stay null until onConnected.
     */
    MusicController(Context context) {
        MediaBrowserCompat.ConnectionCallback connectionCallback =
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        try {
                            // The session token is available only once the browser is connected,
                            // which is why the controller and transport controls are created here
                            // rather than in the constructor.
                            MediaSessionCompat.Token token = mediaBrowser.getSessionToken();
                            mediaController = new MediaControllerCompat(context, token);
                            mediaController.registerCallback(controllerCallback);
                            transportControls = mediaController.getTransportControls();
                        } catch (Throwable throwable) {
                            throw throwable;
                        }
                    }
                };

        mediaBrowser = new MediaBrowserCompat(context,
                new ComponentName(context, MusicService.class),
                connectionCallback,
                null);

        mediaBrowser.connect();
        EventBus.getDefault().register(this);
    }

    /**
     * The player's changes reach the service's session, which its notification and the media
     * buttons read: a new audio's details, and whether it plays, is paused or stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioPlayStateEvent(AudioPlayStateEvent event) {
        // Progress ticks are ignored because they change neither the track nor the play state. A
        // start event with media info first sends the new metadata, then the state: playing maps
        // to STATE_PLAYING, otherwise a pause event maps to STATE_PAUSED and anything else to
        // STATE_STOPPED.
        int state = event.getPlayState().getState();
        if (state == VoiceApplication.PLAY_STATE_PROGRESS) {
            return;
        }
        if (state == VoiceApplication.PLAY_STATE_START && event.getMediaInfo() != null) {
            updateMetadata(event.getMediaInfo());
        }
        updatePlayState(event.isPlaying() ? PlaybackStateCompat.STATE_PLAYING
                : state == VoiceApplication.PLAY_STATE_PAUSE ? PlaybackStateCompat.STATE_PAUSED
                : PlaybackStateCompat.STATE_STOPPED);
    }

    /** Seeks the current audio to this second. */
    public void seekTo(long second) {
        // Does nothing before the service connects; the value is passed to the transport controls
        // unchanged.
        if (transportControls == null) {
            return;
        }
        transportControls.seekTo(second);
    }

    /**
     * 获取单例
     *
     * @return MusicController instance
     */
    public static MusicController getInstance() {
        if (instance == null) {
            instance = new MusicController(VoiceApplication.getInstance().getApplicationContext());
        }
        return instance;
    }

    /**
     * Commands sent before the connection completes are dropped with a log line; the reply goes to
     * a Handler on the calling thread's Looper and only its result code is logged.
     */
    private void sendCommand(String command, Bundle args) {
        if (mediaController == null) {
            Log.d(TAG, "sendCommand: MusicService not connected");
            return;
        }
        mediaController.sendCommand(command, args, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                Log.d(TAG, "onReceiveResult: " + resultCode);
            }
        });
    }

    /**
     * Without a valid current index, the media is played directly instead of queued. With queue
     * [A, B, C] at index 0, adding D gives [A, D, B, C]; adding A or B only shows the
     * already-exists toast, since duplicates are checked against the current and the next item
     * only. At the last index the media is appended.
     */
    public void addNextToQueue(MediaInfo mediaInfo) {
        List<MediaInfo> queue = VoiceApplication.getInstance().playlist;
        int queueIndex = VoiceApplication.getInstance().currentIndex;
        if (CollectionUtils.isEmpty(queue) || queueIndex < 0 || queueIndex >= queue.size()) {
            VoiceApplication.getInstance().playMedia(mediaInfo);
        } else {
            Context context = VoiceApplication.getInstance().getApplicationContext();
            String toast;
            if (queue.size() != 0 && queue.get(queueIndex).getMediaId() == mediaInfo.getMediaId()) {
                toast = context.getString(R.string.audio_already_existed);
                VoiceApplication.getInstance().showToast(toast);
                return;
            }
            if (queue.size() == 0) {
                final ArrayList<MediaInfo> list = new ArrayList<>();
                list.add(mediaInfo);
                VoiceApplication.getInstance().setPlaylist(list, 0);
                toast = context.getString(R.string.had_added_to_next_to_play);
                VoiceApplication.getInstance().showToast(toast);
            } else if (queueIndex == queue.size() - 1) {
                queue.add(mediaInfo);
                toast = context.getString(R.string.had_added_to_next_to_play);
                VoiceApplication.getInstance().showToast(toast);
            } else if (queueIndex < queue.size() - 1) {
                if (queue.get(queueIndex + 1).getMediaId() == mediaInfo.getMediaId()) {
                    toast = context.getString(R.string.audio_already_existed);
                    VoiceApplication.getInstance().showToast(toast);
                    return;
                } else {
                    queue.add(queueIndex + 1, mediaInfo);
                    toast = context.getString(R.string.had_added_to_next_to_play);
                    VoiceApplication.getInstance().showToast(toast);
                }
            }

            // The shared list and PlayListManager are updated separately, so both must receive the
            // same insertion.
            PlayListManager.getInstance().insertNext(mediaInfo);

            // The event is posted only when a subscriber is registered, so no event is sent while
            // no one listens.
            if (EventBus.getDefault().hasSubscriberForEvent(PlayListChangedEvent.class)) {
                EventBus.getDefault().post(new PlayListChangedEvent());
                AbsNimLog.e(TAG, "post a event to notify data set changed");
            }
        }
    }


    /**
     * Removes from the caller's list, in place, every item whose id already appears anywhere in
     * the queue, then inserts the rest right after the current index in their given order. With
     * queue [A, B] at index 0 and input [B, C], B is dropped and the queue becomes [A, C, B]. An
     * index at or past the end replaces the playlist with the input, starting at 0.
     */
    public void addAllToQueue(List<MediaInfo> mediaInfo) {
        if (CollectionUtils.isEmpty(mediaInfo)) {
            return;
        }
        List<MediaInfo> queue = VoiceApplication.getInstance().playlist;
        int queueIndex = VoiceApplication.getInstance().currentIndex;
        String toast;
        if (queueIndex >= queue.size()) {
            VoiceApplication.getInstance().setPlaylist(mediaInfo, 0);
        } else {
            Context context = VoiceApplication.getInstance().getApplicationContext();
            if (!CollectionUtils.isEmpty(queue)) {
                for (int i = 0; i < mediaInfo.size(); i++) {
                    for (int j = 0; j < queue.size(); j++) {
                        // The size check covers the case where earlier removals shortened the list
                        // below i.
                        if (mediaInfo.size() > i && queue.get(j).getMediaId() == mediaInfo.get(i).getMediaId()) {
                            mediaInfo.remove(mediaInfo.get(i));
                            // 删除后重新检查当前位置的元素
                            i--;
                            break;
                        }
                    }
                }
            }

            // Every item was already queued, so nothing is inserted and only the already-exists
            // toast is shown.
            if (CollectionUtils.isEmpty(mediaInfo)) {
                toast = context.getString(R.string.audio_already_existed);
                VoiceApplication.getInstance().showToast(toast);
                return;
            }

            if (queue.size() == 0) {
                VoiceApplication.getInstance().setPlaylist(mediaInfo, 0);
                toast = context.getString(R.string.had_added_to_next_to_play);
                VoiceApplication.getInstance().showToast(toast);
            } else if (queueIndex == queue.size() - 1) {
                queue.addAll(mediaInfo);
                toast = context.getString(R.string.had_added_to_next_to_play);
                VoiceApplication.getInstance().showToast(toast);
            } else if (queueIndex < queue.size() - 1) {
                // Inserting at index + 1 puts the whole batch before the item that was next.
                queue.addAll(queueIndex + 1, mediaInfo);
                toast = context.getString(R.string.had_added_to_next_to_play);
                VoiceApplication.getInstance().showToast(toast);
            }
            PlayListManager.getInstance().insertAllNext(mediaInfo);

            if (EventBus.getDefault().hasSubscriberForEvent(PlayListChangedEvent.class)) {
                EventBus.getDefault().post(new PlayListChangedEvent());
                AbsNimLog.e(TAG, "post a event to notify data set changed");
            }

        }

    }

    public void switchPlayMode() {
        int playMode = VoiceApplication.getInstance().getPlayMode();
        // Cycles through three modes: 0 to 1, 1 to 2, 2 back to 0.
        playMode = (playMode + 1) % 3;
        VoiceApplication.getInstance().setPlayMode(playMode);
        EventBus.getDefault().post(new PlayModeChangedEvent(playMode));
    }

    /**
     * False while disconnected or while the session is not ready; true only when the session
     * reports STATE_NONE.
     */
    public boolean isStopped() {
        return mediaController == null
                ? false
                : !mediaController.isSessionReady()
                ? false
                : mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_NONE;
    }

    /**
     * Reads the session's state, so it reflects the last state sent to the service rather than the
     * player itself.
     */
    public boolean isPlaying() {
        return mediaController == null
                ? false
                : mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING;
    }

    /**
     * Uses the application's own current media and playing flag, not the session, so it works
     * before the service connects.
     */
    public boolean isCurrentMedia(long id) {
        MediaInfo mediaInfo = VoiceApplication.getInstance().currentMedia;
        return mediaInfo != null && id == mediaInfo.getMediaId() && VoiceApplication.getInstance().isPlaying();
    }

    ////////////// 对以下方法通过 Transport Controls 进行转发 /////////////////

    public void pause() {
        if (transportControls == null) {
            return;
        }
        transportControls.pause();
    }

    public void play() {
        if (transportControls == null) {
            return;
        }
        transportControls.play();
    }

    /**
     * These bundle keys are what the service reads for "command_update_metadata"; the media id is
     * sent as a string.
     */
    public void updateMetadata(MediaInfo musicInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("metadata_author", musicInfo.getName());
        bundle.putString("metadata_title", musicInfo.getTitle());
        bundle.putString("metadata_media_id", String.valueOf(musicInfo.getMediaId()));
        bundle.putString("metadata_display_icon_uri", musicInfo.getCover());
        bundle.putBoolean("metadata_is_collected", musicInfo.isCollected());

        sendCommand("command_update_metadata", bundle);
    }

    /**
     * state is a PlaybackStateCompat constant, as chosen in onAudioPlayStateEvent.
     */
    public void updatePlayState(int state) {
        Bundle bundle = new Bundle();
        bundle.putInt("play_state", state);

        sendCommand("command_update_play_state", bundle);
    }

    public void skipToNext() {
        if (transportControls == null) {
            return;
        }
        transportControls.skipToNext();
    }

    public void stop() {
        if (transportControls == null) {
            return;
        }
        // The stop report for the current media's id and uid is made before the stop command is
        // sent.
        MediaInfo mediaInfo = VoiceApplication.getInstance().currentMedia;
        if (mediaInfo != null) {
            PlayReporter.INSTANCE.reportStop(mediaInfo.getMediaId(), mediaInfo.getUid());
        }
        transportControls.stop();
    }
}
