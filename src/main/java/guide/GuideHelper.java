/*
 * Shows a first-use guide over an activity's window. A dimming FrameLayout is added to the decor
 * view, with a white-bordered frame placed over each target view in turn. Each tap on the overlay
 * moves the frame to the next target, and the tap after the last target removes the overlay. get
 * and markShown only read and write a key's shown flag in SharedPreferenceUtils, and show never
 * calls them.
 */
package guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A first-use guide: the screen dims and a frame marks each target view in turn; a tap moves to the
 * next and the last tap closes it. get tells whether a guide's key has not been shown yet.
 */
public class GuideHelper {
    private final Context context;

    public interface Targets {
        List<View> get();
    }

    public GuideHelper(Context context) {
        this.context = context;
    }

    /**
     * True while the stored flag is false or absent (absent reads as false), that is, until
     * markShown(key) has run.
     */
    public static boolean get(String key) {
        return !(boolean) SharedPreferenceUtils.get(key, false);
    }

    public static void markShown(String key) {
        SharedPreferenceUtils.put(key, true);
    }

    public List<View> collectTargets(View... views) {
        return new ArrayList<>(Arrays.asList(views));
    }

    public void show(Targets targets) {
        // The overlay needs an Activity's window, so with any other Context nothing is shown.
        if (!(context instanceof Activity)) return;
        List<View> views = targets.get();
        if (views.isEmpty()) return;
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        FrameLayout overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x99000000);
        View frame = new View(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(6, Color.WHITE);
        frame.setBackground(border);
        overlay.addView(frame);
        int[] index = {0};
        Runnable mark = () -> {
            Rect rect = new Rect();
            views.get(index[0]).getGlobalVisibleRect(rect);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(rect.width(), rect.height());
            lp.leftMargin = rect.left;
            lp.topMargin = rect.top;
            frame.setLayoutParams(lp);
        };
        mark.run();
        overlay.setOnClickListener(v -> {
            // With three targets, the first two taps raise index to 1 and 2 and move the frame.
            // The third tap makes it 3, which is not below the size, so the overlay is removed.
            if (++index[0] < views.size()) {
                mark.run();
            } else {
                decor.removeView(overlay);
            }
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
