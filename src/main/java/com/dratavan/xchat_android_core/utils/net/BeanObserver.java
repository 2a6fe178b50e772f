package com.dratavan.xchat_android_core.utils.net;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A SingleObserver for a request's bean: the result reaches onSuccess, a failure reaches
 * onErrorMsg with its message (or its name when it has none).
 */
public abstract class BeanObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        onErrorMsg(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    public abstract void onErrorMsg(String error);
}
