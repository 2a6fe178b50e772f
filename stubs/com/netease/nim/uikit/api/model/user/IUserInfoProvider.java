// Stand-in for NIM UIKit: com.netease.nim.uikit.api.model.user.IUserInfoProvider, with only what the app calls (not served here).
package com.netease.nim.uikit.api.model.user;

/** Where the kit gets a user's display info. */
public interface IUserInfoProvider<T> {
    T getUserInfo(String account);
}
