/*
 * A constraint layout that hides the soft keyboard on every touch dispatched to it when its
 * context is an Activity. It then dispatches as usual, so children still get the event.
 */
package com.bralavan.melrevik.moments.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratavan.erban.utils.KeyboardUtils;

public class TouchHideKeyboardView extends ConstraintLayout {
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for each event, moves included, before any child sees it.
        if (getContext() instanceof Activity) {
            KeyboardUtils.hideKeyboard((Activity) getContext());
        }
        return super.dispatchTouchEvent(ev);
    }

    protected TouchHideKeyboardView() {
        super(null);
    }

    public TouchHideKeyboardView(Context context) {
        super(context);
    }

    public TouchHideKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchHideKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
