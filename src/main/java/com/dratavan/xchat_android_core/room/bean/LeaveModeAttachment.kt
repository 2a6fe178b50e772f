/*
 * Custom attachment, type 43, subtype 431. It writes nick, gender and avatar under keys of the
 * same names and reads them back. @JvmField exposes them to Java as plain fields.
 */
package com.dratavan.xchat_android_core.room.bean

import com.dratavan.xchat_android_core.im.custom.CustomAttachment
import com.alibaba.fastjson.JSONObject

/**
 * 离开模式：房主离开时的公屏提示
 */
class LeaveModeAttachment : CustomAttachment(43, 431) {
    @JvmField
    var nick: String? = null
    @JvmField
    var gender: Int = 0
    @JvmField
    var avatar: String? = null

    override fun packData(): JSONObject = JSONObject().also {
        it["nick"] = nick
        it["gender"] = gender
        it["avatar"] = avatar
    }

    override fun parseData(data: JSONObject?) {
        nick = data?.getString("nick")
        // Null data gives gender 0, and fastjson's getIntValue also returns 0 for a missing key.
        gender = data?.getIntValue("gender") ?: 0
        avatar = data?.getString("avatar")
    }
}
