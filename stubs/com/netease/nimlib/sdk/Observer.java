// Stand-in for the NIM SDK: com.netease.nimlib.sdk.Observer, with only what the app calls (not served here).
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
