/*
 * Wraps the headwear HTTP endpoints behind one shared instance and turns each Retrofit call into
 * an RxJava Single. The query calls (lists, detail, bill, store) pass the server's ServiceResult
 * straight through after RxHelper.handleSchedulers. The action calls (give, buy, wear) unwrap the
 * result in flatMap: success becomes a localized message string, and failure becomes an error
 * Single. The action calls read the current uid from AuthModel when they are invoked. The v1
 * endpoints also send the login ticket as a query parameter, and the v2 endpoints do not. Wearing
 * a headwear also refreshes the room role when a room is open.
 */
package com.dratavan.xchat_android_core.decoration.headwear;

import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.StoreHeadWear;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.decoration.headwear.throwable.HeadwearPulledOffShelvesException;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

public class HeadwearModel extends BaseModel implements IHeadwearModel {

    private static final String TAG = "HeadwearModel";

    /**
     * The Retrofit proxy is built once per instance. The constructor is private and get() creates
     * only one instance, so every call below goes through this single proxy.
     */
    private Api api = ServiceFactory.create(Api.class);

    /**
     * volatile is what makes the double-checked locking in get() correct: without it another
     * thread could see a non-null reference before the constructor has finished.
     */
    private volatile static IHeadwearModel model;

    private HeadwearModel() {
    }

    /**
     * Creates the instance lazily. The outer null check avoids taking the lock after the first
     * call. The second check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static IHeadwearModel get() {
        if (model == null) {
            synchronized (HeadwearModel.class) {
                if (model == null) {
                    model = new HeadwearModel();
                }
            }
        }
        return model;
    }

    /**
     * 通过V2接口调取礼物接口
     */
    @Override
    public Single<String> sendHeadWearV2(int currencyType, String headWearId, String targetUid) {
        // The uid is read when this method is called, not when the Single is subscribed, so a
        // Single built before an account change still sends the earlier uid.
        long uid = AuthModel.get().getCurrentUid();
        // handleSchAndExce and handleGoods are composed before flatMap, so the success check below
        // sees only what they let through. A failure here becomes an error through
        // RxHelper.createThrowable, not the plain Throwable used in buyHeadWearV2.
        return api.sendHeadWearV2(String.valueOf(uid), currencyType, headWearId, targetUid)
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleGoods())
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        // Each branch records its own statistics event before the Single settles,
                        // so every response reaching this lambda is counted once, either as a
                        // success or as a failure.
                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_give_headwear,
                                "点击成功赠送头饰的总次数");
                        return Single.just(AppContextHolder.getAppContext().getString(R.string.md5_baf3e4d4334d464e020d835a77666161));
                    }
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_give_headwear_failed,
                            "点击无法成功赠送头饰的总次数");
                    return Single.error(RxHelper.createThrowable(response));
                });
    }

    @Override
    public Single<String> sendHeadWear(String headWearId, String targetUid) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // Unlike the v2 call, this v1 endpoint also receives the login ticket as a query
        // parameter.
        return api.sendHeadWear(String.valueOf(uid), headWearId, targetUid, ticket)
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        return Single.just(AppContextHolder.getAppContext().getString(R.string.md5_0e1dc6d9293527d58e2c7fa3e0e5454f));
                    } else {
                        // Only two server codes get typed exceptions, which callers can catch by
                        // type. For example, code 2103 with message m ends as
                        // onError(BalanceNotEnoughExeption(m)), and 6202 ends as
                        // HeadwearPulledOffShelvesException. Any other failure code yields a plain
                        // Throwable carrying the server message.
                        if (2103 == response.getCode()) {
                            return Single.error(new BalanceNotEnoughExeption(response.getMessage()));
                        } else if (6202 == response.getCode()) {
                            return Single.error(new HeadwearPulledOffShelvesException(response.getMessage()));
                        }
                        return Single.error(new Throwable(response.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> buyHeadWear(long headWearId, String type) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // headWearId is sent as its decimal string, and type is forwarded unchanged. The error
        // mapping below matches sendHeadWear, including the typed exceptions for 2103 and 6202.
        return api.buyHeadWear(String.valueOf(uid), String.valueOf(headWearId), type, ticket)
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        return Single.just(AppContextHolder.getAppContext().getString(R.string.md5_8d1f23958781e2358f40524217ecc0fe));
                    } else {
                        if (2103 == response.getCode()) {
                            return Single.error(new BalanceNotEnoughExeption(response.getMessage()));
                        } else if (6202 == response.getCode()) {
                            return Single.error(new HeadwearPulledOffShelvesException(response.getMessage()));
                        }
                        return Single.error(new Throwable(response.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> buyHeadWearV2(long headWearId, int currencyType) {
        long uid = AuthModel.get().getCurrentUid();
        // Here handleSchedulers is composed first and handleGoods second. The failure branch
        // builds a plain Throwable from the message, without the code-based mapping that
        // buyHeadWear applies.
        return api.buyHeadWearV2(String.valueOf(uid), String.valueOf(headWearId), currencyType)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleGoods())
                .flatMap(response -> {
                    if(response.isSuccess()){
                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_buy_headwear,
                                "点击成功购买头饰的总次数");
                        return Single.just(AppContextHolder.getAppContext().getString(R.string.md5_619c16a19eff78faef5448630cc47638));
                    }
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_buy_headwear_failed,
                            "点击无法成功购买头饰的总次数");
                    return Single.error(new Throwable(response.getMessage()));
                });
    }

    @Override
    public Single<ServiceResult<HeadWearInfo>> getHeadWearDetail(String headWearId) {
        // The id is sent under the headwearId query key on the same v1/headwear path that the
        // paged list declaration uses.
        return api.getHeadWearDetai(headWearId)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<HeadWearInfo>>> getHeadWearList(long uid) {
        // Despite the method name, this hits the user's own list endpoint v1/user/headwear; the V2
        // variant below hits headwear/v2/user/list.
        return api.getMyHeadWear(String.valueOf(uid))
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<HeadWearInfo>>> getHeadWearListV2(long uid) {
        return api.getMyHeadWearV2(String.valueOf(uid))
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<HeadWearInfo>>> getMyHeadWearBill(String uid, String page, String pageSize) {
        // uid, page and pageSize are forwarded as strings with no conversion or validation.
        return api.getMyHeadWearBill(uid, page, pageSize)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<StoreHeadWear>> loadStoreHeadWearList(long uid) {
        // uid is sent as a long here. The result is a single StoreHeadWear object, not a list.
        return api.loadHeadWearList(uid)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<HeadWearInfo>>> getStoreHeadWearListV2(long uid, int page, int pageSize) {
        // page and pageSize are forwarded as ints to the paged v2 store list.
        return api.getHeadWearListV2(String.valueOf(uid), page, pageSize)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> userMyHeadWear(int headWearId, boolean remove) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // The headwearId sent depends on remove. For example, userMyHeadWear(12, true) posts
        // headwearId=12, while userMyHeadWear(12, false) posts headwearId=0.
        return api.userMyHeadWear(String.valueOf(uid), String.valueOf(remove ? headWearId : 0), ticket)
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        return Single.just(AppContextHolder.getAppContext().getString(R.string.md5_eca43d984382bfca3cb5fee123c2f615));
                    } else {
                        return Single.error(new Throwable( response.getMessage()));
                    }
                })
                .doOnSuccess(s -> {
                    // doOnSuccess runs only after flatMap has emitted the success string, so a
                    // failed request never triggers the role refresh. The null check skips the
                    // refresh when no room is open.
                    if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                        //更新头饰信息需要重新调取一下控麦
                        ChatRoomManager.getInstance().updateMyRoomRole();
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Every parameter is sent as a URL query parameter, including on the POST calls. Paths are
     * relative to the base URL that ServiceFactory gives Retrofit.
     */
    private interface Api {

        @GET("headwear/v2/listV2")
        Single<ServiceResult<StoreHeadWear>> loadHeadWearList(@Query("uid") long uid);

        @GET("headwear/v2/list")
        Single<ServiceResult<List<HeadWearInfo>>> getHeadWearListV2(@Query("uid") String uid,
                                                                 @Query("page") int page,
                                                                 @Query("pageSize") int pageSize);

        /**
         * This and getHeadWearDetai share the v1/headwear path and differ only in their query
         * parameters.
         */
        @GET("v1/headwear")
        Single<ServiceResult<List<HeadWearInfo>>> getHeadWearList(@Query("uid") String uid,
                                                               @Query("page") String page,
                                                               @Query("pageSize") String pageSize);

        @GET("headwear/v2/user/list")
        Single<ServiceResult<List<HeadWearInfo>>> getMyHeadWearV2(@Query("uid") String uid);

        @GET("v1/user/headwear")
        Single<ServiceResult<List<HeadWearInfo>>> getMyHeadWear(@Query("uid") String uid);

        /**
         * The Java parameter is named uid, but it is sent under the headwearId query key.
         */
        @GET("v1/headwear")
        Single<ServiceResult<HeadWearInfo>> getHeadWearDetai(@Query("headwearId") String uid);

        @GET("v1/headwear/bill")
        Single<ServiceResult<List<HeadWearInfo>>> getMyHeadWearBill(@Query("uid") String uid,
                                                                 @Query("page") String page,
                                                                 @Query("pageSize") String pageSize);

        @POST("v1/headwear/donate")
        Single<ServiceResult<String>> sendHeadWear(@Query("uid") String uid,
                                                @Query("headwearId") String headId,
                                                @Query("targetUid") String targetUid,
                                                @Query("ticket") String ticket);

        @POST("v1/headwear/buy")
        Single<ServiceResult<String>> buyHeadWear(@Query("uid") String uid,
                                               @Query("headwearId") String headId,
                                               @Query("type") String type,
                                               @Query("ticket") String ticket);

        @POST("headwear/v2/buy")
        Single<ServiceResult<String>> buyHeadWearV2(@Query("uid") String uid,
                                                 @Query("headwearId") String headId,
                                                 @Query("currencyType") int currencyType);

        @POST("v1/user/headwear/use")
        Single<ServiceResult<String>> userMyHeadWear(@Query("uid") String uid,
                                                  @Query("headwearId") String headId,
                                                  @Query("ticket") String ticket);

        @POST("headwear/v2/headwear/donate")
        Single<ServiceResult<String>> sendHeadWearV2(@Query("uid") String uid,
                                                  @Query("currencyType") int currencyType,
                                                  @Query("headwearId") String headwearId,
                                                  @Query("targetUid") String targetUid);

    }
}
