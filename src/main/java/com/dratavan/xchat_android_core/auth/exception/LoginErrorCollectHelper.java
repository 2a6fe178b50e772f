/*
 * Reports login failures to the statistics manager as a login-failed event tagged with where the
 * failure came from and its message, except for three exception types. All callers share one
 * lazily created instance, which keeps no state between calls.
 */
package com.dratavan.xchat_android_core.auth.exception;

import com.dratavan.xchat_android_core.exception.FailReasonException;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 登录错误搜集统计
 */
public class LoginErrorCollectHelper {

    /**
     * The JVM initialises this holder only on the first getInstance call, so creation is lazy and
     * thread-safe without locking.
     */
    private static class SingletonHolder {

        private static final LoginErrorCollectHelper INSTANCE = new LoginErrorCollectHelper();
    }

    public static LoginErrorCollectHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LoginErrorCollectHelper() {
    }

    public void statistics(String from, Throwable throwable) {
        // Ban, show-phone-code and fail-reason exceptions return early and are never recorded.
        if (throwable instanceof BanAccountException || throwable instanceof ShowPhoneCodeException
                || throwable instanceof FailReasonException) {
            return;
        }

        Map<String, String> entries = new HashMap<>();
        entries.put("from", from);
        // getMessage may return null, and HashMap stores a null value without complaint.
        entries.put("error", throwable.getMessage());
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_LOGIN_FAILED,
                "登录失败", entries);
    }
}
