// Stand-in for NIM UIKit: com.netease.nim.uikit.business.session.module.Container, with only what the app calls (not served here).
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** The chat a session piece works in: its screen and its session. */
public class Container {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;

    public Container(Activity activity, String account, SessionTypeEnum sessionType) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
    }
}
