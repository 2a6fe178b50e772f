/*
 * Holds the user's VIP state, the list of VIP products (CatalogsBean) and the list of privileges
 * (PrivilegeBean). All three types are Lombok @Data beans filled from server data.
 */
package com.dratavan.xchat_android_core.vip.bean;

import java.util.List;
import java.io.Serializable;

import lombok.Data;

/**
 * Server data: vip chargeprod bean.
 */
@Data
public class VipChargeprodBean implements Serializable {
    private boolean vip;
    private boolean vipOver;
    private boolean permanentVip;
    private int days;
    private List<CatalogsBean> catalogs;
    /**
     * Privileges arrive under the name permissions, each a description and a picture.
     */
    private List<PrivilegeBean> permissions;

    /** One VIP product on sale. */
    @Data
    public static class CatalogsBean {
        private String chargeProdId;
        private long price;
        private long originalPrice;
        private long monthlyPrice;
        private long firstGiftGoldNum;
        private String firstGiftTips;
        private int vipDays;
        private boolean hot;
        private boolean select;
    }

    /** One VIP privilege. */
    @Data
    public static class PrivilegeBean {
        private String desc;
        private String pic;
    }
}
