package com.dratavan.xchat_android_core.decoration.bean;

import lombok.Data;

/**
 * Server data: radish list.
 */
@Data
public class RadishList {
    private String headwear;
    private String carGoods;
}
