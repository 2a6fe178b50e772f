// Stand-in for NIM UIKit: com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver, with only what the app calls (not served here).
package com.netease.nim.uikit.api.model.main;

import java.util.Set;

public interface OnlineStateChangeObserver {
    void onlineStateChange(Set<String> accounts);
}
