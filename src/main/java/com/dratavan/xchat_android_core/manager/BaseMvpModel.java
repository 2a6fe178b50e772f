package com.dratavan.xchat_android_core.manager;

import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.exception.FailReasonException;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;


import callback.MessageCallback;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * 模型基类：把服务端回复（ServiceResult）拆成数据或错误，交给 Single 链或回调
 */
public abstract class BaseMvpModel extends BaseModel {

    /**
     * Delivers the reply's data to onSuccess, a failed reply's code and message to onFail, and a
     * transport error to onFail with code -1.
     */
    protected <T> void execute(Single<ServiceResult<T>> single, MessageCallback<T> callback) {
        single.subscribe(result -> {
            if (callback == null) return;
            if (result != null && result.isSuccess()) callback.onSuccess(result.getData());
            else callback.onFail(result == null ? -1 : result.getCode(), result == null ? null : result.getMessage());
        }, e -> {
            if (callback != null) callback.onFail(-1, e.getMessage());
        });
    }

    /**
     * A successful reply gives its data; a failed one a FailReasonException with its message and
     * code.
     */
    protected <T> Function<ServiceResult<T>, SingleSource<T>> getSingleFunction() {
        return result -> {
            if (result == null) return Single.error(new Throwable(BasicConfig.INSTANCE.getString(R.string.netword_error)));
            if (!result.isSuccess()) return Single.error(new FailReasonException(result.getMessage(), result.getCode()));
            if (result.getData() == null) return Single.error(new Throwable(BasicConfig.INSTANCE.getString(R.string.message_null)));
            return Single.just(result.getData());
        };
    }
}
