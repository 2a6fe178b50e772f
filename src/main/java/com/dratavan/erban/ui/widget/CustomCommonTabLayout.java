/*
 * Adds nothing to flyco's CommonTabLayout; both constructors only pass their arguments to the
 * superclass.
 */
package com.dratavan.erban.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.CommonTabLayout;

/**
 * The gift dialog's tab bar (flyco's CommonTabLayout).
 */
public class CustomCommonTabLayout extends CommonTabLayout {
    public CustomCommonTabLayout(Context context) {
        super(context);
    }

    public CustomCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
