/*
 * View contract for the room hourly ranking: a rank position, full rank info, or an error message.
 */
package com.dratavan.erban.room.view

import com.dratavan.xchat_android_core.room.bean.HourRankInfo
import mvp.ToastView

interface RoomHourRankView : ToastView {
    /**
     * 显示 房间 小时榜名次
     */
    fun showRankPosition(position: Int)

    /**
     * 显示 小时榜排名
     */
    fun showHourRank(hourRankInfo: HourRankInfo)

    fun showRankError(message: String?)

}
