/*
 * Forwards Aria download callbacks to a ShareMusicListFragment: setListener stores the fragment,
 * and completion, failure and running events call its matching handle methods; the failure's
 * exception is not passed on.
 */
package com.dratavan.tutu.music.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class ShareMusicListFragment$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private ShareMusicListFragment obj;

  @Override
  public void setListener(Object obj) {
    this.obj = ((ShareMusicListFragment) obj);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.handleTaskSuccess(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    obj.handleTaskFail(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.handleTaskRunning(task);
  }
}
