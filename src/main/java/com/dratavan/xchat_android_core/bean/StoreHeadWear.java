/*
 * Groups the store's HeadWearInfo into three lists, regular, noble and active; Lombok @Data writes
 * the accessors, and all start null.
 */
package com.dratavan.xchat_android_core.bean;

import java.util.List;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import java.io.Serializable;

import lombok.Data;

/**
 * Server data: store head wear.
 */
@Data
public class StoreHeadWear implements Serializable {
    private List<HeadWearInfo> headwearVos;
    private List<HeadWearInfo> nobleHeadwears;
    private List<HeadWearInfo> activeheadwears;
}
