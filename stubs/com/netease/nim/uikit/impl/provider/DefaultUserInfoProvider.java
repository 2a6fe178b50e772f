// Stand-in for NIM UIKit: com.netease.nim.uikit.impl.provider.DefaultUserInfoProvider, with only what the app calls (not served here).
package com.netease.nim.uikit.impl.provider;

import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class DefaultUserInfoProvider implements IUserInfoProvider<NimUserInfo> {
    @Override
    public NimUserInfo getUserInfo(String account) {
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
        if (info == null && account != null) {
            // Here the fetch finishes at once, unlike the SDK's asynchronous network fetch.
            NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null);
            info = NimUserInfoCache.getInstance().getUserInfo(account);
        }
        return info;
    }
}
