/*
 * Runs an Android started service that keeps the app in the foreground with an ongoing
 * notification while the user is in a room. start() and stop() are the static entry points.
 * onCreate registers the "IN_ROOM" channel on API 26+ before onStartCommand posts a notification
 * on that channel. onStartCommand builds the notification from the current room held by
 * AvRoomDataManager, not from the intent extra. When no room is current, it still enters the
 * foreground briefly and then stops itself. isForeground records whether startForeground ran, so
 * onDestroy knows whether to remove the notification.
 */
package com.dratavan.erban.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.reciever.NotificationClickReceiver;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

public class DaemonService extends Service{

    /**
     * Static final, so the channel name is resolved once from the application context when the
     * class loads and is not refreshed on a later locale change.
     */
    private static final String CHANNEL_NAME= AppContextHolder.getInstance().getString(R.string.md5_d273c66f0f1a83da84c5b8c28e949e42);
    private String roomTitle;

    /**
     * Set only after startForeground succeeds; onDestroy reads it to decide whether stopForeground
     * is needed.
     */
    private boolean isForeground=false;

    /**
     * Notification channels exist only on API 26+, so callers guard this with an SDK check;
     * registering the same id again does not add a second channel.
     */
    @TargetApi(26)
    private void createChannel(String id, String name, int importance){
        NotificationChannel channel=new NotificationChannel(id,name,importance);
        NotificationManager manager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    /**
     * mCurrentRoomInfo must be non-null, because getTitle() is called on it unguarded.
     */
    public static void start(Context mContext, RoomInfo mCurrentRoomInfo) {
        Intent intent=new Intent(mContext,DaemonService.class);
        intent.putExtra("title", mCurrentRoomInfo.getTitle());
        // On API 26+ a service started from the background must use startForegroundService, and
        // the service then has to call startForeground within the system's time limit.
        if(Build.VERSION.SDK_INT>=26){
            mContext.startForegroundService(intent);
        }else{
            mContext.startService(intent);
        }
    }

    public static void stop(Context mContext) {
        Intent intent=new Intent(mContext,DaemonService.class);
        mContext.stopService(intent);
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel must exist before onStartCommand posts a notification with channel id
        // "IN_ROOM", or that notification would have no valid channel on API 26+.
        if(Build.VERSION.SDK_INT>=26){
            createChannel("IN_ROOM",CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when startForeground never ran, for example if the service is destroyed before
        // onStartCommand.
        if(isForeground) {
            stopForeground(true);
        }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RoomInfo mRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mRoomInfo != null) {
            roomTitle = mRoomInfo.getTitle();
            Notification.Builder builder=new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(roomTitle);
            builder.setContentText(AppContextHolder.getInstance().getString(R.string.md5_f299330e3c9f6a5e4d221288caee483f));
            builder.setTicker(AppContextHolder.getInstance().getString(R.string.md5_3fcad72395a13ef634fa3ec57a1eff1a));
            Intent notificationIntent=new Intent(this, NotificationClickReceiver.class);
            PendingIntent mPendingIntent ;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                // The request code is the current time cast to int, so separate starts normally
                // get distinct PendingIntents. From API 31 (S) a mutability flag is mandatory,
                // which is why FLAG_IMMUTABLE is added only there.
                mPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), (int) System.currentTimeMillis(), notificationIntent,PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_UPDATE_CURRENT);
            }else {
                mPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), (int) System.currentTimeMillis(), notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            }
            builder.setContentIntent(mPendingIntent);
            if(Build.VERSION.SDK_INT>=26) {
                builder.setChannelId("IN_ROOM");
            }
            Notification notification=builder.build();
            // The fixed id 100 means a repeated start replaces the existing notification instead
            // of adding another one.
            startForeground(100,notification);
            isForeground=true;
        } else {
            Notification.Builder builder=new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentText(AppContextHolder.getInstance().getString(R.string.md5_69da9dccde84b94371b5eddd314c43f6));
            builder.setTicker(AppContextHolder.getInstance().getString(R.string.md5_69da9dccde84b94371b5eddd314c43f6));
            if(Build.VERSION.SDK_INT>=26) {
                builder.setChannelId("IN_ROOM");
            }
            Notification notification=builder.build();
            // Even with no room, startForeground is still called to meet the
            // startForegroundService contract, and only then does stopSelf end the service.
            startForeground(100,notification);
            isForeground=true;
            stopSelf();
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated until start() is
        // called again.
        return START_NOT_STICKY;
    }

}
