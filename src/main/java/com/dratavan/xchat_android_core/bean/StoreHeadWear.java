package com.dratavan.xchat_android_core.bean;

import java.util.List;
import lombok.Data;

/**
 * Server data: store head wear.
 */
@Data
public class StoreHeadWear {
    private List<Object> headwearVos;
    private String nobleHeadwears;
    private String activeheadwears;
}
