package com.dratavan.xchat_android_core.decoration.car;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.StoreCar;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;

import di.u_2;

import java.util.List;

/**
 * Car operations. The V2 buy and send calls take a currencyType and resolve to a message string
 * rather than a ServiceResult.
 */
public interface ICarModel extends IModel {

    u_2<ServiceResult<CarInfo>> buyThisCar(int carId);

    u_2<String> buyThisCarV2(long carId, int currencyType);

    u_2<ServiceResult<List<CarInfo>>> getMyCars();

    u_2<ServiceResult<List<CarInfo>>> getStoreCars(long uid, String page, String pageSize);

    u_2<ServiceResult<List<CarInfo>>> getStoreCarsV2(long uid, int page, int pageSize);

    u_2<ServiceResult<List<CarInfo>>> getUserCars(long uid);

    u_2<ServiceResult<List<CarInfo>>> getUserCarsV2(long uid);

    u_2<ServiceResult<StoreCar>> loadStoreCars(long uid);

    /**
     * When isDrive is false, the server gets carId 0 instead of the given id.
     */
    u_2<ServiceResult<String>> driveThisCar(int carId, boolean isDrive);

    /**
     * uid is the receiver of the car, not the sender.
     */
    u_2<String> sendCar(String uid, String carId);

    u_2<String> sendCarV2(String uid, String carId, int currencyType);

}
