// Stand-in for NIM UIKit: com.netease.nim.uikit.common.util.log.LogUtil, with only what the app calls (not served here).
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {
    public static void print(String msg) {
        Log.i("NimUIKit", String.valueOf(msg));
    }
}
