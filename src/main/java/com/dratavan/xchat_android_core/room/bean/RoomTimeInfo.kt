package com.dratavan.xchat_android_core.room.bean

/**
 * 房间在线时长任务
 */
class RoomTimeInfo {
    var locationTime: Long = 0
    var locationTaskListPosition: Int = 0
    var taskList: MutableList<RoomTaskInfo> = mutableListOf()
    var locationList: List<RoomRewardInfo>? = null
    /** The room's owner uid the tasks are counted in. */
    var uid: Long = 0
    /** Whether the room shows its time tasks. */
    var showStatus: Boolean = false
    /** When the user left the room, so its countdown can go on from there on coming back. */
    var oldCurrentTimeMillis: Long = 0
}
