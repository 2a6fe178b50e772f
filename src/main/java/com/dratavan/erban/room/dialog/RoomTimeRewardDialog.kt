package com.dratavan.erban.room.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavan.erban.room.adapter.RoomTimeRewardAdapter
import com.dratavan.xchat_android_core.room.bean.RoomTimeInfo
import com.my.onichat.R
import com.netease.nim.uikit.common.util.sys.TimeUtil

/**
 * 定时奖励: the rewards of the room's current time task and the time left until they can be
 * claimed; once it is up, the listener claims them.
 */
class RoomTimeRewardDialog(context: Context) : AppCompatDialog(context) {

    interface RoomTimeRewardListener {
        fun onReceiveRewardClick()
    }

    private val adapter = RoomTimeRewardAdapter()
    private var listener: RoomTimeRewardListener? = null
    private val countdownView: TextView
    private val receiveView: TextView

    init {
        setContentView(R.layout.dialog_room_time_reward)
        val rewards = findViewById<RecyclerView>(R.id.rv_rewards)!!
        rewards.layoutManager = GridLayoutManager(context, 3)
        rewards.adapter = adapter
        countdownView = findViewById(R.id.tv_countdown)!!
        receiveView = findViewById(R.id.btn_receive)!!
        receiveView.setOnClickListener { listener?.onReceiveRewardClick() }
    }

    fun setListener(listener: RoomTimeRewardListener?) {
        this.listener = listener
    }

    fun setTimeInfo(info: RoomTimeInfo) {
        adapter.setList(info.locationList ?: emptyList())
        updateTime(info, info.locationTime.toInt())
    }

    /** The seconds left; at 0 or less the rewards can be claimed. */
    fun updateTime(info: RoomTimeInfo, seconds: Int) {
        countdownView.text = TimeUtil.secToTime(seconds)
        receiveView.isEnabled = seconds <= 0 && info.locationList?.isNotEmpty() == true
        receiveView.visibility = if (seconds <= 0) View.VISIBLE else View.INVISIBLE
    }
}
