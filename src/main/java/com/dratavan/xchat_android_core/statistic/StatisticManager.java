/*
 * Records statistics through one lazily created singleton that logs each event name and forwards
 * page, lifecycle and event calls to a single StatisticModel. When no context is passed, it uses
 * the application context from BasicConfig. Event overloads attach the current user id as "uid".
 * The overloads that take a caller map also add a "json" entry to that same map, so the caller's
 * map is changed in place. The overloads without a map reuse one shared logMap, which is cleared
 * on every call, so the model always receives the same map instance.
 */
package com.dratavan.xchat_android_core.statistic;

import android.content.Context;

import androidx.annotation.Keep;

import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import java.util.HashMap;
import java.util.Map;

import json.JsonParser2;

@Keep
public class StatisticManager {

    private static final String TAG = "er_meng_log";

    private final StatisticModel mStatisticModel;

    /**
     * volatile is required by the double-checked locking in Instance(), so another thread never
     * sees a reference to a partly constructed manager.
     */
    private static volatile StatisticManager mInstance = null;

    /**
     * This map is shared by the map-less onEvent overloads and is cleared and refilled on each
     * call. Its contents only hold until the next such call.
     */
    private Map<String, String> logMap;

    private StatisticManager() {
        mStatisticModel = new StatisticModel();
        logMap = new HashMap<>();
    }

    /**
     * The outer null check avoids locking once the instance exists. The inner check stops a second
     * construction when two threads pass the outer check at the same time.
     */
    public static StatisticManager Instance() {
        if (mInstance == null) {
            synchronized (StatisticManager.class) {
                if (mInstance == null) {
                    mInstance = new StatisticManager();
                }
            }
        }
        return mInstance;
    }

    private String argToJson(Map<String, String> map) {
        return JsonParser2.toJson(map);
    }

    /**
     * 函数事件统计
     *
     */
    public void onEvent(StatisticsProtocol.Event e) {
        AbsNimLog.e(e.getName());
        if (logMap == null) {
            logMap = new HashMap<>();
        } else {
            logMap.clear();
        }
        // The user id comes from AuthModel when the event fires, so events logged after a switch
        // of account carry the new id.
        logMap.put("uid", String.valueOf(AuthModel.get().getCurrentUid()));
        mStatisticModel.onEvent(BasicConfig.INSTANCE.getAppContext(), e.getName(), e.getLabel(), logMap);
    }

    /**
     * 函数事件结束
     *
     */
    public void onEventEnd(StatisticsProtocol.Event e, String label, Map<String, String> map) {
        // Unlike the onEvent overloads, this passes the caller's label and map through untouched,
        // with no uid or json added.
        AbsNimLog.e(e.getName());
        mStatisticModel.onEventEnd(BasicConfig.INSTANCE.getAppContext(), e.getName(), label, map);
    }

    /**
     * 函数事件开始
     *
     */
    public void onEventStart(StatisticsProtocol.Event e, String label) {
        AbsNimLog.e(e.getName());
        mStatisticModel.onEventStart(BasicConfig.INSTANCE.getAppContext(), e.getName(), label);
    }

    public void onPageEnd(Context context, String pageName) {
        mStatisticModel.onPageEnd(context, pageName);
    }

    public void onPageStart(Context context, String pageName) {
        mStatisticModel.onPageStart(context, pageName);
    }

    public void onPause(Context context) {
        mStatisticModel.onPause(context);
    }

    public void onResume(Context context) {
        mStatisticModel.onResume(context);
    }

    public void onEvent(StatisticsProtocol.Event e, Map<String, String> map) {
        AbsNimLog.e(e.getName());
        // A null map is forwarded as null, so the event carries neither uid nor json.
        if (map != null) {
            map.put("uid", String.valueOf(AuthModel.get().getCurrentUid()));
            // The json value is built after uid is put, so it includes uid but not itself. For
            // example, a map holding room=5 with user 42 gets json containing room 5 and uid 42.
            map.put("json", argToJson(map));
        }
        mStatisticModel.onEvent(BasicConfig.INSTANCE.getAppContext(), e.getName(), e.getLabel(), map);
    }

    public void onEvent(StatisticsProtocol.Event e, String label) {
        AbsNimLog.e(e.getName());
        if (logMap == null) {
            logMap = new HashMap<>();
        } else {
            logMap.clear();
        }
        logMap.put("uid", String.valueOf(AuthModel.get().getCurrentUid()));
        mStatisticModel.onEvent(BasicConfig.INSTANCE.getAppContext(), e.getName(), label, logMap);
    }

    public void onEvent(StatisticsProtocol.Event e, String label, Map<String, String> map) {
        AbsNimLog.e(e.getName());
        if (map != null) {
            map.put("uid", String.valueOf(AuthModel.get().getCurrentUid()));
            map.put("json", argToJson(map));
        }
        mStatisticModel.onEvent(BasicConfig.INSTANCE.getAppContext(), e.getName(), label, map);
    }

    public void onEvent(Context context, StatisticsProtocol.Event e, String label, Map<String, String> map) {
        AbsNimLog.e(e.getName());
        if (map != null) {
            map.put("uid", String.valueOf(AuthModel.get().getCurrentUid()));
            map.put("json", argToJson(map));
        }
        mStatisticModel.onEvent(context, e.getName(), label, map);
    }

    /**
     * This raw-id variant skips the Event lookup, adds no uid and forwards a null map.
     */
    public void onEvent(String id, String label) {
        AbsNimLog.e(id);
        mStatisticModel.onEvent(BasicConfig.INSTANCE.getAppContext(), id, label, null);
    }
}
