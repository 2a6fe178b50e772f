/*
 * Builds and refreshes one custom media notification for the audio player, driven by the service's
 * media session and controller. The constructor prepares the click PendingIntents once, and
 * buildNotification creates the channel when it is missing, builds collapsed and expanded
 * RemoteViews from the controller's current metadata, and caches the finished Notification. The
 * update methods change those cached RemoteViews in place and repost them under one fixed id, so
 * buildNotification must run before any of them. Cover art loads asynchronously through Glide and,
 * once ready, is written into both views before a repost.
 */
package com.solnobex.android.asmr.audio;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.session.MediaButtonReceiver;

import com.netease.nim.uikit.common.util.sys.ReflectionUtil;
import com.netease.nim.uikit.support.glide.CustomTargetWrapper;
import com.solnobex.android.asmr.R;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.dratavan.xchat_android_library.utils.DeviceUtils;

import screen.ScreenUtil2;

import java.util.ArrayList;

public class MediaNotificationManager {

    private final Context context;

    /**
     * Fixed id for every notify call, so each post replaces the earlier notification instead of
     * adding a second one.
     */
    private static final int NOTIFICATION_ID = 1000;

    private final MediaSessionCompat mediaSession;

    private final MediaControllerCompat mediaController;

    private NotificationManagerCompat notificationManager;

    /**
     * Set by the first buildNotification call and returned unchanged by later calls, which
     * therefore ignore their arguments; the update methods and the cover callback repost this same
     * instance.
     */
    private Notification notification;

    /**
     * Null until buildNotification runs; updatePlayState, updateMetadata, updateCollected and the
     * cover callback all dereference it and the expanded views.
     */
    private RemoteViews collapsedViews;//通知栏折叠状态

    private RemoteViews expandedViews;//通知栏展开状态

    private PendingIntent deleteIntent;//结束通知

    private PendingIntent previousIntent;//上一曲

    private PendingIntent nextIntent;//下一曲

    private PendingIntent pauseIntent;//暂停

    private PendingIntent playIntent;//播放

    private PendingIntent collectIntent;//收藏

    private PendingIntent contentIntent;//打开

    /**
     * Live references to the bitmap list inside each RemoteViews' internal cache, read by
     * reflection below Android 12; clearing them before each cover update drops earlier covers
     * from that cache. They stay null on Android 12 and above or when reflection fails.
     */
    private ArrayList<Bitmap> collapsedBitmaps;// 通知栏折叠状态 记录加载的图片

    private ArrayList<Bitmap> expandedBitmaps;// 通知栏展开状态 记录加载的图片

    @SuppressLint("UnspecifiedImmutableFlag")
    public MediaNotificationManager(Context context, MediaSessionCompat sessionToken, MediaControllerCompat transportControls) {
        this.context = context;
        mediaSession = sessionToken;
        mediaController = transportControls;
        // MediaButtonReceiver wraps each playback action as a media key event for the app's media
        // button receiver; the pause button is given the play-pause toggle action rather than a
        // separate pause action.
        playIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                PlaybackStateCompat.ACTION_PLAY);
        pauseIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                (PlaybackStateCompat.ACTION_PLAY_PAUSE));
        nextIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        previousIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        // Attached as the delete intent, so dismissing the notification sends a stop action to the
        // session.
        deleteIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                (PlaybackStateCompat.ACTION_STOP));

        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // there; FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent per target
        // across instances.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;

        int contentIntentFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;

        // Tapping the collect button sends a broadcast with this custom action string instead of a
        // media key event.
        collectIntent = PendingIntent.getBroadcast(context, 0,
                new Intent("notification_custom_action_collect"), flags);
        // Tapping the notification body opens AudioPlayingActivity.
        contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, AudioPlayingActivity.class), contentIntentFlags);
        notificationManager = NotificationManagerCompat.from(context);
    }

    /**
     * state chooses the play/pause icon and intent and isCollected the collect icon, but only on
     * the first call; after that the cached notification is returned as is and callers must use
     * the update methods to change it.
     */
    public Notification buildNotification(PlaybackStateCompat state, boolean isCollected) {

        if (notification != null) {
            return notification;
        }

        // From Android 8 a notification needs an existing channel; channelExists looks up the same
        // channel id used by the builder below, so the channel is created only once.
        if (shouldCreateChannel()) {
            createChannel();
        }

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,
                        "com.solnobex.android.assmr.MUSIC_CHANNEL");

        // On devices whose manufacturer string equals the checked value, the notification
        // background is tinted with the controller color and colorized.
        if (TextUtils.equals(DeviceUtils.getManufacturer(), "samsung")) {
            notificationBuilder.setColor(context.getResources().getColor(R.color.bg_notification_music_controller))
                    .setColorized(true);
        }

        // 构建自定义通知栏展开/折叠视图
        collapsedViews = buildViews(state, isCollected, R.layout.layout_notify_media_controller);
        // Both views are built from the same state and flag so the two layouts start out
        // consistent.
        expandedViews = buildViews(state, isCollected, R.layout.layout_notify_media_controller_big);

        //反射获取 BitmapCache 中记录的bitmap
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            try {
                Object twControllerViewCache = ReflectionUtil.getFieldValue(collapsedViews, "mBitmapCache");
                collapsedBitmaps = (ArrayList<Bitmap>) ReflectionUtil.getFieldValue(twControllerViewCache, "mBitmaps");
                Object twControllerBigViewCache = ReflectionUtil.getFieldValue(expandedViews, "mBitmapCache");
                expandedBitmaps = (ArrayList<Bitmap>) ReflectionUtil.getFieldValue(twControllerBigViewCache, "mBitmaps");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // For the two device models listed in hasPaddingQuirk, the root gets extra padding
        // (horizontal only when collapsed, on all sides when expanded), the title and author text
        // colors are set explicitly, and no media style is applied; on other devices, the
        // decorated media style bound to the session token is applied unless the model check or
        // DeviceUtils.isSpecialRom rules it out.
        if (hasPaddingQuirk()) {
            int p = ScreenUtil2.getPixels(context, getQuirkPadding());
            collapsedViews.setViewPadding(R.id.notify_media_controller_root, p, 0, p, 0);
            expandedViews.setViewPadding(R.id.notify_media_controller_root, p, p, p, p);
            collapsedViews.setTextColor(R.id.notification_title, context.getResources().getColor(R.color.color_FFFFFF));
            collapsedViews.setTextColor(R.id.notification_author, context.getResources().getColor(R.color.color_80ffffff));
            expandedViews.setTextColor(R.id.notification_title, context.getResources().getColor(R.color.color_FFFFFF));
            expandedViews.setTextColor(R.id.notification_author, context.getResources().getColor(R.color.color_80ffffff));
        } else if (!TextUtils.equals(DeviceUtils.getModel(), "OS105") &&
                !DeviceUtils.isSpecialRom()) {
            // OS105 及特定系统不设置自定义媒体样式
            notificationBuilder.setStyle(
                    new androidx.media.app.NotificationCompat.DecoratedMediaCustomViewStyle()
                            .setMediaSession(mediaSession.getSessionToken()));
        }

        // Auto-cancel is off so a tap does not remove the player controls, and public visibility
        // shows the full content on the lock screen.
        notification = notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
                .setCustomContentView(collapsedViews)
                .setCustomBigContentView(expandedViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(false)
                .build();

        // The cover load starts only after notification is assigned, because its callback reposts
        // that field; requires non-null controller metadata, as buildViews does.
        loadCover(mediaController.getMetadata().getDescription().getIconUri());

        return notification;
    }

    /**
     * 通知栏播放暂停切换
     */
    public void updatePlayState(boolean isPlaying) {
        // A playing state shows the pause icon wired to the play-pause toggle, and any other state
        // shows the play icon wired to the play intent; both layouts get the same pair.
        PendingIntent pendingIntent;
        int icon;
        if (isPlaying) {
            pendingIntent = pauseIntent;
            icon = R.drawable.ic_notification_pause;
        } else {
            pendingIntent = playIntent;
            icon = R.drawable.ic_notification_play;
        }
        collapsedViews.setOnClickPendingIntent(R.id.notification_action_play_pause, pendingIntent);
        collapsedViews.setImageViewResource(R.id.notification_action_play_pause, icon);
        expandedViews.setOnClickPendingIntent(R.id.notification_action_play_pause, pendingIntent);
        expandedViews.setImageViewResource(R.id.notification_action_play_pause, icon);
        // Changes to RemoteViews reach the shade only through a new notify call, so the cached
        // notification is reposted here.
        postNotification(notification);
    }

    /**
     * 其他布局元素数据更新
     */
    public void updateMetadata(MediaMetadataCompat metadata, boolean isCollected) {
        // Text and collect icon change here without a direct repost; they appear when loadCover's
        // callback reposts after the new cover bitmap is ready.
        MediaDescriptionCompat description = metadata.getDescription();
        // 刷新标题
        collapsedViews.setTextViewText(R.id.notification_title, description.getTitle());
        collapsedViews.setTextViewText(R.id.notification_author, description.getSubtitle());
        // 刷新收藏
        collapsedViews.setImageViewResource(R.id.notification_action_collection,
                isCollected ? R.drawable.ic_notification_collected : R.drawable.ic_notification_collect);
        // 刷新标题
        expandedViews.setTextViewText(R.id.notification_title, description.getTitle());
        expandedViews.setTextViewText(R.id.notification_author, description.getSubtitle());
        // 刷新收藏
        expandedViews.setImageViewResource(R.id.notification_action_collection,
                !isCollected ? R.drawable.ic_notification_collect : R.drawable.ic_notification_collected);
        //刷新封面
        loadCover(description.getIconUri());
    }

    /**
     * 只更新收藏状态
     */
    public void updateCollected(boolean isCollected) {
        // 刷新收藏
        collapsedViews.setImageViewResource(R.id.notification_action_collection,
                isCollected ? R.drawable.ic_notification_collected : R.drawable.ic_notification_collect);
        // The negated condition gives the same mapping as the collapsed line: collected shows the
        // collected icon.
        expandedViews.setImageViewResource(R.id.notification_action_collection,
                !isCollected ? R.drawable.ic_notification_collect : R.drawable.ic_notification_collected);
        postNotification(notification);
    }

    /**
     * 前台显示通知栏
     */
    public void postNotification(Notification notification) {
        // Reuses NOTIFICATION_ID, so every call updates the single existing notification.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 创建音乐通知渠道
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private void createChannel() {
        String name = context.getString(R.string.notification_music_channel);
        // Low importance makes the channel silent, so playback updates do not sound or pop up.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel mChannel = new NotificationChannel("com.solnobex.android.assmr.MUSIC_CHANNEL", name, importance);

        notificationManager.createNotificationChannel(mChannel);
    }

    /**
     * Channels exist only from Android 8, and this check keeps createChannel and channelExists,
     * both marked for that level, from running earlier.
     */
    private boolean shouldCreateChannel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !channelExists();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private boolean channelExists() {
        // Returns null for a channel id that was never created.
        return notificationManager.getNotificationChannel("com.solnobex.android.assmr.MUSIC_CHANNEL") != null;
    }

    /**
     * 通知栏视图构建
     *
     * @param state        播放状态
     * @param isCollected  是否收藏
     * @param layoutResId  布局
     * @return RemoteViews 通知视图显示的内容
     */
    private RemoteViews buildViews(PlaybackStateCompat state, boolean isCollected, @LayoutRes int layoutResId) {

        // The title, author and the rest come from the controller's current metadata, which must
        // not be null when a notification is built.
        MediaDescriptionCompat description = mediaController.getMetadata().getDescription();

        RemoteViews views = new RemoteViews(context.getPackageName(), layoutResId);

        views.setTextViewText(R.id.notification_title, description.getTitle());
        views.setTextViewText(R.id.notification_author, description.getSubtitle());
        views.setImageViewResource(R.id.notification_action_collection,
                isCollected ? R.drawable.ic_notification_collected : R.drawable.ic_notification_collect);

        views.setOnClickPendingIntent(R.id.notification_action_skip_to_previous, previousIntent);
        views.setOnClickPendingIntent(R.id.notification_action_skip_to_next, nextIntent);
        views.setOnClickPendingIntent(R.id.notification_action_collection, collectIntent);
        // Only STATE_PLAYING gets the pause control; paused, stopped, buffering and every other
        // state get the play control.
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            views.setOnClickPendingIntent(R.id.notification_action_play_pause, pauseIntent);
            views.setImageViewResource(R.id.notification_action_play_pause, R.drawable.ic_notification_pause);
        } else {
            views.setOnClickPendingIntent(R.id.notification_action_play_pause, playIntent);
            views.setImageViewResource(R.id.notification_action_play_pause, R.drawable.ic_notification_play);
        }

        return views;
    }

    /*
     * 某些机型的通知栏布局需要特殊处理
     */
    private boolean hasPaddingQuirk() {
        String deviceModel = DeviceUtils.getModel();
        // TextUtils.equals handles null, so an unknown model simply gives false.
        return TextUtils.equals(deviceModel, "OPPO R9s") ||
                TextUtils.equals(deviceModel, "vivo X6D");
    }

    /**
     * Value passed to ScreenUtil2.getPixels for the two models matched by hasPaddingQuirk; any
     * other model gets 0, though the caller only asks when hasPaddingQuirk is true.
     */
    private int getQuirkPadding() {
        String deviceModel = DeviceUtils.getModel();
        if (TextUtils.equals(deviceModel, "OPPO R9s")) {
            return 15;
        } else if (TextUtils.equals(deviceModel, "vivo X6D")) {
            return 20;
        }
        return 0;
    }

    public void loadCover(Uri uri) {
        String url;
        // A null URI or one whose string is empty becomes an empty url, and Glide then loads the
        // bundled default cover instead.
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            url = uri.toString();
        } else {
            url = "";
        }
        com.bumptech.glide.Glide
                .with(context)
                .asBitmap()
                .load(TextUtils.isEmpty(url) ? R.drawable.default_cover : url)
                .placeholder((R.drawable.default_cover))
                .into(new CustomTargetWrapper<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        //先清空之前加载的bitmap记录
                        if (collapsedBitmaps != null) {
                            collapsedBitmaps.clear();
                        }
                        if (expandedBitmaps != null) {
                            expandedBitmaps.clear();
                        }
                        //更新bitmap
                        collapsedViews.setImageViewBitmap(R.id.iv_cover, bitmap);
                        expandedViews.setImageViewBitmap(R.id.iv_cover, bitmap);
                        // Reposting pushes the new cover, along with any pending text changes from
                        // updateMetadata, to the shade.
                        MediaNotificationManager.this.postNotification(MediaNotificationManager.this.notification);
                    }
                });
    }

}
