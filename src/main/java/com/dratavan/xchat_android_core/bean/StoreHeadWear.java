package com.dratavan.xchat_android_core.bean;

import java.util.List;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import lombok.Data;

/**
 * Server data: store head wear.
 */
@Data
public class StoreHeadWear {
    private List<HeadWearInfo> headwearVos;
    private List<HeadWearInfo> nobleHeadwears;
    private List<HeadWearInfo> activeheadwears;
}
