// Stand-in for NIM UIKit: com.netease.nim.uikit.impl.cache.NimUserInfoCache, with only what the app calls (not served here).
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

/** Users' NIM profiles as far as fetched from the IM server (name and avatar). */
public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();
    private final Map<String, NimUserInfo> cache = new HashMap<>();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : cache.get(account);
    }

    public void getUserInfoFromRemote(String account, RequestCallback<NimUserInfo> callback) {
        NimUserInfo info = NimServer.get().userInfo(account);
        cache.put(account, info);
        if (callback != null) {
            callback.onSuccess(info);
        }
    }

    public void clear() {
        cache.clear();
    }
}
