package com.dratavan.erban.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The mic seats of a game-mode room: the voice room's eight seats.
 */
public class GameModeMicroView extends MicroView {

    public GameModeMicroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
