/*
 * Wraps a single object in a one-element array and converts it with ArrayUtils.toList.
 */
package com.dratavan.xchat_android_core.room.manager;

import com.dratavan.erban.ui.widget.ArrayUtils;

import java.util.List;

public final class ObjectListHelper {
    public static List asList(Object object) {
        return ArrayUtils.toList(new Object[]{object});
    }
}
