/*
 * Opens the level-up dialog with the before and after values, except when AVRoomActivity is the
 * top activity; in that case the call silently does nothing.
 */
package com.dratavan.erban.room.helper;

import android.content.Context;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.ui.widget.LevelUpDialog;
import com.dratavan.xchat_android_library.utils.ActivityUtils;

public class LevelUpHelper {
    public static void showLevelUpDialog(Context context, String before, int after) {
        if (ActivityUtils.isTopActivity(context, AVRoomActivity.class.getName())) {
            return;
        }
        LevelUpDialog.start(context, before, after);
    }
}
