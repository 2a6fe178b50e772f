/*
 * Base observer for older request calls that turns every error into a RequestError for the
 * subclass's onFail, leaving onSuccess to the subclass. onSubscribe does nothing with the
 * disposable unless a subclass overrides it.
 */
package com.dratavan.xchat_android_core;

import com.dratavan.xchat_android_core.bean.response.RequestError;
import com.dratavan.xchat_android_core.bean.response.ResponseData;

import observer.ResultObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 老的请求类基类
 */
public abstract class OldHttpObserver<T> implements ResultObserver<T> {

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public abstract void onSuccess(T data);

    /**
     * An HttpException with a non-empty error body is parsed into ResponseData; a missing or empty
     * body, any other throwable, or an exception while reading the body falls back to a
     * message-only RequestError.
     */
    @Override
    public void onError(Throwable e) {
        try {
            if (e instanceof HttpException) {
                Response<?> response = ((HttpException) e).response();
                if (response.errorBody() == null) {
                    onFail(new RequestError(e.getMessage()));
                    return;
                }
                byte[] bytes = response.errorBody().bytes();
                if (bytes.length > 0) {
                    ResponseData responseData = new ResponseData(bytes);
                    onFail(new RequestError(responseData));
                } else {
                    onFail(new RequestError(e.getMessage()));
                }
            } else {
                onFail(new RequestError(e.getMessage()));
            }
        } catch (Exception e1) {
            onFail(new RequestError(e1.getMessage()));
        }
    }

    public abstract void onFail(RequestError error);
}
