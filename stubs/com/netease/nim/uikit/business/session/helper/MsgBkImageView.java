// Stand-in for NIM UIKit: com.netease.nim.uikit.business.session.helper.MsgBkImageView, with only what the app calls (not served here).
package com.netease.nim.uikit.business.session.helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The background image of a chat screen. */
public class MsgBkImageView extends AppCompatImageView {
    public MsgBkImageView(Context context) {
        super(context);
    }

    public MsgBkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
