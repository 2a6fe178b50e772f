package com.dratavan.xchat_android_core.bean;

import lombok.Data;

/**
 * Server data: store car.
 */
@Data
public class StoreCar {
    private String normalCars;
    private String nobleCars;
    private String activeCars;
}
