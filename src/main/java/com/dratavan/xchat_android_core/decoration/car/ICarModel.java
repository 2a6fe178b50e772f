/*
 * Declares the car decoration operations that CarModel implements, each returning an RxJava
 * Single. Paired methods such as getStoreCars and getStoreCarsV2, or buyThisCar and buyThisCarV2,
 * differ in argument types. They also differ in whether the caller gets a raw ServiceResult or a
 * message String.
 */
package com.dratavan.xchat_android_core.decoration.car;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.StoreCar;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface ICarModel extends IModel {

    Single<ServiceResult<CarInfo>> buyThisCar(int carId);

    Single<String> buyThisCarV2(long carId, int currencyType);

    Single<ServiceResult<List<CarInfo>>> getMyCars();

    Single<ServiceResult<List<CarInfo>>> getStoreCars(long uid, String page, String pageSize);

    Single<ServiceResult<List<CarInfo>>> getStoreCarsV2(long uid, int page, int pageSize);

    Single<ServiceResult<List<CarInfo>>> getUserCars(long uid);

    Single<ServiceResult<List<CarInfo>>> getUserCarsV2(long uid);

    Single<ServiceResult<StoreCar>> loadStoreCars(long uid);

    /**
     * CarModel sends car id 0 when isDrive is false.
     */
    Single<ServiceResult<String>> driveThisCar(int carId, boolean isDrive);

    Single<String> sendCar(String uid, String carId);

    Single<String> sendCarV2(String uid, String carId, int currencyType);

}
