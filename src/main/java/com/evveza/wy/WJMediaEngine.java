package com.evveza.wy;

import android.content.Context;

import com.evveza.wy.audio.AudioEngine;
import com.evveza.wy.audio.AudioEngineHandler;

public class WJMediaEngine {
    private static final String TAG = "WJMediaEngine";

    /**
     * 创建音频引擎对象
     * <p>
     * 调用此方法，完成音频引擎的创建。 请确保在调用其它 API 前，先调用此方法创建音频引擎对象
     *
     * @param context 上下文
     * @param appId   APP ID
     * @param handler 接收回调抽象类
     */
    public static AudioEngine createAudioEngine(Context context, String appId, AudioEngineHandler handler) throws Exception {
        // Returns the process-wide engine. If one already exists, the given context, appId and
        // handler are ignored.
        return AudioEngine.create(context, appId, handler);
    }


    /**
     * 销毁一个音频引擎对象
     * 调用此方法后，会释放 AudioEngine 所有资源。
     * 在需要重新创建 AudioEngine 对象的场景中，必须先调用该方法销毁已创建的 AudioEngine 对象，然后再调用 createAudioEngine 重新创建一个新的对象。
     */
    public static void destroyAudioEngine() {
        AudioEngine.destroy();
    }



    /**
     * 获取SDK版本号
     *
     * @return SDK版本号
     */
    public static String getVersion() {
        // Hard-coded; keep it equal to sdkVersion in AudioConfig.defaultConfig.
        return "2.2.0";
    }

}
