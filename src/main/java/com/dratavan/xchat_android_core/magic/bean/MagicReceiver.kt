/*
 * Serializable entry of MagicResponseInfo.targetUsers, holding one user's id and profile.
 */
package com.dratavan.xchat_android_core.magic.bean

import java.io.Serializable

/**
 * 魔法的接收人
 */
class MagicReceiver : Serializable {
    var uid: Long = 0
    var nick: String? = null
    var avatar: String? = null
}
