// Stand-in for NIM UIKit: com.netease.nim.uikit.common.ui.drop.DropCover, with only what the app calls (not served here).
package com.netease.nim.uikit.common.ui.drop;

/** The unread badge a user can drag off to clear it. */
public class DropCover {
    public interface IDropCompletedListener {
        /** explosive: the badge was dropped away (not put back). */
        void onCompleted(Object tag, boolean explosive);
    }
}
