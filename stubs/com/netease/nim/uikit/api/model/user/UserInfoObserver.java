// Stand-in for NIM UIKit: com.netease.nim.uikit.api.model.user.UserInfoObserver, with only what the app calls (not served here).
package com.netease.nim.uikit.api.model.user;

import java.util.List;

public interface UserInfoObserver {
    void onUserInfoChanged(List<String> accounts);
}
