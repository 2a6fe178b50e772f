/*
 * Holds optional string settings for a user's decorations, such as bullet-comment colour range,
 * chat skin, entrance effect and card, and mic halo. Every field is read-only and starts as null.
 */
package com.dratavan.xchat_android_core.noble

import java.io.Serializable

class UserDressInfo : Serializable {
    val bulletColorEnd: String? = null // 弹幕色值_结束
    val bulletColorStart: String? = null // 弹幕色值_开始
    val chatSkinAndroid: String? = null // 聊天皮肤Android
    val enterEffect: String? = null // 进场特效
    val enterEndColor: String? = null // 入场卡片背景色彩值_结束
    val enterStartColor: String? = null // 入场卡片背景色彩值_开始
    val enterUrl: String? = null // 入场卡地址
    val micHalo: String? = null // 麦位光圈
}
