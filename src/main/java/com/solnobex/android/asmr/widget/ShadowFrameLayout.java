/*
 * A FrameLayout that defaults its elevation to 4dp.
 */
package com.solnobex.android.asmr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout drawn with a shadow (its elevation).
 */
public class ShadowFrameLayout extends FrameLayout {

    public ShadowFrameLayout(Context context) {
        this(context, null);
    }

    public ShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a zero elevation is replaced, so a value set in XML stays. Multiplying 4 by density
        // gives 4dp in pixels, e.g. 8px at density 2.
        if (getElevation() == 0f) {
            setElevation(4 * getResources().getDisplayMetrics().density);
        }
    }
}
