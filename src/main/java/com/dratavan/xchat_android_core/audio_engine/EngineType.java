package com.dratavan.xchat_android_core.audio_engine;

/**
 * 引擎类型
 */
public enum  EngineType {
    /**
     * 即构
     */
    TYPE_ZEGO,
    /**
     * 网聚
     */
    TYPE_WJ,
    /**
     * 腾讯
     */
    TYPE_TENCENT
}
