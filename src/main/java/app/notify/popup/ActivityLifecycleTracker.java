/*
 * Counts created and started activities from lifecycle callbacks, mirrors creation, destruction
 * and resumes into ActivityStackManager, and sends statistics events as the app enters or leaves
 * the foreground. When startedCount falls to zero the app is treated as backgrounded. That rearms
 * launchReported, so the next resume with exactly one started activity sends the launch,
 * first-time and wake-up events again. setFromBackground must be called before that resume for the
 * wake-up event to carry true. Stopping the last activity, unless it is the splash screen, sends
 * the exit event and ends the duration timer started on resume.
 */
package app.notify.popup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dratavan.erban.other.activity.SplashActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import im.ImHelper;
import logging.Logger;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Sent as the wake-up event's state; set from outside and cleared after each report.
     */
    private boolean fromBackground = false;
    /**
     * Activities between onActivityStarted and onActivityStopped; zero means none is visible.
     */
    private int startedCount = 0;
    /**
     * Activities between onActivityCreated and onActivityDestroyed.
     */
    private int createdCount = 0;

    /**
     * While false, clearReported and markReported return without touching reported.
     */
    private boolean enabled = false;
    private boolean reported = false;
    private boolean launchReported = false;

    private void clearReported() {
        if (!enabled) {
            return;
        }
        if (hasCreatedActivities() && !hasStartedActivities()) {//仍有已创建的Activity，但已无可见Activity（到后台运行了）
            reported = false;
        }
    }

    private void markReported() {
        if (!enabled) {
            return;
        }
        if (hasCreatedActivities() && !reported) {
            reported = true;
        }
    }

    public boolean hasCreatedActivities() {
        return createdCount > 0;
    }

    public boolean hasStartedActivities() {
        return startedCount > 0;
    }


    public void setFromBackground(boolean fromBackground) {
        this.fromBackground = fromBackground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.log("UI", "onActivityCreated: " + activity.getLocalClassName());
        ActivityStackManager.getInstance().push(activity);
        createdCount++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clamped at zero so that an unmatched destroy callback cannot drive the count negative.
        createdCount--;
        if (createdCount < 0) {
            createdCount = 0;
        }

        if (startedCount == 0) {//没有处于启动状态的Activity
            AuthModel.get().registerAuthServiceObserver(false);//取消监听登录服务
        }
        Logger.log("UI", "onActivityDestroyed: " + activity.getLocalClassName());
        // Matches the push in onActivityCreated by removing this activity's entry from the
        // manager's stack.
        ActivityStackManager.getInstance().pop(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.log("UI", "onActivityPaused: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.log("UI", "onActivityResumed: " + activity.getLocalClassName());
        // Stored unless ActivityUtils excludes the activity, so getResumedActivity can lag behind
        // the real foreground activity.
        ActivityStackManager.getInstance().recordResumed(activity);
        // Sends the launch and wake-up reports only when exactly one activity is started, once per
        // return to the foreground.
        if (startedCount == 1 && !launchReported) {
            launchReported = true;
            StatisticManager.Instance().onEventStart(StatisticsProtocol.Event.EVENT_EVENT_DURATION, "停留时长");
            // Defaults to true when the key was never written; the put below then stores false, so
            // only the first launch reports true.
            boolean isFirst = (Boolean) SharedPreferenceUtils.get("start_is_first_time", true);

            Map<String, String> firstTimeParams = new HashMap<>();
            firstTimeParams.put("state", isFirst + "");
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_START_IS_FIRST_TIME, "是否首次启动", firstTimeParams);

            SharedPreferenceUtils.put("start_is_first_time", false);
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_APP_START, "启动次数");

            Map<String, String> map = new HashMap<>();
            map.put("state", fromBackground + "");
            map.put("deviceId", DeviceUtils.getDeviceId(activity));
            // If the uid lookup throws, the trace is printed and the event is still sent without a
            // uid entry.
            try {
                map.put("uid", AuthModel.get().getCurrentUid() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_RESUME_FROM_BACKGROUND, "是否从后台唤醒", map);
            // Reset, so later foreground returns report false unless setFromBackground(true) is
            // called again.
            fromBackground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.log("UI", "onActivitySaveInstanceState: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.log("UI", "onActivityStarted: " + activity.getLocalClassName());

        // Checked before the increment below, so a count of zero means this start brings the app
        // back to the foreground; the splash screen and a logged-out IM session are skipped.
        if (startedCount == 0
                && !(activity instanceof SplashActivity)
                && AuthModel.get().isImLogin()) {

            //应用回到前台且IM已登录
            ImHelper.onAppForeground(activity, true);
        }

        startedCount++;
        markReported();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.log("UI", "onActivityStopped: " + activity.getLocalClassName());

        // Clamped like createdCount so that an unmatched stop cannot leave a negative count.
        startedCount--;
        if (startedCount < 0) {
            startedCount = 0;
        }

        clearReported();

        // Rearms the launch report for the next return to the foreground.
        if (startedCount == 0) {
            launchReported = false;
        }

        // When the last activity to stop is SplashActivity, neither the exit event nor the end of
        // the duration timer is sent.
        if (startedCount == 0 && !(activity instanceof SplashActivity)) {
            Map<String, String> map = new HashMap<>(1);
            map.put("uid", AuthModel.get().getCurrentUid() + "");
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_APP_END, "退出次数", map);

            // Closes the duration timer opened by onEventStart in onActivityResumed.
            StatisticManager.Instance().onEventEnd(StatisticsProtocol.Event.EVENT_EVENT_DURATION, "停留时长", null);
        }
    }
}
