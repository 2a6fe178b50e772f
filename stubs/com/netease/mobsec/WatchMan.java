// Stand-in for NetEase Yidun WatchMan (com.netease.mobsec, not served): an anti-fraud token
// service that can't be reached here. Every request answers at once with a failure code and no
// token, as the real SDK does when its server is out of reach.
package com.netease.mobsec;

public final class WatchMan {
    /** Not 200, the code the callers take as success. */
    public static final int CODE_UNREACHABLE = -1;

    private WatchMan() {
    }

    public static void getToken(GetTokenCallback callback) {
        callback.onResult(CODE_UNREACHABLE, "WatchMan service unreachable", null);
    }
}
