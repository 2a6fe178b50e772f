/*
 * Wraps the car decoration endpoints in RxJava Singles for one shared model reached through get().
 * Each public method reads the current uid from AuthModel.get(), and for the older calls the
 * getTicket() value too. It passes them with its own arguments to the Retrofit Api proxy and
 * composes RxHelper transformers onto the Single that comes back. sendCar, buyThisCarV2 and
 * sendCarV2 turn the ServiceResult into a localized message on success or into an error on
 * failure. The two V2 calls also record a success or failure statistics event. The calls share no
 * state besides the singleton and its Api proxy.
 */
package com.dratavan.xchat_android_core.decoration.car;

import retrofit2.http.Field;

import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.StoreCar;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.event.LoginUserInfoUpdateEvent;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import network.ServiceFactory;

public class CarModel extends BaseModel implements ICarModel {

    public static final int ONE_TIME_COUNT = 30;
    private static final String TAG = "CarModel";

    /**
     * volatile makes the model written inside the synchronized block visible to threads that pass
     * the unlocked first check in get(), so no thread sees a half-built instance.
     */
    private static volatile CarModel model;

    private CarModel() {

    }

    /**
     * Double-checked locking: the outer null check skips the lock once the model exists, and the
     * inner check stops two threads that both passed the outer check from each building a model.
     */
    public static CarModel get() {
        if (model == null) {
            synchronized (CarModel.class) {
                if (model == null) {
                    model = new CarModel();
                }
            }
        }
        return model;
    }

    /**
     * The field initializer runs as part of the private constructor, so the proxy is ready before
     * get() hands out the model.
     */
    private final Api api = ServiceFactory.create(Api.class);

    @Override
    public Single<ServiceResult<CarInfo>> buyThisCar(int carId) {
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();
        return api.buyThisCar(ticket, uid, carId).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> buyThisCarV2(long carId, int currencyType) {
        long uid = AuthModel.get().getCurrentUid();
        // The arguments are reordered into the Api's uid, currencyType, carId field order.
        return api.buyThisCarV2(uid, currencyType, carId)
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleGoods())
                .flatMap(carInfoServiceResult -> {
                    // Each branch first records its own statistics event. A failure becomes an
                    // error from RxHelper.createThrowable, so subscribers get it in onError rather
                    // than as a value.
                    if (carInfoServiceResult.isSuccess()) {
                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_buy_car,
                                "\u70b9\u51fb\u6210\u529f\u8d2d\u4e70\u5ea7\u9a7e\u7684\u603b\u6b21\u6570");
                        return Single.just(AppContextHolder.getContext().getString(R.string.md5_c7cd15ad7f61a5d0c7b226900abbb2e8));
                    } else {
                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_buy_car_failed,
                                "\u70b9\u51fb\u65e0\u6cd5\u6210\u529f\u8d2d\u4e70\u5ea7\u9a7e\u7684\u603b\u6b21\u6570");
                        return Single.error(RxHelper.createThrowable(carInfoServiceResult));
                    }
                });
    }

    @Override
    public Single<ServiceResult<String>> driveThisCar(int carId, boolean isDrive) {
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();
        // When isDrive is false the car id is replaced by 0. For example, driveThisCar(12, false)
        // posts carId=0, while driveThisCar(12, true) posts carId=12.
        return api.driveThisCar(ticket, uid, isDrive ? carId : 0).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<CarInfo>>> getMyCars() {
        long uid = AuthModel.get().getCurrentUid();
        // A uid of 0 fails at once with a localized error Throwable and makes no network call. Any
        // other uid is passed to getUserCarsV2.
        if (uid == 0) {
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_84d281045ef277b14d1b8d5dd1934b8d)));
        }
        return getUserCarsV2(uid);
    }

    @Override
    public Single<ServiceResult<List<CarInfo>>> getStoreCars(long uid, String page, String pageSize) {
        // Page and page size travel as strings here but as ints in getStoreCarsV2, which also
        // composes handleSchAndExce instead of handleSchedulers.
        return api.requestCarStore(page, pageSize, uid).compose(RxHelper.<ServiceResult<List<CarInfo>>>handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<CarInfo>>> getStoreCarsV2(long uid, int page, int pageSize) {
        return api.requestCarStoreV2(page, pageSize, uid).compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<ServiceResult<List<CarInfo>>> getUserCars(long uid) {
        String ticket = AuthModel.get().getTicket();
        return api.requestMyCars(ticket, uid).compose(RxHelper.<ServiceResult<List<CarInfo>>>handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<CarInfo>>> getUserCarsV2(long uid) {
        // Unlike getUserCars, this sends only the uid as a query parameter and no getTicket()
        // value.
        return api.requestMyCarsV2(uid).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<StoreCar>> loadStoreCars(long uid) {
        return api.loadStoreCar(uid).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> sendCar(String uid, String carId) {
        String ticket = AuthModel.get().getTicket();
        long selfUid = AuthModel.get().getCurrentUid();
        // The uid parameter names the receiver and goes out as targetUid. The signed-in user's uid
        // is sent as uid, and the getTicket() value is passed last.
        return api.sendCar(String.valueOf(selfUid), carId, uid, ticket)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {

                    @Override
                    public SingleSource<String> apply(ServiceResult<String> carInfoServiceResult) throws Exception {
                        if (carInfoServiceResult.isSuccess()) {
                            return Single.just(AppContextHolder.getContext().getString(R.string.md5_e660517e29084a8976c193ddaa3fac7f));
                        } else if (carInfoServiceResult.getCode() == 2103) {
                            return Single.error(new BalanceNotEnoughExeption(carInfoServiceResult.getMessage()));
                        }
                        return Single.error(new Throwable(carInfoServiceResult.getMessage()));
                    }
                })
                .compose(RxHelper.<String>handleSchedulers());
    }

    @Override
    public Single<String> sendCarV2(String uid, String carId, int currencyType) {
        long selfUid = AuthModel.get().getCurrentUid();
        // Here handleSchedulers and handleGoods are composed before flatMap, whereas sendCar
        // composes handleSchedulers after its flatMap.
        return api.sendCarV2(String.valueOf(selfUid), carId, uid, currencyType)
                .compose(RxHelper.<ServiceResult<CarInfo>>handleSchedulers())
                .compose(RxHelper.handleGoods())
                .flatMap(carInfoServiceResult -> {
                    // Only a successful gift records the success event and hands a new
                    // LoginUserInfoUpdateEvent to EventBus.getDefault(). A failure records the failed event and
                    // leaves user info untouched.
                    if (carInfoServiceResult.isSuccess()) {
                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_give_car,
                                "\u70b9\u51fb\u6210\u529f\u8d60\u9001\u5ea7\u9a7e\u7684\u603b\u6b21\u6570");
                        LoginUserInfoUpdateEvent event = new LoginUserInfoUpdateEvent();
                        EventBus.getDefault().post(event);
                        return Single.just(AppContextHolder.getContext().getString(R.string.md5_67709b55819e21160be08c1dd19f83a4));
                    } else {
                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_give_car_failed,
                                "\u70b9\u51fb\u65e0\u6cd5\u6210\u529f\u8d60\u9001\u5ea7\u9a7e\u7684\u603b\u6b21\u6570");
                        return Single.error(RxHelper.createThrowable(carInfoServiceResult));
                    }
                });
    }

    public interface Api {
        /**
         * The id argument is substituted into the {id} path segment.
         */
        @GET("car/car/goods/{id}")
        Single<ServiceResult<CarInfo>> getCarDetail(@Path("id") String id);

        @FormUrlEncoded
        @POST("car/carport/list")
        Single<ServiceResult<List<CarInfo>>> requestMyCars(@Field("ticket") String ticket,
                                                        @Field("uid") long uid);

        @GET("car/carport/v2/list")
        Single<ServiceResult<List<CarInfo>>> requestMyCarsV2(@Query("uid") long uid);

        @GET("car/goods")
        Single<ServiceResult<List<CarInfo>>> requestCarStore(@Query("page") String page,
                                                          @Query("pageSize") String pageSize,
                                                          @Query("uid") long uid);

        @GET("car/goods/v2/list")
        Single<ServiceResult<List<CarInfo>>> requestCarStoreV2(@Query("page") int page,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("uid") long uid);

        /**
         * A carId of 0 reaches this call when driveThisCar is called with isDrive false.
         */
        @FormUrlEncoded
        @POST("car/carport/use")
        Single<ServiceResult<String>> driveThisCar(@Field("ticket") String ticket,
                                                @Field("uid") long uid,
                                                @Field("carId") int carId);

        @FormUrlEncoded
        @POST("car/pay/byGold")
        Single<ServiceResult<CarInfo>> buyThisCar(@Field("ticket") String ticket,
                                               @Field("uid") long uid,
                                               @Field("carId") int carId);
        @FormUrlEncoded
        @POST("car/pay/v2/buy")
        Single<ServiceResult<CarInfo>> buyThisCarV2(@Field("uid") long uid,
                                                 @Field("currencyType") int currencyType,
                                                 @Field("carId") long carId);

        @GET("car/goods/v2/listV2")
        Single<ServiceResult<StoreCar>> loadStoreCar(@Query("uid") long uid);

        @POST("car/pay/giveByGold")
        Single<ServiceResult<String>> sendCar(@Query("uid") String uid,
                                           @Query("carId") String carId,
                                           @Query("targetUid") String targetUid,
                                           @Query("ticket") String ticket);
        @POST("car/pay/v2/giveCar")
        Single<ServiceResult<CarInfo>> sendCarV2(@Query("uid") String uid,
                                              @Query("carId") String carId,
                                              @Query("targetUid") String targetUid,
                                              @Query("currencyType") int currencyType);

    }

}
