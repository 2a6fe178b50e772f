/*
 * Contract pairing register and unregister, each given the Context to use.
 */
package com.dratavan.xchat_android_core.room.data

import android.content.Context

/**
 * 房间里观察房间数据的视图：挂到窗口时注册，离开时注销
 */
interface ViewData {
    fun register(context: Context)

    fun unregister(context: Context)
}
