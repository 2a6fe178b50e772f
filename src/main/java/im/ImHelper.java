package im;

import android.app.Activity;

import com.dratavan.xchat_android_core.auth.AuthModel;

/**
 * The app came back to the foreground with the IM signed in: the IM log-in state is followed
 * again (ActivityLifecycleTracker stops following it when the last screen goes).
 */
public final class ImHelper {

    private ImHelper() {
    }

    public static void onAppForeground(Activity activity, boolean register) {
        AuthModel.get().registerAuthServiceObserver(register);
    }
}
