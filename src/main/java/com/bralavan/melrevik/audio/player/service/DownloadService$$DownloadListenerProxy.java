/*
 * Adapts the download library's task callbacks to DownloadService. setListener stores the service
 * instance, and each callback forwards the task to the matching service method, so setListener
 * must run before any callback arrives. Only the task reaches onFail; the failure's exception is
 * dropped.
 */
package com.bralavan.melrevik.audio.player.service;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadService$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask>{
    private DownloadService obj;

    @Override
    public void setListener(Object obj) {
        this.obj = (DownloadService) obj;
    }

    /**
     * The pre-start callback only logs the task state.
     */
    @Override
    public  void onPre(DownloadTask task) {
        obj.logTaskState(task);
    }

    @Override
    public  void onTaskCancel(DownloadTask task) {
        obj.onCancel(task);
    }

    @Override
    public  void onTaskComplete(DownloadTask task) {
        obj.onComplete(task);
    }

    @Override
    public  void onTaskFail(DownloadTask task, Exception e) {
        obj.onFail(task);
    }

    @Override
    public  void onTaskRunning(DownloadTask task) {
        obj.onRunning(task);
    }

    @Override
    public  void onTaskStart(DownloadTask task) {
        obj.onStart(task);
    }

    @Override
    public  void onTaskStop(DownloadTask task) {
        obj.onStop(task);
    }

}
