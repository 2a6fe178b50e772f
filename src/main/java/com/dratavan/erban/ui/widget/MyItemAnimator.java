package com.dratavan.erban.ui.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The room message list's animator: items are added and moved with the default animations, but
 * a changed item is redrawn in place instead of cross-fading.
 */
public class MyItemAnimator extends DefaultItemAnimator {
    public MyItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
