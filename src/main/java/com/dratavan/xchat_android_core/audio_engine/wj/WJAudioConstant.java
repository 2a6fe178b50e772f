package com.dratavan.xchat_android_core.audio_engine.wj;

/**
 * 网聚音频引擎的常量
 */
public class WJAudioConstant {
    public static final String APP_ID = "xchat";
    /**
     * The current user's erban number, set by AudioEngineManager before the engine is built.
     */
    public static String BUSINESS_UID = "";
}
