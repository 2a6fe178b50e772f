// Stand-in for NIM UIKit: com.netease.nim.uikit.api.model.main.OnlineStateContentProvider, with only what the app calls (not served here).
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
    String getDetailDisplay(String account);
}
