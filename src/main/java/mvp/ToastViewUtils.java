package mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.solnobex.android.asmr.app.AppContextHolder;

/**
 * The default body of {@link ToastView#showToast}: a short toast on the application context.
 */
public final class ToastViewUtils {

    private ToastViewUtils() {
    }

    public static void showToast(ToastView view, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(AppContextHolder.get(), msg, Toast.LENGTH_SHORT).show();
    }
}
