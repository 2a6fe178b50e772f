package com.dratavan.xchat_android_core.base;

import android.content.Context;

import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.solnobex.android.asmr.app.AppContextHolder;

import java.io.IOException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Base of the models: gives them the application context.
 */
public abstract class BaseModel implements IModel {

    protected Context getContext() {
        return AppContextHolder.get();
    }

    /**
     * A network failure becomes an error with the network message; other errors pass unchanged.
     */
    protected <T> Function<Throwable, SingleSource<T>> getSingleCommonExceptionFunction() {
        return throwable -> Single.error(throwable instanceof IOException
                ? new Throwable(BasicConfig.INSTANCE.getString(R.string.netword_error), throwable) : throwable);
    }

    /**
     * Runs a request on the io scheduler and hands its result to the main thread.
     */
    public static class Transformer<T> implements SingleTransformer<T, T> {
        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
