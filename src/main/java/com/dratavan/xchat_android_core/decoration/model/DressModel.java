/*
 * Turns the dress (decoration) operations into server calls through a single shared instance. Each
 * method calls one Retrofit endpoint in the private Api interface and passes the response through
 * an RxHelper transformer. That transformer turns Single<ServiceResult<T>> into the Single the
 * caller gets. Purchases add a handleGoods step first. The red-dot calls read the uid from
 * AuthModel instead of taking it as a parameter.
 */
package com.dratavan.xchat_android_core.decoration.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;
import com.dratavan.xchat_android_core.decoration.bean.StoreDressList;
import com.dratavan.xchat_android_core.decoration.bean.UserDress;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import network.ServiceFactory;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @Description: 服装业务
 */
public class DressModel extends BaseModel implements IDressModel {

    /**
     * volatile lets the unlocked check in get() see only a fully built instance when another
     * thread has just created it.
     */
    private static volatile DressModel model;

    /**
     * Built once with the single instance, so every call shares one Retrofit proxy.
     */
    private Api api = ServiceFactory.create(Api.class);

    private DressModel() {
    }

    public static DressModel get() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two racing threads from each creating one.
        if (null == model) {
            synchronized (DressModel.class) {
                if (model == null) {
                    model = new DressModel();
                }
            }
        }
        return model;
    }

    @Override
    public Single<StoreDressList> loadHalos() {
        // The list loaders differ only in prodType: 1 halos, 2 enter effects, 3 chat bubbles, 5
        // chat background, 6 homepage floating.
        return api.loadDressList(1)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<StoreDressList> loadEnterEffects() {
        return api.loadDressList(2)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<StoreDressList> loadChatBubbles() {
        return api.loadDressList(3)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<StoreDressList> loadChatBackground() {
        return api.loadDressList(5)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<StoreDressList> loadHomepageFloating() {
        return api.loadDressList(6)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<String> useDress(long uid, int prodId, boolean use) {
        // The boolean becomes the form field "operate" as 1 or 0; useChatBackground sends its flag
        // as a boolean field "use" instead.
        return api.useDress(uid, prodId, use ? 1 : 0)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> useChatBackground(long uid, long targetUid, int prodId, boolean use) {
        return api.useChatBackground(uid, targetUid, prodId, use)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> buyDress(long uid, int prodId, int currencyType, long targetId, int comeFrom) {
        // handleGoods runs before handleStringData and must keep the ServiceResult<String> type,
        // because handleStringData is applied to that same type in useDress; renewPrettyNo uses
        // the same chain.
        return api.buyDress(uid, prodId, currencyType, targetId, comeFrom)
                .compose(RxHelper.handleGoods())
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<List<UserDress>> loadUserDress(long uid) {
        return api.loadUserDress(uid)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<List<String>> getDressRedDot() {
        // The uid is read when this method is called, not when the Single is subscribed, so a
        // Single built before the user changes still queries the earlier uid.
        return api.getDressRedDot(AuthModel.get().getCurrentUid()).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<Object> clearDressRedDot(int prodType) {
        // Uses the current uid in the same way, and handleSchAndExce in place of handleCommon,
        // yielding an untyped Object result.
        return api.clearDressRedDot(AuthModel.get().getCurrentUid(), prodType).compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<List<BaseDress>> loadUserDressMore(long uid, int type) {
        // type is sent as query "type", not "prodType" as in loadDressList.
        return api.loadUserDressMore(uid, type).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<List<BaseDress>> loadChatBackgroundMore(long currentUid, long targetUid) {
        return api.chatBackgroundList(currentUid, targetUid).compose(RxHelper.handleCommon());
    }

    /**
     * Retrofit endpoint declarations; the paths are relative to whatever base URL ServiceFactory
     * configures.
     */
    private interface Api {

        /**
         * 装饰列表
         *
         * @param prodType 商品类型
         */
        @GET("dress/list")
        Single<ServiceResult<StoreDressList>> loadDressList(@Query("prodType") int prodType);

        /**
         * 使用装饰
         *
         * @param uid    用户id
         * @param prodId 装饰ID
         * @param use    是否使用
         */
        @FormUrlEncoded
        @POST("dress/use")
        Single<ServiceResult<String>> useDress(@Field("uid") long uid,
                                                 @Field("prodId") int prodId,
                                                 @Field("operate") int use);

        /**
         * 使用聊天背景
         *
         * @param uid    用户id
         * @param prodId 装饰ID
         * @param use    是否使用
         */
        @FormUrlEncoded
        @POST("dress/use/chatbackground")
        Single<ServiceResult<String>> useChatBackground(@Field("uid") long uid,
                                                          @Field("targetUid") long targetUid,
                                                 @Field("prodId") int prodId,
                                                 @Field("use") boolean use);

        /**
         * 购买装饰
         *
         * @param prodId       装扮ID
         * @param currencyType 货币类型
         * @param targetId     其他用户id
         * @param comeFrom     来源
         */
        @FormUrlEncoded
        @POST("dress/buy")
        Single<ServiceResult<String>> buyDress(@Field("uid") long uid,
                                                 @Field("prodId") int prodId, @Field("currencyType") int
                                                         currencyType, @Field("targetUid") long targetId, @Field
                                                         ("comeFrom") int
                                                         comeFrom);

        @GET("dress/user/more")
        Single<ServiceResult<List<BaseDress>>> loadUserDressMore(@Query("uid") long uid,
                                                                   @Query("type") int type);


        @GET("dress/userV2")
        Single<ServiceResult<List<UserDress>>> loadUserDress(@Query("uid") long uid);

        @GET("dress/red/dot")
        Single<ServiceResult<List<String>>> getDressRedDot(@Query("uid") long uid);

        @POST("dress/red/click")
        Single<ServiceResult<Object>> clearDressRedDot(@Query("uid") long uid, @Query("prodType") int
                prodType);

        @GET("dress/background/more")
        Single<ServiceResult<List<BaseDress>>> chatBackgroundList(@Query("uid") long uid, @Query
                ("targetUid") long targetUid);
    }
}
