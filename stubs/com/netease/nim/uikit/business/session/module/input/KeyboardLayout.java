// Stand-in for NIM UIKit: com.netease.nim.uikit.business.session.module.input.KeyboardLayout, with only what the app calls (not served here).
package com.netease.nim.uikit.business.session.module.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The root of a chat screen, which tells when the soft keyboard opens (its height shrinks). */
public class KeyboardLayout extends FrameLayout {
    public interface OnKeyboardChangeListener {
        void onKeyboardChange(boolean shown);
    }

    private OnKeyboardChangeListener listener;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardChangeListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null && oldh != 0 && h != oldh) {
            listener.onKeyboardChange(h < oldh);
        }
    }
}
