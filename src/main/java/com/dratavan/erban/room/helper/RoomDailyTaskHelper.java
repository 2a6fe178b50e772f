/*
 * Process-wide singleton that keeps at most one daily-task-finished dialog on screen. Each call
 * dismisses the previous dialog if it is still showing, then builds, fills and shows a new one for
 * the given task.
 */
package com.dratavan.erban.room.helper;

import android.content.Context;

import com.dratavan.erban.room.widget.task.RoomDailyTaskFinishedDialog;
import com.dratavan.xchat_android_core.room.bean.LiveTask;

public class RoomDailyTaskHelper {
    private RoomDailyTaskFinishedDialog dialog;

    /**
     * The instance is created when this holder class is first initialised, which the JVM does
     * lazily and once.
     */
    private static class InstanceHolder {
        private static final RoomDailyTaskHelper instance = new RoomDailyTaskHelper();

        static RoomDailyTaskHelper getInstance() {
            return instance;
        }
    }

    public static RoomDailyTaskHelper getInstance() {
        return RoomDailyTaskHelper.InstanceHolder.getInstance();
    }

    public void showDailyTaskFinished(Context context, LiveTask liveTask){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = new RoomDailyTaskFinishedDialog(context);
        dialog.setLiveTask(liveTask);
        dialog.show();
    }

    private RoomDailyTaskHelper() {
    }
}
