package com.dratavan.erban.utils;

import android.content.Context;

import com.dratavan.erban.ui.im.ImJumpHelper;
import com.dratavan.xchat_android_core.home.bean.BannerInfo;

/**
 * Opens what a tapped banner points at: its skip type and link go the way every other jump does.
 */
public final class BannerJumpHelper {

    private BannerJumpHelper() {
    }

    public static void jump(Context context, BannerInfo banner) {
        ImJumpHelper.jumpByType(context, banner.getSkipType(), banner.getSkipUri());
    }
}
