package com.dratavan.erban.utils;

import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Gets a view ready for an SVGA animation before it plays.
 */
public final class SvgaPlayHelper {

    private SvgaPlayHelper() {
    }

    /** The animation is drawn whole in the view, keeping its proportions. */
    public static void fitViewSize(SVGAVideoEntity videoItem, SVGAImageView view) {
        if (view != null) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
}
