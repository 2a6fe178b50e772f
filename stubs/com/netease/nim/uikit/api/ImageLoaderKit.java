// Stand-in for NIM UIKit: com.netease.nim.uikit.api.ImageLoaderKit, with only what the app calls (not served here).
package com.netease.nim.uikit.api;

import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/** Keeps the signed-in user's avatar ready; images themselves are loaded by the app (Glide). */
public class ImageLoaderKit {
    static final ImageLoaderKit INSTANCE = new ImageLoaderKit();
    private String cachedAvatar;

    public void buildImageCache() {
        NimUserInfo me = NimUserInfoCache.getInstance().getUserInfo(NimUIKit.getAccount());
        cachedAvatar = me == null ? null : me.getAvatar();
    }

    public String getCachedAvatar() {
        return cachedAvatar;
    }
}
