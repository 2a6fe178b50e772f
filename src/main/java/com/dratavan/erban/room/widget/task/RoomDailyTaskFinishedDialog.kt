/*
 * Shows one finished task's description in a dialog; the constructor sets the layout and
 * setLiveTask fills it.
 */
package com.dratavan.erban.room.widget.task

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.dratavan.xchat_android_core.room.bean.LiveTask
import com.my.onichat.R

/**
 * One of the anchor's tasks of the day is done.
 */
class RoomDailyTaskFinishedDialog(context: Context) : AppCompatDialog(context) {

    init {
        setContentView(R.layout.dialog_room_daily_task_finished)
    }

    fun setLiveTask(task: LiveTask) {
        // The ?. skips the update when the layout lacks this view, instead of throwing.
        findViewById<TextView>(R.id.tv_task_description)?.text = task.description
    }
}
