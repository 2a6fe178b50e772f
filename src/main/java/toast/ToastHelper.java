package toast;

import androidx.fragment.app.Fragment;

/** Toasts a message for a fragment, while it is attached. */
public class ToastHelper {

    public static void show(Fragment fragment, String msg) {
        if (fragment.getContext() != null && msg != null && !msg.isEmpty()) {
            com.netease.nim.uikit.common.ToastHelper.showToast(fragment.getContext(), msg);
        }
    }
}
