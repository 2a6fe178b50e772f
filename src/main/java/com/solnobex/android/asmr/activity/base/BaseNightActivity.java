/*
 * Dims the whole screen in night mode by laying a translucent black view over the activity's
 * content root. The stored "is_night" preference decides whether that layer is added or removed.
 * The check runs on every start and whenever a night-mode-changed event arrives. The nightOverlay
 * field is the only record of whether the layer is attached.
 */
package com.solnobex.android.asmr.activity.base;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import prefs.PrefsUtils;

import com.solnobex.android.asmr.app.PlayerConstants;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.bean.EventMessage;

public class BaseNightActivity extends BaseActivity {

    /**
     * Null means no overlay is attached, so adding and removing can each be called repeatedly
     * without stacking or failing.
     */
    protected View nightOverlay;

    public void removeNightOverlay() {
        if (nightOverlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) findView(android.R.id.content);
        parent.removeView(nightOverlay);
        // Clearing the field lets a later addNightOverlay create a fresh layer.
        nightOverlay = null;

    }

    public void addNightOverlay() {
        if (nightOverlay == null) {
            nightOverlay = new View(this);
            // Semi-transparent black layer that dims the screen
            nightOverlay.setBackgroundColor(Color.parseColor("#66000000"));
            ViewGroup parent = (ViewGroup) findView(android.R.id.content);
            // Added last, so it is drawn above all existing content children.
            parent.addView(nightOverlay);
        }
    }

    public void updateNightMode() {
        boolean isNight = PrefsUtils.getBoolean(VoiceApplication.getInstance(), "is_night", false);
        if (isNight) {
            addNightOverlay();
        } else {
            removeNightOverlay();
        }
    }

    @Override
    public void onEvent(EventMessage eventMsg) {
        super.onEvent(eventMsg);
        if (eventMsg.getType() == PlayerConstants.NIGHT_MODE_CHANGED) {
            updateNightMode();
        }
    }

    @Override
    protected void onStart() {
        // Rechecked on every start, so the overlay follows the stored preference even when no
        // event was received.
        updateNightMode();
        super.onStart();
    }
}
