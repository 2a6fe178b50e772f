/*
 * Both user ids and both nicks are nullable Strings, and micNumber defaults to 0.
 */
package com.dratavan.xchat_android_core.super_admin.bean

/**
 * 超管操作的内容
 */
class SaOpInfo {
    var handleUid: String? = null
    var handleNick: String? = null
    var targetUid: String? = null
    var targetNick: String? = null
    var micNumber: Int = 0
}
