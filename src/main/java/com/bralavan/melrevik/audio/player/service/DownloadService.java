/*
 * A started service that drives audio downloads through the Aria library. The static start helpers
 * pack a command code and a media id into an Intent. onStartCommand dispatches on that code to a
 * handler, which usually looks up the media in AudioProductionModel and then tells Aria to create,
 * stop, resume or cancel a task. Aria reports progress back through the listener proxy to the on*
 * methods. These write download state, lengths and the local path to the model and notify
 * AudioDownloadManager. Each task carries its media id as its extend field, which is how a
 * callback maps a task back to its media.
 */
package com.bralavan.melrevik.audio.player.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.Nullable;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.util.AudioDownloadManager;

import io.reactivex.rxjava3.functions.BiConsumer;

import java.util.ArrayList;
import java.util.List;

public class DownloadService extends Service {


    /**
     * Maps a media id, as a string, to the "true" or "false" toast flag of its download request.
     * handleDownload adds the entry and onComplete removes it.
     */
    private ArrayMap<String, String> downloadMap = new ArrayMap<>();

    private List<String> pendingTaskIds = new ArrayList<>();

    /**
     * Cancels by the Aria task id passed as a string. handleCancel parses that id to a long.
     */
    public static void startCancel(Context context, long mediaId, String taskId) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_media_id", mediaId);
        intent.putExtra("key_cmd", KEY_CANCEL);
        intent.putExtra("key_task_id", taskId);
        context.startService(intent);
    }

    private void handleCancel(Intent intent) {
        long mediaId = intent.getLongExtra("key_media_id", 0);
        String taskId = intent.getStringExtra("key_task_id");
        // Aria then reports the cancellation through onCancel, which deletes the media's cache and
        // notifies listeners.
        Aria.download(this)
                .load(NumberParseUtils.toLong(taskId))
               .cancel(true);

    }

    /**
     * Only a media id is passed; handleStop looks up the task id from the stored media info.
     */
    public static void startStop(Context context, long mediaId) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_media_id", mediaId);
        intent.putExtra("key_cmd", KEY_STOP);
        context.startService(intent);
    }

    private void handleStop(Intent intent) {
        long mediaId = intent.getLongExtra("key_media_id", 0);
        // The lookup is asynchronous, and nothing happens if no media info is found.
        AudioProductionModel.getInstance()
                .getMediaInfoById(mediaId)
                .subscribe(new BiConsumer<MediaInfo, Throwable>() {
                    @Override
                    public void accept(MediaInfo mediaInfo, Throwable throwable) throws Exception {
                        if (mediaInfo == null) {
                            return;
                        }
                        long taskId = NumberParseUtils.toLong(mediaInfo.getTaskId());
                        Aria.download(this)
                                .load(taskId)
                                .stop();
                    }
                });

    }

    public static void startResume(Context context, long mediaId) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_media_id", mediaId);
        intent.putExtra("key_cmd", KEY_RESUME);
        context.startService(intent);
    }

    /**
     * Resolves the media's stored task id. It resumes the Aria task when one exists; otherwise it
     * plays the media directly through VoiceApplication.
     */
    private void handleResume(Intent intent) {
        long mediaId = intent.getLongExtra("key_media_id", 0);
        AudioProductionModel.getInstance()
                .getMediaInfoById(mediaId)
                .subscribe(new BiConsumer<MediaInfo, Throwable>() {
                    @Override
                    public void accept(MediaInfo mediaInfo, Throwable throwable) throws Exception {
                        if (mediaInfo == null) {
                            return;
                        }
                        long taskId = NumberParseUtils.toLong(mediaInfo.getTaskId());
                        // For example, a stored task id of "-1" parses to -1, and the media is
                        // played instead of resumed.
                        if (taskId == -1) {
                            VoiceApplication.getInstance().playMedia(mediaInfo, false);
                            return;
                        }
                        // A task id with no matching Aria entity is handled the same way as a
                        // missing task.
                        if (Aria.download(this).getDownloadEntity(taskId) == null) {
                            VoiceApplication.getInstance().playMedia(mediaInfo, false);
                            return;
                        }
                        Aria.download(this)
                                .load(taskId)
                                .resume();
                    }
                });
    }

    /**
     * Command codes carried in the "key_cmd" extra. onStartCommand treats a missing code as
     * KEY_DOWNLOAD.
     */
    static final int KEY_DOWNLOAD = 1;
    static final int KEY_STOP = 2;
    static final int KEY_RESUME = 3;
    static final int KEY_CANCEL = 4;


    /**
     * This is a single field that every download request overwrites. onComplete reads the flag
     * kept per media id in downloadMap and falls back to this field only when none is stored.
     * Toasts are shown only while the flag is false.
     */
    private boolean showToast;

    public static void startDownload(Context context, long mediaId, String downLoadUrl, String filePathTemp,boolean showToast) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_media_id", mediaId);
        intent.putExtra("key_down_load_url", downLoadUrl);
        intent.putExtra("key_file_path_temp", filePathTemp);
        intent.putExtra("key_cmd", KEY_DOWNLOAD);
        intent.putExtra("key_show_toast", showToast);
        context.startService(intent);
    }

    /**
     * Records the toast flag, then looks up the media asynchronously. If the media is missing, it
     * only notifies listeners. If the media's existing task has an entity in state 4, it shows a
     * toast and stops. Otherwise it cancels any entity already loaded for the same URL, creates a
     * fresh task, and saves the new task id to the model.
     */
    private void handleDownload(Intent intent) {
        long mediaId = intent.getLongExtra("key_media_id", 0);
        String downLoadUrl = intent.getStringExtra("key_down_load_url");
        String filePathTemp = intent.getStringExtra("key_file_path_temp");
        showToast = intent.getBooleanExtra("key_show_toast",false);
        // Captures this request's flag, because a later startDownload can overwrite the field
        // before the lookup returns.
        final boolean requestShowToast = showToast;
        // The key matches the extend field set on the task below, which lets onComplete find this
        // request's flag.
        downloadMap.put(String.valueOf(mediaId), String.valueOf(showToast));
        AudioProductionModel.getInstance()
                .getMediaInfoById(mediaId)
                .subscribe(new BiConsumer<MediaInfo, Throwable>() {
                    @Override
                    public void accept(MediaInfo mediaInfo, Throwable throwable) throws Exception {
                        if(mediaInfo == null){
                            AudioDownloadManager.getInstance().notifyChanged(true);
                            return;
                        }
                        String taskId = mediaInfo.getTaskId();
                        // The state check applies only when a real task id is stored, meaning it
                        // is non-empty and not "-1".
                        if (!TextUtils.isEmpty(taskId) && !"-1".equals(taskId)) {
                            AbsEntity downloadEntity = Aria.download(this)
                                    .getDownloadEntity(NumberParseUtils.toLong(taskId));
                            if (downloadEntity != null && downloadEntity.getState() == 4) {
                                ToastUtils2.show(AppContextHolder.getContext().getString(R.string.md5_536b7fe1d86f6d3e224d4cc17e57a442));
                                return;
                            }
                        }
                        AbsEntity absEntity = Aria.download(this)
                                .load(downLoadUrl)
                                .getEntity();
                        // An id of -1 means no existing entity for this URL. Any other entity is
                        // cancelled with true before the new task is created.
                        if(absEntity != null && absEntity.getId() != -1){
                            Aria.download(this)
                                    .load(absEntity.getId())
                                    .cancel(true);
                        }
                        // The media id stored as the extend field is what every callback parses to
                        // find the media record.
                        long taskID = Aria.download(this)
                                .load(downLoadUrl)
                                .setFilePath(filePathTemp).ignoreFilePathOccupy()
                                .setExtendField(String.valueOf(mediaId))
                                .create();
                        // Saving the new task id is what lets handleStop and handleResume locate
                        // this task later.
                        AudioProductionModel.getInstance()
                                .updateDownloadTaskId(mediaId, taskID)
                                .subscribe();
                        if (!requestShowToast) {
                            ToastUtils2.show(AppContextHolder.getContext().getString(R.string.md5_08efc2d16ae7e54d7a5ab1d7ddf30fa1));
                        }
                    }
                });

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what makes Aria deliver task events to this service through the listener
        // proxy. onDestroy undoes it.
        Aria.download(this).register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Aria.download(this).unRegister();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored, and so is any unknown command code.
        if (intent != null) {
            int cmd = intent.getIntExtra("key_cmd", KEY_DOWNLOAD);
            switch (cmd) {
                case KEY_CANCEL:
                    handleCancel(intent);
                    break;
                case KEY_STOP:
                    handleStop(intent);
                    break;
                case KEY_RESUME:
                    handleResume(intent);
                    break;
                case KEY_DOWNLOAD:
                    handleDownload(intent);
                    break;
                default:
                    break;

            }
        }
        return super.onStartCommand(intent, flags, startId);

    }

    void logTaskState(DownloadTask task) {
        Log.d("DownloadService", task.getTaskName() + ", " + task.getState());
    }

    /**
     * Deletes the cached record for the media parsed from the extend field, then notifies
     * listeners.
     */
    public void onCancel(DownloadTask task) {
        AbsNimLog.e("DownloadService", task.getDownloadEntity().getFileName() + "，取消下载");
        long mediaId = NumberParseUtils.toLong(task.getExtendField());
        AudioProductionModel.getInstance()
                .deleteCache(mediaId)
                .subscribe();
        AudioDownloadManager.getInstance().notifyChanged(true);
    }

    /**
     * Example: if downloadMap maps "42" to "false", the flag parses to false and the success toast
     * is shown. The method then writes state 1 and the task's file path as the local URI.
     */
    public void onComplete(DownloadTask task) {
        String taskShowToast = downloadMap.remove(task.getExtendField());
        if(!(taskShowToast != null ? Boolean.parseBoolean(taskShowToast) : showToast)){
            ToastUtils2.show(getString(R.string.download_successful_tips));
        }
        AbsNimLog.e("DownloadService", task.getDownloadEntity().getFileName() + "，下载完成");
        long mediaId = NumberParseUtils.toLong(task.getExtendField());
        AudioProductionModel.getInstance()
                .updateDownloadState(mediaId, 1)
                .subscribe();
        AudioProductionModel.getInstance()
                .updateLocalUri(mediaId, task.getFilePath())
                .subscribe();
        AudioDownloadManager.getInstance().notifyChanged(true);
    }

    /**
     * Returns early for a null task or entity. Otherwise it writes state 2 and notifies listeners.
     */
    public void onFail(DownloadTask task) {
        if (task == null || task.getEntity() == null) {
            return;
        }
        AbsNimLog.e("DownloadService", task.getDownloadEntity().getFileName() + "，下载失败");
        long mediaId = NumberParseUtils.toLong(task.getExtendField());
        AudioProductionModel.getInstance()
                .updateDownloadState(mediaId, 2)
                .subscribe();
        AudioDownloadManager.getInstance().notifyChanged(true);
    }

    /**
     * Writes the current progress on each running callback. Unlike the state changes, it does not
     * notify AudioDownloadManager.
     */
    public void onRunning(DownloadTask task) {
        AudioProductionModel.getInstance()
                .updateDownloadLength(NumberParseUtils.toLong(task.getExtendField()), task.getCurrentProgress())
                .subscribe();

    }

    /**
     * Writes state 0 and the task's file size as the total length, without notifying listeners.
     */
    public void onStart(DownloadTask task) {
        AbsNimLog.e("DownloadService", task.getDownloadEntity().getFileName() + "，开始下载");
        long mediaId = NumberParseUtils.toLong(task.getExtendField());
        AudioProductionModel.getInstance()
                .updateDownloadState(mediaId, 0)
                .subscribe();
        AudioProductionModel.getInstance()
                .updateDownloadTotalLength(NumberParseUtils.toLong(task.getExtendField()), task.getFileSize())
                .subscribe();

    }

    /**
     * Writes state 3 and notifies listeners.
     */
    public void onStop(DownloadTask task) {
        AbsNimLog.e("DownloadService", task.getDownloadEntity().getFileName() + "，停止下载");
        long mediaId = NumberParseUtils.toLong(task.getExtendField());
        AudioProductionModel.getInstance()
                .updateDownloadState(mediaId, 3)
                .subscribe();
        AudioDownloadManager.getInstance().notifyChanged(true);

    }

}
