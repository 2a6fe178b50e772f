/*
 * Holds the head-wear items and car goods from one server response; fields stay null until set,
 * and Lombok @Data generates their accessors.
 */
package com.dratavan.xchat_android_core.decoration.bean;

import java.util.List;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import java.io.Serializable;

import lombok.Data;

/**
 * Server data: radish list.
 */
@Data
public class RadishList implements Serializable {
    private List<HeadWearInfo> headwear;
    private List<CarInfo> carGoods;
}
