package com.dratavan.xchat_android_core.decoration.car;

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

import di.u_2;
import di.y_2;

import fi.j_2;

import java.util.List;

import jk.c_2;

import pk.e_2;
import pk.f_2;
import pk.o_2;
import pk.s_2;
import pk.t_2;

import network.ServiceFactory;

/**
 * Process-wide singleton behind ICarModel. Ticket and uid are read from AuthModel on every call,
 * so each request uses whoever is signed in at that moment.
 */
public class CarModel extends BaseModel implements ICarModel {

    public static final int ONE_TIME_COUNT = 30;
    private static final String TAG = "CarModel";

    /**
     * volatile is what makes the double-checked locking in get() sound. Without it, another thread
     * could see a non-null reference to a CarModel whose fields are not yet set.
     */
    private static volatile CarModel model;

    private CarModel() {

    }

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check stops
     * two racing threads from each building one.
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
     * Built once per instance, so the singleton shares one Api across all calls.
     */
    private final Api api = ServiceFactory.create(Api.class);

    @Override
    public u_2<ServiceResult<CarInfo>> buyThisCar(int carId) {
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();
        return api.buyThisCar(ticket, uid, carId).e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<String> buyThisCarV2(long carId, int currencyType) {
        long uid = AuthModel.get().getCurrentUid();
        return api.buyThisCarV2(uid, currencyType, carId)
                .e(RxHelper.handleSchAndExce())
                .e(RxHelper.handleGoods())
                .v(carInfoServiceResult -> {
                    // Success and failure are each counted under their own statistic event before
                    // the value or error is emitted.
                    if (carInfoServiceResult.isSuccess()) {
                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_buy_car,
                                "\u70b9\u51fb\u6210\u529f\u8d2d\u4e70\u5ea7\u9a7e\u7684\u603b\u6b21\u6570");
                        return u_2.x(AppContextHolder.getContext().getString(R.string.md5_c7cd15ad7f61a5d0c7b226900abbb2e8));
                    } else {
                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_buy_car_failed,
                                "\u70b9\u51fb\u65e0\u6cd5\u6210\u529f\u8d2d\u4e70\u5ea7\u9a7e\u7684\u603b\u6b21\u6570");
                        return u_2.t(RxHelper.createThrowable(carInfoServiceResult));
                    }
                });
    }

    @Override
    public u_2<ServiceResult<String>> driveThisCar(int carId, boolean isDrive) {
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();
        // When isDrive is false, the carId argument is ignored and 0 is sent in its place.
        return api.driveThisCar(ticket, uid, isDrive ? carId : 0).e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<ServiceResult<List<CarInfo>>> getMyCars() {
        long uid = AuthModel.get().getCurrentUid();
        // A current uid of 0 fails at once with an error and sends no request.
        if (uid == 0) {
            return u_2.t(new Throwable(AppContextHolder.getContext().getString(R.string.md5_84d281045ef277b14d1b8d5dd1934b8d)));
        }
        return getUserCarsV2(uid);
    }

    @Override
    public u_2<ServiceResult<List<CarInfo>>> getStoreCars(long uid, String page, String pageSize) {
        // The V1 store list takes page and pageSize as strings. getStoreCarsV2 takes ints.
        return api.requestCarStore(page, pageSize, uid).e(RxHelper.<ServiceResult<List<CarInfo>>>handleSchedulers());
    }

    @Override
    public u_2<ServiceResult<List<CarInfo>>> getStoreCarsV2(long uid, int page, int pageSize) {
        return api.requestCarStoreV2(page, pageSize, uid).e(RxHelper.handleSchAndExce());
    }

    @Override
    public u_2<ServiceResult<List<CarInfo>>> getUserCars(long uid) {
        String ticket = AuthModel.get().getTicket();
        return api.requestMyCars(ticket, uid).e(RxHelper.<ServiceResult<List<CarInfo>>>handleSchedulers());
    }

    @Override
    public u_2<ServiceResult<List<CarInfo>>> getUserCarsV2(long uid) {
        return api.requestMyCarsV2(uid).e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<ServiceResult<StoreCar>> loadStoreCars(long uid) {
        return api.loadStoreCar(uid).e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<String> sendCar(String uid, String carId) {
        String ticket = AuthModel.get().getTicket();
        long selfUid = AuthModel.get().getCurrentUid();
        return api.sendCar(String.valueOf(selfUid), carId, uid, ticket)
                .v(new j_2<ServiceResult<String>, y_2<String>>() {

                    @Override
                    public y_2<String> apply(ServiceResult<String> carInfoServiceResult) throws Exception {
                        if (carInfoServiceResult.isSuccess()) {
                            return u_2.x(AppContextHolder.getContext().getString(R.string.md5_e660517e29084a8976c193ddaa3fac7f));
                        } else if (carInfoServiceResult.getCode() == 2103) {
                            return u_2.t(new BalanceNotEnoughExeption(carInfoServiceResult.getMessage()));
                        }
                        return u_2.t(new Throwable(carInfoServiceResult.getMessage()));
                    }
                })
                .e(RxHelper.<String>handleSchedulers());
    }

    @Override
    public u_2<String> sendCarV2(String uid, String carId, int currencyType) {
        long selfUid = AuthModel.get().getCurrentUid();
        return api.sendCarV2(String.valueOf(selfUid), carId, uid, currencyType)
                .e(RxHelper.<ServiceResult<CarInfo>>handleSchedulers())
                .e(RxHelper.handleGoods())
                .v(carInfoServiceResult -> {
                    // Only a successful gift records the success event and hands a new
                    // LoginUserInfoUpdateEvent to c_2.c(). A failure records the failed event and
                    // leaves user info untouched.
                    if (carInfoServiceResult.isSuccess()) {
                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_give_car,
                                "\u70b9\u51fb\u6210\u529f\u8d60\u9001\u5ea7\u9a7e\u7684\u603b\u6b21\u6570");
                        LoginUserInfoUpdateEvent event = new LoginUserInfoUpdateEvent();
                        c_2.c().m(event);
                        return u_2.x(AppContextHolder.getContext().getString(R.string.md5_67709b55819e21160be08c1dd19f83a4));
                    } else {
                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_give_car_failed,
                                "\u70b9\u51fb\u65e0\u6cd5\u6210\u529f\u8d60\u9001\u5ea7\u9a7e\u7684\u603b\u6b21\u6570");
                        return u_2.t(RxHelper.createThrowable(carInfoServiceResult));
                    }
                });
    }

    public interface Api {
        @f_2("car/car/goods/{id}")
        u_2<ServiceResult<CarInfo>> getCarDetail(@s_2("id") String id);

        @e_2
        @o_2("car/carport/list")
        u_2<ServiceResult<List<CarInfo>>> requestMyCars(@pk.c_2("ticket") String ticket,
                                                        @pk.c_2("uid") long uid);

        @f_2("car/carport/v2/list")
        u_2<ServiceResult<List<CarInfo>>> requestMyCarsV2(@t_2("uid") long uid);

        @f_2("car/goods")
        u_2<ServiceResult<List<CarInfo>>> requestCarStore(@t_2("page") String page,
                                                          @t_2("pageSize") String pageSize,
                                                          @t_2("uid") long uid);

        @f_2("car/goods/v2/list")
        u_2<ServiceResult<List<CarInfo>>> requestCarStoreV2(@t_2("page") int page,
                                                            @t_2("pageSize") int pageSize,
                                                            @t_2("uid") long uid);

        @e_2
        @o_2("car/carport/use")
        u_2<ServiceResult<String>> driveThisCar(@pk.c_2("ticket") String ticket,
                                                @pk.c_2("uid") long uid,
                                                @pk.c_2("carId") int carId);

        @e_2
        @o_2("car/pay/byGold")
        u_2<ServiceResult<CarInfo>> buyThisCar(@pk.c_2("ticket") String ticket,
                                               @pk.c_2("uid") long uid,
                                               @pk.c_2("carId") int carId);
        @e_2
        @o_2("car/pay/v2/buy")
        u_2<ServiceResult<CarInfo>> buyThisCarV2(@pk.c_2("uid") long uid,
                                                 @pk.c_2("currencyType") int currencyType,
                                                 @pk.c_2("carId") long carId);

        @f_2("car/goods/v2/listV2")
        u_2<ServiceResult<StoreCar>> loadStoreCar(@t_2("uid") long uid);

        @o_2("car/pay/giveByGold")
        u_2<ServiceResult<String>> sendCar(@t_2("uid") String uid,
                                           @t_2("carId") String carId,
                                           @t_2("targetUid") String targetUid,
                                           @t_2("ticket") String ticket);
        @o_2("car/pay/v2/giveCar")
        u_2<ServiceResult<CarInfo>> sendCarV2(@t_2("uid") String uid,
                                              @t_2("carId") String carId,
                                              @t_2("targetUid") String targetUid,
                                              @t_2("currencyType") int currencyType);

    }

}
