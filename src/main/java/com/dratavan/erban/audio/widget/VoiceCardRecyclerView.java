package com.dratavan.erban.audio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The stack of voice cards. A swipe driven by code, frame by frame, is drawn on {@link #getCanvas()}:
 * the swipe helper moves the card itself, so nothing needs to reach the screen through it.
 */
public class VoiceCardRecyclerView extends RecyclerView {

    private final Canvas canvas = new Canvas();

    public VoiceCardRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Canvas getCanvas() {
        return canvas;
    }
}
