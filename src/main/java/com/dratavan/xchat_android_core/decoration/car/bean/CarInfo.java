/*
 * Holds one car decoration as parsed by Gson, adding car id, localized names, effect, remaining
 * days, status and a usage flag to BaseDecoration. Status together with remainingDay decides
 * whether the item counts as a renewal, and that choice selects renew or normal prices from the
 * inherited price getters.
 */
package com.dratavan.xchat_android_core.decoration.car.bean;

import com.google.gson.annotations.SerializedName;
import com.dratavan.xchat_android_core.decoration.bean.BaseDecoration;

import java.util.HashMap;
import java.util.Map;

public class CarInfo extends BaseDecoration {

    public static final int STATUS_INVALID = 0;
    public static final int STATUS_OFF_SHELF = 1;
    public static final int STATUS_OUT_OF_DATE = 2;
    public static final int STATUS_USER_CAN_USE = 3;

    public static final String CAR_NAME = "carName";

    @SerializedName("id")
    private int carId;
    private String nameTw;
    private String nameEn;
    @SerializedName("effect")
    private String effect;
    @SerializedName("expireDate")
    private int remainingDay = -1; //有效期-1， 无需判断, 其他大于0需判断
    private boolean isGive;

    public int status = STATUS_INVALID;
    public int limitType;

    /**
     * Kept as an int from JSON. Only the value 1 counts as in use, so isUsing returns false for 0
     * or for any other value such as 2.
     */
    private int using;
    private int nobleId;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public int getRemainingDay() {
        return remainingDay;
    }

    public void setRemainingDay(int remainingDay) {
        this.remainingDay = remainingDay;
    }

    public boolean isGive() {
        return isGive;
    }

    public void setGive(boolean give) {
        isGive = give;
    }

    public int getLimitType() {
        return limitType;
    }

    public int getNobleId() {
        return nobleId;
    }

    public String getNameTw() {
        return nameTw;
    }

    public void setNameTw(String nameTw) {
        this.nameTw = nameTw;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public boolean isUsing() {
        return using == 1;
    }

    public int getUsing() {
        return using;
    }

    public void setUsing(boolean using) {
        this.using = using ? 1 : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CarInfo carInfo = (CarInfo) o;

        // Identity rests on carId alone: two CarInfo objects with the same id are equal even when
        // status, remainingDay or using differ. A HashSet or contains() therefore treats them as
        // one car.
        return carId == carInfo.carId;
    }

    @Override
    public int hashCode() {
        // Returns carId itself, which keeps hashCode consistent with equals.
        return carId;
    }

    @Override
    public long getDecorationId() {
        return carId;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public boolean isRenew() {
        // A renewal needs both a positive remainingDay and STATUS_USER_CAN_USE. remainingDay 5
        // with status 3 is a renewal, while the default -1, or status 2, is not.
        return getRemainingDay() > 0 && getStatus() == STATUS_USER_CAN_USE;
    }

    @Override
    public int getRealPrice() {
        // Example: remainingDay 5 with status 3 returns getRenewPrice(). remainingDay -1 returns
        // getPrice() whatever the status.
        if (getRemainingDay() > 0 && getStatus() == STATUS_USER_CAN_USE) {
            return getRenewPrice();
        } else {
            return getPrice();
        }
    }

    @Override
    public boolean isUsingCompat() {
        return isUsing();
    }

    @Override
    public int getRealRadishPrice() {
        if (getRemainingDay() > 0 && getStatus() == STATUS_USER_CAN_USE) {
            return getRadishRenewPrice();
        } else {
            return getRadishPrice();
        }
    }

    @Override
    public int getCoinTypeRealPrice() {
        // coinType 1 selects getRealPrice and any other value selects getRealRadishPrice, so the
        // renewal rule applies either way.
        return getCoinType() == 1 ? getRealPrice() : getRealRadishPrice();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }

    /**
     * Creates a HashMap when given null, then stores the name of the carinfo argument, not of this
     * object, under CAR_NAME. It returns that same map, so several entries can be collected into
     * one map.
     */
    public Map<String, Object> toMap(Map<String, Object> hashMap, CarInfo carinfo) {
        if (hashMap == null)
            hashMap = new HashMap<>();
        hashMap.put(CAR_NAME, carinfo.getName());
        return hashMap;
    }
}
