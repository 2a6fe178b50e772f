package toast;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

/** Toasts a message for a fragment, while it is attached. */
public class ToastHelper {

    public static void show(Fragment fragment, String msg) {
        if (fragment.getContext() != null && msg != null && !msg.isEmpty()) {
            Toast.makeText(fragment.getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
