package com.dratavan.xchat_android_core.utils.net;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A SingleObserver that shows nothing itself: the result or the error reaches
 * acceptThrowable(value, error), which hands on accept(value, error message).
 */
public class DontWarnObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(T t) {
        acceptThrowable(t, null);
    }

    @Override
    public void onError(Throwable e) {
        acceptThrowable(null, e);
    }

    public void acceptThrowable(T t, Throwable throwable) {
        accept(t, throwable == null ? null : throwable.getMessage());
    }

    public void accept(T t, String error) {
    }
}
