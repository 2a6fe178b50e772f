/*
 * Fetches radish-gift income records for the signed-in user, and gift-wall data for any given uid,
 * as RxJava Singles. The record call maps the raw ServiceResult<JsonElement> envelope onto
 * RadishGiftResult with a Gson round trip and then applies RxHelper.handleSchAndExce. The
 * gift-wall calls unwrap a typed ServiceResult through RxHelper.handleCommon, and get() hands out
 * one shared instance holding the Api proxy.
 */
package com.dratavan.xchat_android_core.bills;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bills.result.RadishGiftResult;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.functions.Function;

import retrofit2.http.GET;
import retrofit2.http.Query;

import network.ServiceFactory;

public class RadishGiftModel extends BaseModel implements IRadishGiftModel {

    private final Api api = ServiceFactory.create(Api.class);

    public static RadishGiftModel get() {
        return RadishGiftModel.Helper.INSTANCE;
    }

    /**
     * 萝卜礼物收益日志
     */
    @Override
    public Single<RadishGiftResult> getRadishRecord(int page, int pageSize, long sinceId, byte type) {
        // sinceId is sent as the date query parameter, so the server receives it under that name.
        // The Gson round trip serializes the whole envelope, so RadishGiftResult's fields must
        // mirror its JSON layout, and a parse failure ends the Single with onError.
        return api.getRadishRecord(
                AuthModel.get().getCurrentUid(), page, pageSize, sinceId, type
        ).flatMap(new Function<ServiceResult<JsonElement>, SingleSource<RadishGiftResult>>() {
            @Override
            public SingleSource<RadishGiftResult> apply(ServiceResult<JsonElement> response) throws Exception {
                String result = new Gson().toJson(response);
                return Single.just(new Gson().fromJson(result, RadishGiftResult.class));
            }
        }).compose(RxHelper.handleSchAndExce());
    }

    /**
     * 礼物墙列表
     */
    @Override
    public Single<GiftWallInfo> getGiftWallList(long uid) {
        // Takes any uid, not only the signed-in user's, and handleCommon turns
        // ServiceResult<GiftWallInfo> into the GiftWallInfo returned.
        return api.getGiftWallList(uid).compose(RxHelper.handleCommon());
    }

    /**
     * 礼物墙详情
     */
    @Override
    public Single<GiftWallInfo> getGiftWallDetail(long uid, int sort) {
        // Same unwrapping as the list call, with sort forwarded unchanged as the sort query
        // parameter.
        return api.getGiftWallDetail(uid, sort).compose(RxHelper.handleCommon());
    }

    /**
     * The JVM creates INSTANCE once, when get() first accesses Helper.
     */
    private static final class Helper {

        public static final RadishGiftModel INSTANCE = new RadishGiftModel();
    }


    interface Api {
        /**
         * The parameter that the model calls sinceId is declared here as date.
         */
        @GET("gift/radish/record/get")
        Single<ServiceResult<JsonElement>> getRadishRecord(
                @Query("uid") long uid,
                @Query("page") int page,
                @Query("pageSize") int pageSize,
                @Query("date") long date,
                @Query("type") byte type);

        @GET("giftwall/info")
        Single<ServiceResult<GiftWallInfo>> getGiftWallList(@Query("uid") long uid);

        @GET("giftwall/detail")
        Single<ServiceResult<GiftWallInfo>> getGiftWallDetail(@Query("uid") long uid, @Query("sort") int sort);
    }
}
