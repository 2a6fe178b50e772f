package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches one activity's window for the soft keyboard: it counts as shown while the visible part
 * of the window is more than a sixth of its height short of the window.
 */
public final class KeyboardWatcher {

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    private static final KeyboardWatcher INSTANCE = new KeyboardWatcher();

    private View root;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private KeyboardWatcher() {
    }

    public static KeyboardWatcher getInstance() {
        return INSTANCE;
    }

    /** Watches the activity's window in place of the one watched before. */
    public void register(Activity activity, KeyboardListener listener) {
        release();
        root = activity.getWindow().getDecorView();
        boolean[] shown = {false};
        layoutListener = () -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getHeight() - visible.bottom;
            boolean now = height > root.getHeight() / 6;
            if (now != shown[0]) {
                shown[0] = now;
                if (now) {
                    listener.onKeyboardShown(height);
                } else {
                    listener.onKeyboardHidden(0);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void release() {
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            root = null;
            layoutListener = null;
        }
    }
}
