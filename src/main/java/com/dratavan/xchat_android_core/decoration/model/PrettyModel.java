/*
 * Maps pretty-number operations onto server calls through one lazily created shared instance. Each
 * method calls an endpoint of the private Api interface and converts the ServiceResult response
 * with RxHelper. The list calls use handleCommon, and the buy and use calls use handleStringData.
 * Renewal first goes through handleGoods.
 */
package com.dratavan.xchat_android_core.decoration.model;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.bean.PrettyNo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import network.ServiceFactory;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PrettyModel extends BaseModel implements IPrettyModel {
    /**
     * volatile makes the double-checked creation in get() publish a fully built instance to other
     * threads.
     */
    private static volatile PrettyModel model;

    private Api api = ServiceFactory.create(Api.class);

    private PrettyModel() {
    }

    /**
     * The unlocked check avoids locking after creation; the check inside the lock stops a second
     * instance when threads race.
     */
    public static PrettyModel get() {
        if (null == model) {
            synchronized (PrettyModel.class) {
                if (model == null) {
                    model = new PrettyModel();
                }
            }
        }
        return model;
    }

    @Override
    public Single<String> buyPrettyNo(long uid,int prettyId) {
        // Unlike renewPrettyNo, buying skips handleGoods and posts to the new/noble path.
        return api.buyPrettyNo(uid,prettyId)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<List<PrettyNo>> loadPrettyNoList(int page,int pageSize) {
        return api.loadPrettyNoList(page,pageSize)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<String> usePrettyNo(long uid, int userPrettyId) {
        // The value is sent under the form field "userPrettyId", although the Api parameter is
        // named prettyId.
        return api.usePrettyNo(uid, userPrettyId)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> renewPrettyNo(long uid, int userPrettyId) {
        // handleGoods runs before handleStringData, the same order as buyDress in DressModel.
        return api.renewPrettyNo(uid, userPrettyId)
                .compose(RxHelper.handleGoods())
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<List<PrettyNo>> loadUserPrettyNoList(long uid) {
        // Fetches the numbers owned by uid from "prettyNo/list", as distinct from the paged store
        // list at "new/noble/prettyno/list".
        return api.loadUserPrettyNoList(uid)
                .compose(RxHelper.handleCommon());
    }

    private interface Api {
        /**
         * 购买靓号
         */
        @FormUrlEncoded
        @POST("new/noble/buy/prettyno")
        Single<ServiceResult<String>> buyPrettyNo(@Field("uid") long uid, @Field("prettyId") int prettyId);

        /**
         * 使用靓号
         */
        @FormUrlEncoded
        @POST("prettyNo/use")
        Single<ServiceResult<String>> usePrettyNo(@Field("uid") long uid, @Field("userPrettyId") int prettyId);

        /**
         * 续费靓号
         */
        @FormUrlEncoded
        @POST("prettyNo/renew")
        Single<ServiceResult<String>> renewPrettyNo(@Field("uid") long uid, @Field("userPrettyId") int prettyId);

        /**
         * 靓号列表
         */
        @GET("new/noble/prettyno/list")
        Single<ServiceResult<List<PrettyNo>>> loadPrettyNoList(@Query("page") int page, @Query("pageSize") int pageSize);

        /**
         * 用户靓号列表
         */
        @GET("prettyNo/list")
        Single<ServiceResult<List<PrettyNo>>> loadUserPrettyNoList(@Query("uid") long uid);

    }

}
