/*
 * Detects the soft keyboard appearing and disappearing in one activity window. It does this on
 * each global layout pass of the window's decor view, comparing the visible display frame height
 * with the last recorded height. A single lazily created instance is shared. attach registers the
 * layout callback and keeps the view and listener weakly. detach unregisters the callback and
 * drops both references, so callbacks only arrive between the two calls.
 */
package app.userinfo;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/** 键盘高度检测 */
public class KeyboardVisibilityWatcher {

    /**
     * Both callbacks receive the height change in pixels, and it is always greater than 200.
     */
    public interface KeyboardListener {
        void onKeyboardShown(int height);
        void onKeyboardHidden(int height);
    }

    private static class Holder {
        private static final KeyboardVisibilityWatcher instance = new KeyboardVisibilityWatcher();
    }

    public static KeyboardVisibilityWatcher getInstance() {
        return Holder.instance;
    }

    private WeakReference<KeyboardListener> listenerRef;
    private WeakReference<View> decorViewRef;
    /**
     * Zero means no baseline yet, so the first layout pass after attach only records the visible
     * height.
     */
    private int lastHeight = 0;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::onGlobalLayout;

    private void onGlobalLayout() {
        if (decorViewRef == null) return;
        View decorView = decorViewRef.get();
        if (decorView == null) return;

        if (listenerRef == null) return;
        KeyboardListener listener = listenerRef.get();
        if (listener == null) return;

        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.height();

        if (lastHeight == 0) {
            lastHeight = visibleHeight;
            return;
        }

        if (lastHeight == visibleHeight) return;

        // A drop of more than 200 pixels counts as shown: with baseline 1920 and visible 1100 it
        // reports 820 and makes 1100 the new baseline. Changes of 200 or less keep the old
        // baseline, so the next pass is still measured against it.
        if (lastHeight - visibleHeight > 200) {
            // Keyboard shown
            listener.onKeyboardShown(lastHeight - visibleHeight);
            lastHeight = visibleHeight;
        } else if (visibleHeight - lastHeight > 200) {
            // Keyboard hidden
            listener.onKeyboardHidden(visibleHeight - lastHeight);
            lastHeight = visibleHeight;
        }
    }

    /**
     * lastHeight is not reset by detach; attach resets it so the new window's first layout records
     * a fresh baseline.
     */
    public void attach(Activity activity, KeyboardListener listener) {
        lastHeight = 0;
        decorViewRef = new WeakReference<>(activity.getWindow().getDecorView());
        // The listener is held weakly, so the caller must keep its own strong reference or the
        // callbacks silently stop.
        listenerRef = new WeakReference<>(listener);
        decorViewRef.get().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void detach() {
        if (decorViewRef != null) {
            View decorView = decorViewRef.get();
            if (decorView != null) {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            decorViewRef = null;
        }
        listenerRef = null;
    }

    private KeyboardVisibilityWatcher() {}
}
