/*
 * Implements ISettingsModel with a lazily created singleton and a Retrofit service from
 * ServiceFactory. chatMatching adds the current uid and RxHelper handling, while showLocation
 * returns the raw request.
 */
package com.dratavan.xchat_android_core.settings;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

public class SettingsModel implements ISettingsModel {

    private final Api api;
    private static SettingsModel instance;

    private SettingsModel() {
        api = ServiceFactory.create(Api.class);
    }

    /**
     * Double-checked creation: the first caller builds the instance under the class lock, and
     * later callers return it without locking.
     */
    public static ISettingsModel get() {
        if (instance == null) {
            synchronized (SettingsModel.class) {
                if (instance == null) {
                    instance = new SettingsModel();
                }
            }
        }
        return instance;
    }


    @Override
    public Single<ServiceResult> chatMatching(boolean isMatching) {
        return api.chatMatching(isMatching, AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<ServiceResult<String>> showLocation(long currentUid, boolean showLocation) {
        // No compose step is applied here, so the caller chooses the threads and handles a failed
        // ServiceResult itself.
        return api.showLocation(currentUid, showLocation);
    }

    private interface Api {
        /**
         * Both values go in the query string of the POST, not in a body.
         */
        @POST("user/chat/matching")
        Single<ServiceResult> chatMatching(@Query("matchingChat") boolean isMatching,
                                           @Query("uid") long uid);


        /**
         * Sent as a form-encoded body, unlike chatMatching.
         */
        @POST("user/address/show")
        @FormUrlEncoded
        Single<ServiceResult<String>> showLocation(@Field("uid") long uid, @Field("showLocation") boolean showLocation);

    }

}
