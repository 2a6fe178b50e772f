package com.dratavan.xchat_android_core.pay.bean;

import lombok.Data;

/**
 * Server data: charge bean.
 */
@Data
public class ChargeBean {
}
