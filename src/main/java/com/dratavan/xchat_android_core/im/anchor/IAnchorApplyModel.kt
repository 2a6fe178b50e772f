package com.dratavan.xchat_android_core.im.anchor

import com.dratavan.xchat_android_core.base.IModel

import io.reactivex.rxjava3.core.Single

/**
 * 上播申请接口
 */
interface IAnchorApplyModel : IModel {

    /**
     * 个人上播的话，主播对主持的确认
     *
     * @param status 可选值(1-匿名，2-非匿名，3-拒绝)
     */
    fun confirm(inviteId: Int, status: Int): Single<String>

    /**
     * 家族机构响应上播申请
     *
     * @param status  可选值(1-同意, 2-拒绝)
     */
    fun respond(applyId: Int, status: Int): Single<String>
}
