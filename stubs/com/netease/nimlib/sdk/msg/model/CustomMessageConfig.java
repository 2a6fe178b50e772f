// Stand-in for the NIM SDK: com.netease.nimlib.sdk.msg.model.CustomMessageConfig, with only what the app calls (not served here).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enableRoaming = true;
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
