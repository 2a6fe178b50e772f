/*
 * Keeps anchor-apply IM messages in step with the decision taken on them. addSameApplyInfo groups
 * message uuids by applyId in a process-wide map. The make methods set a status on the
 * AnchorApplyInfo and store it in that message's localExtension. Accepting or refusing then copies
 * the status into every message recorded under the same applyId. Uuids whose message cannot be
 * found are skipped.
 */
package com.dratavan.xchat_android_core.im.anchor

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.dratavan.xchat_android_core.im.custom.bean.AnchorApplyInfo
import com.dratavan.xchat_android_core.manager.IMNetEaseManager

/**
 * 消息上播管理
 */
object AnchorApplyMsgManager {

    /**
     * Maps applyId to message uuids in insertion order; nothing here ever removes entries.
     */
    private val sameApplyMap = LinkedHashMap<Int, MutableList<String>>()

    /**
     * 添加同一组申请信息
     */
    fun addSameApplyInfo(applyId: Int, uuid: String) {
        // A new list is created on first use, and a uuid already in the group is not added again.
        var sameGroup: MutableList<String>? = sameApplyMap[applyId]
        if (sameGroup === null) {
            sameGroup = mutableListOf()
        }

        if (!sameGroup.contains(uuid)) {
            sameGroup.add(uuid)
        }

        sameApplyMap[applyId] = sameGroup

    }

    /**
     * 同意/驳回邀请
     */
    fun makeAccepted(uuid: String?, result: AnchorApplyInfo) {
        result.status = 1
        // This message is updated first; the group loop then rewrites every uuid under applyId,
        // which includes this one if it was registered. For example, refusing uuid a in group 7
        // holding a and b leaves both with status 2.
        update(uuid, result)
        updateApplyInfo(result.status, result.applyId)
    }

    /**
     * Only this message is marked; the other messages under the same applyId keep their status.
     */
    fun makeOutOfDate(uuid: String?, result: AnchorApplyInfo) {
        result.status = 3
        update(uuid, result)
    }

    fun makeRefused(uuid: String?, result: AnchorApplyInfo) {
        result.status = 2
        update(uuid, result)
        updateApplyInfo(result.status, result.applyId)
    }

    /**
     * If no message matches uuid, nothing is written.
     */
    fun update(uuid: String?, info: AnchorApplyInfo?) {
        val imMsg = IMNetEaseManager.get().queryMessageByUuid(uuid)
        if (imMsg != null) {
            imMsg.localExtension = AnchorApplyInfo.convertToMap(info)
            NIMClient.getService(MsgService::class.java).updateIMMessage(imMsg)
        }
    }

    /**
     * Returns at once when applyId has no group. For each message it parses localExtension,
     * replaces the status only when parsing gives a non-null info, and saves the result locally.
     */
    fun updateApplyInfo(status: Int, applyId: Int) {
        val applyGroup = sameApplyMap[applyId] ?: return

        for (uuid in applyGroup) {
            val imMsg = IMNetEaseManager.get().queryMessageByUuid(uuid)
            if (imMsg != null) {
                val applyInfo = AnchorApplyInfo.convertMapToObject(imMsg.localExtension)
                applyInfo?.let { it.status = status }
                imMsg.localExtension = AnchorApplyInfo.convertToMap(applyInfo)
                IMNetEaseManager.get().updateMessageToLocal(imMsg)
            }
        }
    }


}
