/*
 * Holds the TRTC app id that enterChannel passes to the SDK, computed once on first read of APPID.
 */
package com.dratavan.xchat_android_core.audio_engine.tencent

import com.dratavan.xchat_android_core.Env

object TencentAudioConstant {
    private val appIdLazy = lazy {
        Env.isDebug()
        0 // TRTC SDKAppID placeholder
    }
    val APPID by appIdLazy
}
