package com.dratavan.xchat_android_core.im.anchor

import com.dratavan.xchat_android_core.base.BaseModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.utils.net.RxHelper

import di.u_2

import pk.c_2
import pk.e_2
import pk.o_2

import zg.a_2

/**
 * 上播申请管理模型
 */
object AnchorApplyModel : BaseModel(), IAnchorApplyModel {

    /**
     * init() must run before confirm or respond. Until then, reading this lateinit property throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var api: Api

    @JvmStatic
    fun init() {
        api = a_2.b(Api::class.java)
    }

    override fun confirm(inviteId: Int, status: Int): u_2<String> {
        // Maps the u_2<ServiceResult<String>> response down to u_2<String>. status: 1 anonymous, 2
        // non-anonymous, 3 refuse.
        return api.confirm(inviteId, status).e(RxHelper.handleStringData())
    }

    override fun respond(applyId: Int, status: Int): u_2<String> {
        // status: 1 agree, 2 refuse. The result is unwrapped to u_2<String> the same way as
        // confirm.
        return api.respond(applyId, status).e(RxHelper.handleStringData())
    }

    interface Api {
        /**
         * 个人上播的话，主播对主持的确认，status可选值(1-匿名，2-非匿名，3-拒绝)
         */
        @e_2
        @o_2("anchor/operat")
        fun confirm(@c_2("inviteId")inviteId: Int, @c_2("status")status: Int): u_2<ServiceResult<String>>


        /**
         * 家族机构响应上播申请
         *
         * status可选值(1-同意, 2-拒绝)
         */
        @e_2
        @o_2("sociaty/auditSociatyAnchor")
        fun respond(@c_2("applyId")applyId: Int, @c_2("status")status: Int): u_2<ServiceResult<String>>
    }
}
