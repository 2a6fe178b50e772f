package com.dratavan.xchat_android_core.room.bean

/**
 * 房间在线时长任务
 */
class RoomTimeInfo {
    var locationTime: Long = 0
    var locationTaskListPosition: Int = 0
    var taskList: MutableList<RoomTaskInfo> = mutableListOf()
    var locationList: MutableList<RoomTaskInfo>? = null
}
