package com.dratavan.xchat_android_core.utils.net;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A SingleObserver for a request's data: the value reaches onSuccess, a failure reaches
 * onErrorMsg with its message.
 */
public abstract class BeanObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        onErrorMsg(e.getMessage());
    }

    public abstract void onErrorMsg(String error);
}
