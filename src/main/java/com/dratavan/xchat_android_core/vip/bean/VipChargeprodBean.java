package com.dratavan.xchat_android_core.vip.bean;

import lombok.Data;

/**
 * Server data: vip chargeprod bean.
 */
@Data
public class VipChargeprodBean {
}
