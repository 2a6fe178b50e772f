/*
 * Fields of an all-server notice, written and read by AllServiceAttachment through fastjson and
 * JsonParser2.
 */
package com.dratavan.xchat_android_core.room.bean

/**
 * 全服通知的内容
 */
class AllServiceInfo {
    var nick: String? = null
    var avatar: String? = null
    var msg: String? = null
    var nobleIcon: String? = null
    var fullPicUrl: String? = null
    var fullColor: String? = null
}
