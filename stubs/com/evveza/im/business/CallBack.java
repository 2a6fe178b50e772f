// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.CallBack, with only what the app calls (not served here).
package com.evveza.im.business;

public interface CallBack<T, E> {
    void onSuccess(T t);

    void onFail(E e);
}
