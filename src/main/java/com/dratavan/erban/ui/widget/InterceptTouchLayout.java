/*
 * A FrameLayout that watches each gesture during interception and never claims a mostly horizontal
 * drag. As soon as the finger has moved further sideways than the system touch slop, and more
 * sideways than vertically, the rest of the gesture is left to the children. The choice is kept in
 * intercepting from that MOVE until the next DOWN, UP or CANCEL. All other events fall through to
 * the FrameLayout default.
 */
package com.dratavan.erban.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InterceptTouchLayout extends FrameLayout {

    /**
     * Scaled touch slop in pixels: the distance a finger may move before the motion counts as a
     * drag.
     */
    private int touchSlop;
    private float downY;
    private float downX;
    private boolean intercepting;

    public InterceptTouchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                intercepting = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                // 已判定为横向滑动时，不拦截，交给子View处理
                if (intercepting) {
                    return false;
                }
                float moveY = event.getY();
                float moveX = event.getX();
                float differX = Math.abs(moveX - downX);
                float differY = Math.abs(moveY - downY);
                // Both tests are needed. For example, a move of 30px sideways and 10px down passes
                // when the slop is below 30, while 30px sideways and 40px down does not.
                if (differX > touchSlop && differX > differY) {
                    intercepting = true;
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                intercepting = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
