/*
 * Dims the whole screen in night mode by placing a translucent black view over the content root,
 * following the stored "is_night" preference. The check runs on every start and on each
 * night-mode-changed event. The nightOverlay field records whether the layer is present. Removing
 * the layer also resets the inherited backgroundView to the transparent colour resource.
 */
package com.solnobex.android.asmr.activity.base;

import prefs.PrefsUtils;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.solnobex.android.asmr.R;
import com.solnobex.android.asmr.app.PlayerConstants;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.bean.EventMessage;

public class BaseNightFragmentActivity extends BaseFragmentActivity {

    /**
     * Null means no overlay is attached, so repeated add or remove calls do nothing extra.
     */
    protected View nightOverlay;

    public void removeNightOverlay() {
        if (nightOverlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) findView(android.R.id.content);
        parent.removeView(nightOverlay);
        nightOverlay = null;
        // backgroundView is inherited and may be unset, hence the null check before recolouring
        // it.
        View backgroundView = this.backgroundView;
        if (backgroundView != null)
            backgroundView.setBackgroundColor(getResources().getColor(R.color.transparent));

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
        // Rechecked on every start, so the overlay follows the stored preference even without an
        // event.
        updateNightMode();
        super.onStart();
    }
}
