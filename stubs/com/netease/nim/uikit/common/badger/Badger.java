// Stand-in for NIM UIKit: com.netease.nim.uikit.common.badger.Badger, with only what the app calls (not served here).
// The launcher's badge is a device feature; the count is kept and not shown.
package com.netease.nim.uikit.common.badger;

public class Badger {
    private static int count;

    public static void updateBadgerCount(int unread) {
        count = Math.max(0, unread);
    }

    public static int getBadgerCount() {
        return count;
    }
}
