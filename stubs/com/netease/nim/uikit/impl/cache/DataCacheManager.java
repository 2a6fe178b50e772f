// Stand-in for NIM UIKit: com.netease.nim.uikit.impl.cache.DataCacheManager, with only what the app calls (not served here).
package com.netease.nim.uikit.impl.cache;

import com.netease.nim.uikit.api.NimUIKit;

/** Builds the kit's caches after sign-in: the signed-in user's profile. */
public class DataCacheManager {
    public static void buildDataCacheAsync() {
        NimUserInfoCache.getInstance().clear();
        if (NimUIKit.getAccount() != null) {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(NimUIKit.getAccount(), null);
        }
    }
}
