/*
 * Store car listing in three CarInfo lists, normal, noble and active; Lombok @Data writes
 * accessors, and lists start null.
 */
package com.dratavan.xchat_android_core.bean;

import java.util.List;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import java.io.Serializable;

import lombok.Data;

/**
 * Server data: store car.
 */
@Data
public class StoreCar implements Serializable {
    private List<CarInfo> normalCars;
    private List<CarInfo> nobleCars;
    private List<CarInfo> activeCars;
}
