package com.dratavan.xchat_android_core.vip.bean;

import lombok.Data;

/**
 * Server data: vip chargeprod bean.
 */
@Data
public class VipChargeprodBean {
    private String catalogs;
    private String permissions;
    private boolean vip;
    private int days;
    private boolean vipOver;
    private boolean permanentVip;
}
