// Stand-in for the chat-room SDK (WJSDK): the observer the SDK's observe* methods take (the app passes lambdas).
package com.evveza.im.business;

public interface Observer<T> {
    void onEvent(T t);
}
