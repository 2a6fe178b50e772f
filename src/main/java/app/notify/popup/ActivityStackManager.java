/*
 * Holds weak references to created activities in a stack, along with the last created MainActivity
 * and AVRoomActivity and the last recorded resumed activity, so other code can reach them without
 * keeping them alive. ActivityLifecycleTracker pushes on create, pops on destroy and records
 * resumes. finishAllExceptMain finishes every live non-main activity and leaves exactly one entry
 * on the stack.
 */
package app.notify.popup;

import android.app.Activity;

import com.dratavan.erban.MainActivity;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.other.activity.SplashActivity;
import com.dratavan.erban.utils.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class ActivityStackManager {

    /**
     * Oldest entry at index 0 and newest on top; an entry's referent can become null once it is
     * collected.
     */
    private final Stack<WeakReference<Activity>> activityStack = new Stack<>();
    private WeakReference<Activity> mainActivity;
    private WeakReference<Activity> avRoomActivity;
    private WeakReference<Activity> resumedActivity;

    public static ActivityStackManager getInstance() {
        return Holder.INSTANCE;
    }

    public void push(Activity activity) {
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        activityStack.push(activityRef);
        if (activity instanceof AVRoomActivity) {
            avRoomActivity = activityRef;
        }
        if (activity instanceof MainActivity) {
            mainActivity = activityRef;
        }
    }

    public void finishAllExceptMain() {
        if (activityStack.isEmpty()) {
            return;
        }

        // If no live MainActivity is found while popping, this top entry is the one pushed back,
        // even though its activity has just been finished.
        WeakReference<Activity> main = activityStack.peek();
        while (!activityStack.isEmpty()) {
            WeakReference<Activity> weakRef = activityStack.pop();
            Activity ac = weakRef.get();
            if (ac == null) {
                continue;
            }
            if (ac instanceof MainActivity) {
                main = weakRef;
            } else {
                ac.finish();
            }
        }
        activityStack.push(main);
    }

    public WeakReference<Activity> getMainActivity() {
        return mainActivity;
    }

    public WeakReference<Activity> getResumedActivity() {
        return resumedActivity;
    }

    /**
     * Removes the entry of the given activity, searching from the top. A SplashActivity removes the
     * bottom entry instead, and a MainActivity removes none.
     */
    public void pop(Activity activity) {
        if (activity instanceof SplashActivity) {
            if (!activityStack.empty()) {
                activityStack.remove(0);
            }

            return;
        }
        if (!(activity instanceof MainActivity)) {
            // Searches from the top and stops at the first match, so only the most recent entry
            // for the activity is removed.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                if (activityStack.get(i).get() == activity) {
                    activityStack.remove(i);
                    break;
                }
            }
        }
        // Only avRoomActivity is cleared here; mainActivity and resumedActivity keep their
        // references.
        if (activity instanceof AVRoomActivity) {
            avRoomActivity = null;
        }
    }

    /**
     * @param activity 进到前台的activity
     */
    public void recordResumed(Activity activity) {
        if (!ActivityUtils.isExcluded(activity)) {
            resumedActivity = new WeakReference<>(activity);//赋值到前台activity
        }
    }

    /**
     * Holder defers creating the instance until getInstance first touches it, and class
     * initialization runs that creation once even under concurrent calls.
     */
    private static final class Holder {
        public static final ActivityStackManager INSTANCE = new ActivityStackManager();
    }
}
