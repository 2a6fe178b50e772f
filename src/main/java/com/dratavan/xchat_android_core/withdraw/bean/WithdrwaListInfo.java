package com.dratavan.xchat_android_core.withdraw.bean;

import lombok.Data;

/**
 * Server data: withdrwa list info.
 */
@Data
public class WithdrwaListInfo {
    private int diamondNum;
    private int cashNum;
}
