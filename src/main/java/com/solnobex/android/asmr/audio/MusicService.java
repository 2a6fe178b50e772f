/*
 * Runs a media session service that mirrors the app's player into a media notification and sends
 * media-button and transport commands back to the player held by VoiceApplication. The app pushes
 * play state and track metadata in through custom session commands. The service's own controller
 * watches the session and passes each change through handlePlaybackState or handleMetadata to
 * updateNotification or the notification manager, which also moves the service into and out of the
 * foreground. The collected flag and mediaId, set by the metadata command, feed a broadcast
 * receiver that toggles the current track's favourite state and reports the result through
 * EventBus.
 */
package com.solnobex.android.asmr.audio;

import collect.CollectionEvent;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.app.PlayerConstants;
import com.solnobex.android.asmr.bean.EventMessage;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.solnobex.android.asmr.broadcast.BluetoothHeadsetReceiver;
import com.bralavan.xchat_android_core.audio.model.AudioModel2;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import io.reactivex.rxjava3.functions.BiConsumer;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import kotlin.Unit;

/**
 * 音乐播放通知服务
 */
public class MusicService extends MediaBrowserServiceCompat {

    private static final String TAG = "MusicService";

    private MediaSessionCompat mediaSession;
    private MediaControllerCompat mediaController;
    /**
     * Transport controls are forwarded to VoiceApplication. Skip and stop also push a state with
     * position 0 and speed 1.0, so the controller callback sees the change at once.
     */
    private MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            Log.d(TAG, "onCommand: " + command);
            switch (command) {
                case "command_update_play_state":
                    // The play state arrives as a PlaybackStateCompat state int. The position is
                    // always reported as 0, and the shared builder keeps the actions set in
                    // onCreate.
                    int playState = extras.getInt("play_state");
                    mediaSession.setPlaybackState(playbackStateBuilder.setState(playState, 0L, 1.0f).build());
                    break;
                case "command_update_metadata":
                    // Missing keys default to empty strings, so the metadata always carries all
                    // four fields.
                    String author = extras.getString("metadata_author", "");
                    String title = extras.getString("metadata_title", "");
                    String mediaId = extras.getString("metadata_media_id", "");
                    String uri = extras.getString("metadata_display_icon_uri", "");
                    MediaMetadataCompat mediaMetadata = new MediaMetadataCompat.Builder()
                            .putString(MediaMetadataCompat.METADATA_KEY_AUTHOR, author)
                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID,mediaId)
                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, uri)
                            .build();
                    mediaSession.setMetadata(mediaMetadata);
                    // Read by the notification when it is built and by the favourite receiver to
                    // decide whether to add or remove.
                    collected = extras.getBoolean("metadata_is_collected", false);
                    // Kept as the id that the favourite action sends; it must parse as a long when
                    // a favourite is removed.
                    MusicService.this.mediaId = mediaId;

                    break;
            }
        }

        @Override
        public void onPlay() {
            VoiceApplication.getInstance().resumePlayback();
        }

        @Override
        public void onSkipToNext() {
            VoiceApplication.getInstance().playNext();
            mediaSession.setPlaybackState(playbackStateBuilder.setState(PlaybackStateCompat.STATE_SKIPPING_TO_NEXT, 0L, 1.0f).build());
        }

        @Override
        public void onSkipToPrevious() {
            VoiceApplication.getInstance().playPrevious();
            mediaSession.setPlaybackState(playbackStateBuilder.setState(PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS, 0L, 1.0f).build());
        }

        @Override
        public void onPause() {
            VoiceApplication.getInstance().pausePlayback();
        }

        @Override
        public void onStop() {
            VoiceApplication.getInstance().stopPlayback();
            mediaSession.setPlaybackState(playbackStateBuilder.setState(PlaybackStateCompat.STATE_NONE, 0L, 1.0f).build());
        }

        @Override
        public void onSeekTo(long pos) {
            // The long position is narrowed to int and passed to seekToSecond unchanged.
            VoiceApplication.getInstance().seekToSecond((int) pos);
        }
    };

    /**
     * One builder is reused for every state, and each setState call changes only the state,
     * position and speed.
     */
    private PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder();

    private MediaNotificationManager notifier;

    /**
     * True between startForeground and stopForeground. While false, every state or metadata change
     * goes through updateNotification instead of patching the posted notification.
     */
    private boolean foreground = false;

    private CustomNotificationActionReceiver notificationReceiver;

    private final BluetoothHeadsetReceiver bluetoothReceiver = new BluetoothHeadsetReceiver();

    private boolean collected = false;

    private String mediaId;

    /**
     * The service watches its own session through this controller, so state set by commands or
     * transport callbacks reaches the notification by a single path.
     */
    private MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        @SuppressLint("SwitchIntDef")
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            handlePlaybackState(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            handleMetadata(metadata);
        }
    };

    @Override
    @SuppressLint("UnspecifiedImmutableFlag")
    public void onCreate() {
        super.onCreate();
        // Create a MediaSessionCompat
        mediaSession = new MediaSessionCompat(this, getClass().getSimpleName());

        // Enable callbacks from MediaButtons and TransportControls
        mediaSession.setCallback(sessionCallback);

        // 异步设置SessionActivity
        Observable.create(this::ensureSessionActivity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);
        // Actions go onto the shared builder. Later states built from it keep advertising play,
        // pause, skip and stop (the notification's swipe-away sends the stop key).
        mediaSession.setPlaybackState(playbackStateBuilder
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_STOP).build());

        mediaSession.setActive(true);
        // Set the session's token so that client activities can communicate with it.
        setSessionToken(mediaSession.getSessionToken());

        // The controller must exist before the notification manager, which receives both the
        // session and the controller.
        mediaController = new MediaControllerCompat(this, mediaSession.getSessionToken());
        mediaController.registerCallback(controllerCallback);
        // Registered here and unregistered in onDestroy; register ignores repeated calls.
        notificationReceiver = new CustomNotificationActionReceiver(this);
        notificationReceiver.register();
        notifier = new MediaNotificationManager(this, mediaSession, mediaController);

        // 广播监听有线耳机和蓝牙耳机的插拔事件
        IntentFilter filter = new IntentFilter(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        // Wired headset plugs and Bluetooth audio-state and connection changes all go to one
        // receiver, which is unregistered in onDestroy.
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter);
    }

    /** The notification's and the headset's media buttons come here through MediaButtonReceiver. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        mediaSession.setActive(false);
        mediaSession.release();
        notificationReceiver.unregister();
        unregisterReceiver(bluetoothReceiver);
    }


    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Only the app's own package running under its own uid may browse; any other client gets
        // null, which refuses the connection.
        if (clientPackageName.equals(getPackageName()) && clientUid == getApplicationInfo().uid) {
            return new BrowserRoot("/", null);
        }
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // There are no browsable children, so every request gets a null result.
        result.sendResult(null);
    }


    /**
     * 确保MediaSession的SessionActivity有设置到
     * @param emitter emitter
     * @throws Throwable Throwable
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void ensureSessionActivity(ObservableEmitter emitter) throws Throwable {
        // Wraps the app's launch intent so tapping the session's UI opens the app; FLAG_IMMUTABLE
        // is added on API 23 and up, where the flag exists.
        Intent sessionIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaSession.setSessionActivity(
                    PendingIntent.getActivity(this, 0, sessionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            mediaSession.setSessionActivity(
                    PendingIntent.getActivity(this, 0, sessionIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // Emits one item and completes; in onCreate this runs on an io thread and nothing observes
        // the values.
        emitter.onNext(Unit.INSTANCE);
        emitter.onComplete();
    }

    /**
     * 每当元数据发生变化时，更新通知。
     */
    private void handleMetadata(MediaMetadataCompat metadata) {
        // Until the service is in the foreground, a metadata change goes through
        // updateNotification, which may start the foreground. After that, only the metadata and
        // the favourite state are patched.
        if (!foreground) { // 前台还没有启动
            updateNotification();
        } else {
            notifier.updateMetadata(metadata, collected);
        }
    }

    /**
     * 每当播放状态发生变化时
     */
    @SuppressLint("SwitchIntDef")
    private void handlePlaybackState(PlaybackStateCompat state) {
        if (!foreground) { // 前台还没有启动
            updateNotification();
        } else {
            // In the foreground, playing and paused only toggle the play button, skip states
            // change nothing, and any other state, such as stopped or none, goes through
            // updateNotification.
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING:
                    notifier.updatePlayState(true);
                    break;
                case PlaybackStateCompat.STATE_PAUSED:
                    notifier.updatePlayState(false);
                    break;
                case PlaybackStateCompat.STATE_SKIPPING_TO_NEXT:
                case PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS:
                    break;
                default:
                    updateNotification();
                    break;
            }
        }
    }

    /**
     * 更新通知
     */
    @SuppressLint("SwitchIntDef")
    private void updateNotification() {
        // Reads state and metadata back from the controller rather than from the callback
        // arguments, so both handlers share one path.
        PlaybackStateCompat state = mediaController.getPlaybackState();
        // Skip building a notification when state is "none" or metadata is null.
        Notification notification = null;
        // No notification is built without metadata or in STATE_NONE, for example right after
        // onStop has pushed STATE_NONE.
        if (mediaController.getMetadata() != null && state.getState() != PlaybackStateCompat.STATE_NONE) {
            notification = notifier.buildNotification(state, collected);
        }
        // When buffering or playing and a notification was built, it is posted. The first time,
        // the service is started and promoted to the foreground with notification id 1000, so it
        // keeps running as a started service.
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_PLAYING:
                if (notification != null) {
                    notifier.postNotification(notification);
                    if (!foreground) {
                        ContextCompat.startForegroundService(getApplicationContext(), new Intent(getApplicationContext(), MusicService.class));
                        startForeground(1000, notification);
                        foreground = true;
                    }
                }
                break;
            default:
                // Any other state leaves the foreground only if the service was in it, and
                // STATE_NONE also stops the service. A built notification stays posted; without
                // one, stopForeground(true) removes it. When the service is not in the foreground,
                // nothing happens.
                if (foreground) {
                    stopForeground(false);
                    foreground = false;
                    if (state.getState() == PlaybackStateCompat.STATE_NONE) {
                        stopSelf();
                    }
                    if (notification != null) {
                        notifier.postNotification(notification);
                    } else {
                        stopForeground(true);
                    }
                }
                break;
        }
    }

    /**
     * Handles the notification's favourite button broadcast. The receiver is registered with
     * RECEIVER_NOT_EXPORTED where the flags overload exists, on API 26 and up.
     */
    public class CustomNotificationActionReceiver extends BroadcastReceiver {

        private final Context context;
        /**
         * Guards register and unregister, so repeated calls neither register twice nor unregister
         * a receiver that was never registered, which would throw.
         */
        private boolean registered = false;

        public CustomNotificationActionReceiver(Context context) {
            this.context = context;
        }

        void register() {
            if (registered) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(this, new IntentFilter("notification_custom_action_collect"),
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, new IntentFilter("notification_custom_action_collect"));
            }
            registered = true;
        }

        void unregister() {
            if (!registered) {
                return;
            }
            context.unregisterReceiver(this);
            registered = false;
        }

        @SuppressLint("CheckResult")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"notification_custom_action_collect".equals(intent.getAction())) {
                return;
            }
            BiConsumer<String, Throwable> callback = (key, ex) -> onCollectResult(key, ex);
            // collected decides the direction: true removes the favourite using mediaId parsed as
            // a long, and false adds it using the string id; both report to onCollectResult.
            if (collected) {
                AudioProductionModel.getInstance().deleteAudioCollect(Long.parseLong(mediaId))
                        .subscribe(callback);
            } else {
                AudioModel2.getInstance().collectAudio(mediaId)
                        .subscribe(callback);
            }
        }

        private void onCollectResult(String s, Throwable error) throws Throwable {
            if (error == null) {
                MediaInfo info = VoiceApplication.getInstance().currentMedia;
                int index = VoiceApplication.getInstance().currentIndex;
                List<MediaInfo> playlist = VoiceApplication.getInstance().playlist;
                // The flag and the count are computed from the old collected value, so these lines
                // must stay before the flip. The base is currentMedia's count, so 10 becomes 11
                // when adding and 9 when removing.
                playlist.get(index).setIsCollect(!collected);
                playlist.get(index).setCollectCount(collected ? info.getCollectCount() - 1 : info.getCollectCount() + 1);
                EventMessage eventMessage = new EventMessage();
                eventMessage.setType(PlayerConstants.PLAYER_CODE_FIRST);
                // Operation 2 is sent for an add and 3 for a removal, both with type
                // PLAYER_CODE_FIRST.
                eventMessage.setOperation(collected ? 3 : 2);
                EventBus.getDefault().post(eventMessage);
                collected =!collected;
                // The notification's favourite button is refreshed only after the flip, so it
                // shows the new state.
                notifier.updateCollected(collected);

                EventBus.getDefault().post(new CollectionEvent(info));
            } else {
                // On failure only a toast is shown, and collected and the playlist stay unchanged.
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
