/*
 * Receives system broadcast messages from the NetEase IM SDK through one shared instance. That
 * instance registers a single observer in onCreate and removes it in onDestroy. Each broadcast's
 * content is parsed as JSON, and its "body" string is then parsed again into a BaseProtocol in
 * onReceivedNimBroadcastMessage. Malformed JSON at either step is swallowed and the message is
 * dropped.
 */
package com.dratavan.xchat_android_core.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.dratavan.xchat_android_core.bean.BaseProtocol;

/**
 * @Description 网易云信系统广播消息接收管理类
 */

public class IMBroadcastManager {

    public static IMBroadcastManager get() {
        return Helper.getInstance();
    }

    private IMBroadcastManager() {

    }

    /**
     * Holder class: the instance is created when get() first touches Helper, and JVM class
     * initialization makes that happen only once.
     */
    private static final class Helper {
        private static final IMBroadcastManager INSTANCE = new IMBroadcastManager();

        static IMBroadcastManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Non-null exactly while registered; onCreate and onDestroy use it as the registration flag.
     */
    private Observer<BroadcastMessage> observer;

    /**
     * 解析收到的广播消息（自定义通知消息）
     */
    private void onReceivedNimBroadcastMessage(String message) {
        // 解析自定义通知内容
        BaseProtocol protocol = null;
        //是否json
        try {
            // Any parse exception leaves protocol null, so a non-JSON body stops at the check
            // below.
            protocol = JSON.parseObject(message, BaseProtocol.class);
        } catch (Exception e) {

        }
        if (protocol == null) {
           return;
        }
        protocol.getFirst();
        protocol.getSecond();
    }

    /**
     * 注册接收广播
     */
    public void onCreate() {
        // Skips registration when an observer already exists, so repeated onCreate calls do not
        // add duplicate observers.
        if (observer == null) {
            observer = broadcastMessage -> {
                if (broadcastMessage != null) {
                    String content = broadcastMessage.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        JSONObject jsonObject = null;
                        //是否json
                        try {
                            jsonObject = JSON.parseObject(content);
                        }catch (Exception e){

                        }
                        if (jsonObject == null) return;
                        // Only a non-empty string under the key "body" is passed on; other
                        // broadcasts are ignored.
                        if (jsonObject.containsKey("body")) {
                            String body = jsonObject.getString("body");
                            if (!TextUtils.isEmpty(body)) {
                                onReceivedNimBroadcastMessage(body);
                            }
                        }
                    }
                }
            };
            // 注册接收广播
            NIMSDK.getMsgServiceObserve().observeBroadcastMessage(observer, true);
        }
    }

    /**
     * 注销接收广播
     */
    public void onDestroy() {
        if (observer != null) {
            NIMSDK.getMsgServiceObserve().observeBroadcastMessage(observer, false);
            // Clearing the field lets a later onCreate register a fresh observer.
            observer = null;
        }
    }


}
