// Stand-in for NIM UIKit: com.netease.nim.uikit.support.glide.CustomTargetWrapper, with only what the app calls (not served here).
package com.netease.nim.uikit.support.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

/** A Glide target whose clean-up hook is optional. */
public abstract class CustomTargetWrapper<T> extends CustomTarget<T> {
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
