/*
 * Declares the room contribution ranking queries as an IModel, each returning an RxJava Single
 * that emits one result or an error.
 */
package com.dratavan.xchat_android_core.room.model.inteface

import com.dratavan.xchat_android_core.base.IModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.room.bean.RoomContributeDataInfo
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo
import io.reactivex.rxjava3.core.Single

interface IRoomContributeListModel : IModel {

    /**
     * Only this query wraps its data in ServiceResult, and it takes no room or user uid.
     */
    fun getSingleRoomRanking(page: Int, type: String): Single<ServiceResult<RoomContributeDataInfo>>

    fun getFansRankingList(roomUid: Long, uid: Long, page: Int): Single<List<RoomContributeUserInfo>>

    fun getRankingSummary(roomUid: Long): Single<RoomContributeDataInfo>
}
