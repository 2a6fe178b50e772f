/*
 * Contract for the app's startup configuration: init fetches settings from the server, and the
 * other methods expose the cached response, flags taken from it, and the box and splash data built
 * from it.
 */
package com.dratavan.xchat_android_core.initial;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.initial.bean.BoxInfo;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

/**
 * 初始化
 */
public interface IInitialModel extends IModel {

    /**
     * 获取缓存的闪屏页对象
     */
    SplashComponent getLocalSplashVo();

    /**
     * 获取缓存的数据, 过期时重新请求接口
     */
    InitInfo getCacheInitInfoOnly();

    /**
     * 获取宝箱信息
     */
    Single<BoxInfo> getBoxInfo();

    /**
     * 获取缓存的数据
     */
    InitInfo getCacheInitInfo();

    /**
     * 聊天室SDK类型
     */
    int getChatRoomSdkType();

    Map<String, String> getLoverMap();

    int getTeenagerMode();

    /**
     * 临时客服uid
     */
    long getTempKeFuUid();

    /**
     * 获取时间差
     */
    long getTimeDiff();

    /**
     * In InitialModel, a non-forced call after one successful init fails with an error, so pass
     * true to refetch.
     */
    Single<InitInfo> init(boolean force);

    /**
     * 图形验证码开关
     */
    boolean isCaptchaSwitch();

    /**
     * 錢包開關
     */
    boolean isPurseSwitchOn();

    /**
     * 举报消息开关
     */
    boolean isReportSwitch();

    boolean isRoomSwitch();

    boolean isYiDunSwitch();

    /**
     * Unlike init, the InitialModel version fetches without caching the result or updating any
     * flag.
     */
    Single<InitInfo> loadInitInfo();
}
