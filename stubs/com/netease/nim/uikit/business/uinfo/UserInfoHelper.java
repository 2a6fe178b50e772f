// Stand-in for NIM UIKit: com.netease.nim.uikit.business.uinfo.UserInfoHelper, with only what the app calls (not served here).
package com.netease.nim.uikit.business.uinfo;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserInfoHelper {
    /** The user's name from the provider, else the account itself. */
    public static String getUserDisplayName(String account) {
        Object info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        String name = info instanceof NimUserInfo ? ((NimUserInfo) info).getName() : null;
        return name == null || name.isEmpty() ? account : name;
    }
}
