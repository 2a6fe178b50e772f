/*
 * Maps each app bar offset to a state, with 0 as expanded and a magnitude that reaches the total
 * scroll range as collapsed, and calls onStateChanged only when that state differs from the last
 * one reported.
 */
package com.dratavan.erban.utils;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Tells when an app bar becomes fully expanded, fully collapsed or lies in between (IDLE), once
 * per change.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starting at IDLE means a first offset in between reports nothing, while a first expanded or
     * collapsed one does.
     */
    private State current = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != current) {
            current = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
