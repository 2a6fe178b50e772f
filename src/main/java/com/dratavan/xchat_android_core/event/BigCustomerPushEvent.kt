/*
 * Event payload with a pushed user's profile fields; all default to empty or zero except gender,
 * which defaults to 1.
 */
package com.dratavan.xchat_android_core.event

data class BigCustomerPushEvent(
    val nick: String = "",
    val uid: Int = 0,
    val erbanNo: Int = 0,
    val gender: Int = 1,
    val channel:String = "",
    val birth:String = "",
    val remark:String = "",
    val avatar:String = "",
    val job:String = "",
    val demand:String = "",
    val age:Int = 0,
    val pushUser:String = ""
)
