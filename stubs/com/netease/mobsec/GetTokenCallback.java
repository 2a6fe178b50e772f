// Stand-in for NetEase Yidun WatchMan (com.netease.mobsec, not served): the token callback.
package com.netease.mobsec;

public interface GetTokenCallback {
    void onResult(int code, String msg, String token);
}
