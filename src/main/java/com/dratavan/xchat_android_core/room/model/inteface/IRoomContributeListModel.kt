package com.dratavan.xchat_android_core.room.model.inteface

import com.dratavan.xchat_android_core.base.IModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.room.bean.RoomContributeDataInfo
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo
import reactive.RxSingle

interface IRoomContributeListModel : IModel {

    fun getSingleRoomRanking(page: Int, type: String): RxSingle<ServiceResult<RoomContributeDataInfo>>

    /**
     * Unlike getSingleRoomRanking, this returns the bare list with no ServiceResult wrapper, so
     * callers see no status code.
     */
    fun getFansRankingList(roomUid: Long, uid: Long, page: Int): RxSingle<List<RoomContributeUserInfo>>

    fun getRankingSummary(roomUid: Long): RxSingle<RoomContributeDataInfo>
}
