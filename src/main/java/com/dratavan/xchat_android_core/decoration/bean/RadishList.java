package com.dratavan.xchat_android_core.decoration.bean;

import java.util.List;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import lombok.Data;

/**
 * Server data: radish list.
 */
@Data
public class RadishList {
    private List<HeadWearInfo> headwear;
    private List<CarInfo> carGoods;
}
