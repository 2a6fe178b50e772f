/*
 * Declares the PK operations as RxJava Singles, one for each server request. When a call leaves
 * out a room ID, the default reads AvRoomDataManager's current room at call time, and list page
 * sizes default to 20. openBox's boxId default comes from the box held in PkModel.pkDataInfo, so
 * it is null whenever no PK data is stored there.
 */
package com.dratavan.xchat_android_core.room.pk.model

import com.dratavan.xchat_android_core.base.IModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.pk.bean.PkBoxOpenInfo
import com.dratavan.xchat_android_core.room.pk.bean.PkDataInfo
import com.dratavan.xchat_android_core.room.pk.bean.PkInviteHistory
import com.dratavan.xchat_android_core.room.pk.bean.PkInviteRecordInfo
import com.dratavan.xchat_android_core.room.pk.bean.PkRankResponseInfo
import io.reactivex.rxjava3.core.Single

/**
 * Defaults declared here also apply to calls made on PkModel, because an override inherits them;
 * pkRankList takes no page size at all.
 */
interface IPkModel : IModel {

    /**
     * 邀请PK
     *
     */
    fun sendPkInvite(inviteRoomId: Long = AvRoomDataManager.get().roomId, beInviteRoomId: Long, pkTime: Int): Single<PkInviteRecordInfo>

    /**
     * 取消邀请PK
     *
     */
    fun cancelPkInvite(inviteRecordId: Long): Single<String>

    /**
     * 匹配PK
     *
     */
    fun matchPk(inviteRoomId: Long, pkTime: Int): Single<PkInviteRecordInfo>

    /**
     * 取消匹配PK
     *
     */
    fun cancelMatchPk(inviteRecordId: Long): Single<String>

    /**
     * 开启秘盒
     *
     */
    fun openBox(roomId: Long = AvRoomDataManager.get().roomId, boxId: Long? = PkModel.pkDataInfo?.dragonBoxMsgVo?.boxId): Single<PkBoxOpenInfo>

    /**
     * 搜索PK邀请房间列表
     *
     */
    fun searchPkInviteRoomList(roomId: Long = AvRoomDataManager.get().roomId, page: Int, pageSize: Int = 20, key: String): Single<PkInviteHistory>

    /**
     * 获取PK邀请房间列表
     *
     */
    fun getPkInviteRoomList(roomId: Long = AvRoomDataManager.get().roomId, page: Int, pageSize: Int = 20): Single<PkInviteHistory>

    /**
     * 接受或拒绝PK邀请
     *
     */
    fun acceptOrRejectPkInvite(inviteRecordId: Long, accept: Boolean): Single<String>

    /**
     * 获取PK相关数据
     *
     */
    fun getPkDataInfo(roomId: Long = AvRoomDataManager.get().roomId): Single<PkDataInfo>

    /**
     * Pk排行榜
     */
    fun pkRankList(type: Int, roomId: Long = AvRoomDataManager.get().roomId, page: Int): Single<PkRankResponseInfo>

}
