/*
 * Lists the tasks given at construction in the dialog's RecyclerView, in LiveTask's natural order,
 * and TaskAdapter binds each row's description and its two counts.
 */
package com.dratavan.erban.room.widget.task

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import com.dratavan.xchat_android_core.room.bean.LiveTask
import com.my.onichat.R

/**
 * The anchor's tasks of the day, each with its progress towards its target.
 */
class RoomDailyTaskListDialog(context: Context, tasks: List<LiveTask>) : AppCompatDialog(context) {

    init {
        setContentView(R.layout.dialog_room_daily_task_list)
        // The !! throws during construction if the layout has no rv_tasks view.
        val list = findViewById<RecyclerView>(R.id.rv_tasks)!!
        list.layoutManager = LinearLayoutManager(context)
        // LiveTask must be Comparable for sorted(), which returns a new list, so the caller's list
        // keeps its order; toMutableList gives the adapter the list type it takes.
        list.adapter = TaskAdapter(tasks.sorted().toMutableList())
    }

    private class TaskAdapter(tasks: MutableList<LiveTask>) : BaseRecyclerViewAdapter<LiveTask>(R.layout.item_room_daily_task, tasks) {
        override fun convert(holder: BaseViewHolder, item: LiveTask) {
            holder.getView<TextView>(R.id.tv_task_description).text = item.description
            // Shows taskTarget before target, e.g. 3 and 5 give "3/5".
            holder.getView<TextView>(R.id.tv_task_progress).text = "${item.taskTarget}/${item.target}"
        }
    }
}
