/*
 * Carries a single text field from a custom IM attachment.
 */
package com.dratavan.xchat_android_core.im.custom.attachment

import com.alibaba.fastjson.JSONObject
import com.dratavan.xchat_android_core.im.custom.CustomAttachment

/**
 * 匹配邀请完成
 */
class MatchingInvitationCompletedAttachment(var msg: String? = null) : CustomAttachment(55, 555) {

    override fun parseData(data: JSONObject?) {
        // A missing msg key or null data leaves msg null.
        msg = data?.getString("msg")
    }

}
