// Stand-in for NIM UIKit: com.netease.nim.uikit.impl.NimUIKitImpl, with only what the app calls (not served here).
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;

public class NimUIKitImpl {
    public static SessionCustomization commonP2PSessionCustomization;
    private static final OnlineStateChangeObservable onlineStateChangeObservable = new OnlineStateChangeObservable();
    private static OnlineStateContentProvider onlineStateContentProvider;

    /** Online state shows only when the app gave a provider of it; none does here. */
    public static boolean enableOnlineState() {
        return onlineStateContentProvider != null;
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return onlineStateChangeObservable;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }
}
