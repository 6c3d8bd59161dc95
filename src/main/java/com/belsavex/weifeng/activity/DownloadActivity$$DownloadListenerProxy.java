/*
 * Bridges the Aria download scheduler's task callbacks to a DownloadActivity. setListener stores
 * the activity, and each callback forwards the task to the matching annotated handler on it.
 * setListener must run before any callback arrives, since every callback dereferences the stored
 * activity.
 */
package com.belsavex.weifeng.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadActivity$$DownloadListenerProxy
    extends AptNormalTaskListener<DownloadTask> {
  /**
   * Null until setListener assigns it.
   */
  private DownloadActivity obj;

  @Override
  public void onWait(DownloadTask task) {
    obj.onWait(task);
  }

  @Override
  public void onNoSupportBreakPoint(DownloadTask task) {
    obj.onNoSupportBreakPoint(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    // The exception is passed through unchanged so the activity's failure handler receives it.
    obj.taskFail(task,e);
  }

  @Override
  public void onTaskResume(DownloadTask task) {
    obj.taskResume(task);
  }

  @Override
  public void onTaskStop(DownloadTask task) {
    obj.taskStop(task);
  }

  @Override
  public void onTaskCancel(DownloadTask task) {
    obj.taskCancel(task);
  }

  @Override
  public void onPre(DownloadTask task) {
    obj.onPre(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void onTaskStart(DownloadTask task) {
    obj.taskStart(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  @Override
  public void setListener(Object o) {
    // The cast throws ClassCastException if the object is not a DownloadActivity.
    obj = (DownloadActivity) o;
  }
}
