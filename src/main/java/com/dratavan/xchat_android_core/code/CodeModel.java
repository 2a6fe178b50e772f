/*
 * Requests an SMS verification code for a phone number and turns the server reply into a message
 * string. sendCode posts the phone, the current user's uid and a business type through the
 * Retrofit Api, then maps the result. The request runs on the IO scheduler and delivers on the
 * Android main thread.
 */
package com.dratavan.xchat_android_core.code;

import android.text.TextUtils;

import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.schedulers.Schedulers;

import network.ServiceFactory;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class CodeModel extends BaseModel implements ICodeModel {

    public static ICodeModel get() {
        return Helper.INSTANCE;
    }

    private final Api api = ServiceFactory.create(Api.class);

    @Override
    public Single<String> sendCode(String phone, int businessType) {
        // onErrorResumeNext sits before flatMap, so transport errors are handed to BaseModel's
        // common exception function and never reach the result check below.
        return api.code(phone, AuthModel.get().getCurrentUid(), businessType)
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .flatMap(result -> {
                    // A non-null successful result emits a localized success string. Otherwise the
                    // stream fails with a Throwable carrying the server message when it is
                    // non-empty, or a localized fallback string when it is not.
                    if (result != null && result.isSuccess()) {
                        return Single.just(AppContextHolder.getContext().getString(R.string.md5_d4a3480ac5541e3f296ee7bd836e349a));
                    }

                    String message = AppContextHolder.getContext().getString(R.string.md5_0bffc62bb355794e6f48a651cddf205b);
                    if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                        message = result.getMessage();
                    }
                    return Single.error(new Throwable(message));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Retrofit sends phone, uid and type as query parameters on a POST to sms/code.
     */
    private interface Api {
        /**
         * 获取验证码
         *
         * @param phone 电话号码
         * @param uid   用户uid
         * @param type  验证码业务类型
         */
        @POST("sms/code")
        Single<ServiceResult<String>> code(@Query("phone") String phone, @Query("uid") long uid, @Query("type") int type);
    }

    private static final class Helper {
        public static final ICodeModel INSTANCE = new CodeModel();
    }
}
