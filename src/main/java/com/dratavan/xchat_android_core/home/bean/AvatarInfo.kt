/*
 * Holds a single avatar string, empty by default when absent.
 */
package com.dratavan.xchat_android_core.home.bean

data class AvatarInfo(
    val avatar: String = "",
)
