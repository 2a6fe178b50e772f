package com.dratavan.erban.room.view

import com.dratavan.xchat_android_core.bean.RoomMicInfo
import com.dratavan.xchat_android_core.game.bean.GameInfo
import com.dratavan.xchat_android_core.game.event.PlayRoomPartyGameEvent
import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo
import com.dratavan.xchat_android_core.room.bean.H5WindowEventInfo
import com.dratavan.xchat_android_core.room.bean.LiveTask
import com.dratavan.xchat_android_core.room.bean.RoomRankInfo
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo
import com.dratavan.xchat_android_core.room.pk.bean.PkDataInfo
import mvp.ToastView

/**
 * 房间视图
 */
interface RoomView: ToastView {

    /**
     * Shows the blind-date room data. This view has no matching hide method for it.
     */
    fun showBlindDateRoomData(info: BlindDateRoomDataInfo)
    
    /**
     * 隐藏 房间 loading
     */
    fun hideRoomLoading()

    /**
     * 显示 房间 loading
     */
    fun showRoomLoading()

    /**
     * 显示 房间 入口按钮
     */
    fun showRoomEntry()

    /**
     * 显示 房间 菜单view
     */
    fun showRoomMenu()

    /**
     * 隐藏 房间 菜单view
     */
    fun hideRoomMenu()

    /**
     * 显示 房间 错误
     */
    fun showRoomError(code: Int, message: String)

    /**
     * 显示房间 title 标题
     */
    fun showRoomTitle(title: String?)

    /**
     * 显示 房间 在线人数
     */
    fun showOnlineCount(count: Int)

    /**
     * 显示 房间 公告数据
     */
    fun showRoomNotice(notice: String?)

    /**
     * 显示 房间 活动入口
     */
    fun showActivityList(list: List<ActivityInfo?>?)

    /**
     * 显示 房间 游戏入口
     */
    fun showGameInfo(info: GameInfo)

    /**
     * 隐藏 房间 游戏入口
     */
    fun hideGameEntry()

    /**
     * 隐藏 房间 活动入口
     */
    fun hideActivityEntry()

    /**
     * 显示 房间 toast提示
     */
    fun showRoomToast(type: Int, message: String?)

    /**
     * 显示 房间 榜单 view
     */
    fun showRoomRank(info: RoomRankInfo?)

    /**
     * 显示 房间 标签
     */
    fun showRoomTags(tags: List<String>)

    /**
     * 显示 房间 派对游戏
     */
    fun showPartyGame(info: GameInfo, event: PlayRoomPartyGameEvent)

    /**
     * 显示 房间 任务列表入口
     */
    fun showLiveTaskList(tasks: List<LiveTask>)

    /**
     * 显示 房间 麦位展示个数
     */
    fun showMicCount(count: Int)

    /**
     * 显示 房间 麦位 信息
     */
    fun updateMicInfo(info: RoomMicInfo?, index: Int, uid: Long)

    /**
     * 上麦 (the record permission is checked first)
     */
    fun toUpMicroPhone(micPosition: Int, currentUid: String?)


    /**
     * 显示 房间 h5 窗口
     */
    fun showH5Windows(list: List<H5WindowEventInfo?>?)

    /**
     * 显示 房间 浮动活动
     */
    fun showFloatingActivities(list: List<ActivityInfo>?)

    /**
     * 显示房间 直播任务
     */
    fun updateLiveTasks(tasks: List<LiveTask?>)

    /**
     * 显示 房间 pk 信息
     */
    fun showPkData(info: PkDataInfo)

    /**
     * 隐藏 房间 pk 信息
     */
    fun hidePkView()


    /**
     * 隐藏 房间 窗口
     */
    fun hideRoomWindows()
}
