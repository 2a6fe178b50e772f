/*
 * Keeps a process-wide synchronized list of activities behind a lazily created singleton. push
 * inserts at index 0, so the newest activity comes first, and remove deletes the first matching
 * entry.
 */
package activitystack;

import android.app.Activity;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ActivityStack {

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ActivityStack instance;
    private static List<Activity> activities = Collections.synchronizedList(new LinkedList<Activity>());

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }


    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void push(Activity activity) {
        activities.add(0, activity);
    }
}
