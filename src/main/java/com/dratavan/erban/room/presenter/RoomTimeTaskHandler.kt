/*
 * Works out where a room's timed task countdown should resume from a fetched task list, saves the
 * result as roomTimeInfo and starts the presenter's countdown. A saved roomTimeInfo for the same
 * room with a positive oldCurrentTimeMillis lets remaining time carry over, less the elapsed
 * seconds. Otherwise the first unreceived task's full countdownTime is used.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.erban.room.view.RoomView
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomTimeInfo

internal class RoomTimeTaskHandler(private val roomId: Long, private val presenter: BaseRoomPresenter<*>) : (RoomTimeInfo?) -> Unit {
    override fun invoke(res: RoomTimeInfo?) {
        //当前时间
        val currentTimeMillis = System.currentTimeMillis()
        val roomInfo = AvRoomDataManager.get().roomTimeInfo
        var isNeedComputeLocalTime = false
        var localTime = 0L
        // Remaining time carries over only when the saved info belongs to this room and has a
        // recorded wall-clock time.
        if (roomInfo != null && roomInfo.uid == roomId && roomInfo.oldCurrentTimeMillis > 0) {
            //计算时间差
            val timeDiffSecond = (currentTimeMillis - roomInfo.oldCurrentTimeMillis) / 1000
            //计算本地时间 服务器时间 - 时间差
            localTime = roomInfo.locationTime - timeDiffSecond
            // For example, locationTime 300 saved 120000 ms ago gives 300 - 120 = 180, and a gap
            // longer than 300 seconds clamps to 0.
            if (localTime < 0) localTime = 0
            isNeedComputeLocalTime = true
        }
        //开启定时
        res!!.let {
            // A hidden, null or empty task list returns early, so neither roomTimeInfo nor the
            // countdown is touched.
            if (!it.showStatus || res.taskList?.size ?: 0 <= 0) return@let
            var taskId = 0
            var isFindTask = false
            var id = 0
            res.taskList.let {
                //当前定位到的任务列表数据索引
                for (i in 0 until it!!.size) {
                    val roomTaskInfo = it[i]
                    //领取过的任务不处理
                    if (roomTaskInfo.receiveStatus) continue
                    // For example, a carried-over 180 with countdownTime 600 keeps 180, while a
                    // carried-over 700 restarts at 600.
                    taskId = roomTaskInfo.taskId
                    //找到了上次的地方并且时间不超过当前这个任务的总时间
                    if (isNeedComputeLocalTime && localTime <= roomTaskInfo.countdownTime) {
                        //直接用上次的时间
                        localTime = localTime
                    } else {
                        //重新计算(isNeedComputeLocalTime为true并且localTime大于此任务的倒计时或者直接进来的)
                        localTime = roomTaskInfo.countdownTime
                    }
                    // The resolved time is written back and becomes the carry-over basis on the
                    // next fetch.
                    res.locationTime = localTime
                    res.locationTaskListPosition = i
                    isFindTask = true
                    id = i
                    break
                }
                // With no match, id stays 0, so this first takes the first task's rewards and is
                // then overwritten below.
                res.locationList = it[id].rewardList
            }
            if (!isFindTask) {
                //没找到就是当前房间已经领取完任务了!
                res.locationList = res.taskList!![res.taskList!!.size - 1].rewardList
                res.locationTaskListPosition = res.taskList!!.size - 1
            }
            //保存房间计时数据
            AvRoomDataManager.get().roomTimeInfo = res
            (presenter.mvpView as RoomView?)?.showOnlineCount(localTime.toInt())
            // mvpView is cast to a nullable RoomView, so a detached view is skipped, and the
            // countdown starts only after res has been saved.
            presenter.startCountDownTime(roomId, taskId, localTime)
        }
    }
}
