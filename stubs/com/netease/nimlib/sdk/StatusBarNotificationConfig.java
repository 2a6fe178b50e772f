// Stand-in for the NIM SDK: com.netease.nimlib.sdk.StatusBarNotificationConfig, with only what the app calls (not served here).
package com.netease.nimlib.sdk;

/** How new messages show in the status bar; the in-memory SDK (NimServer) opens notificationEntrance on a tap. */
public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
    public boolean showBadge = true;
    public Class<? extends android.app.Activity> notificationEntrance;
}
