package com.dratavan.xchat_android_library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch. setOn sets the state without telling the listener; a tap flips it and tells
 * the listener the new state.
 */
public class IOSSwitchView extends SwitchCompat {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    private OnSwitchStateChangeListener listener;
    private boolean settingState;

    public IOSSwitchView(Context context) {
        this(context, null);
    }

    public IOSSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((button, isChecked) -> {
            if (!settingState && listener != null) {
                listener.onSwitchStateChange(isChecked);
            }
        });
    }

    public void setOn(boolean on) {
        settingState = true;
        setChecked(on);
        settingState = false;
    }

    public boolean isOn() {
        return isChecked();
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the state; the listener hears of it only when notify.
     */
    public void setState(boolean on, boolean animate, boolean notify) {
        if (notify) {
            setChecked(on);
        } else {
            setOn(on);
        }
        if (!animate) {
            jumpDrawablesToCurrentState();
        }
    }
}
