package com.dratavan.xchat_android_core.gift.bean;

/**
 * 文件描述：礼物类型
 */
public class GiftTabType {
    /**
     * 通用
     */
    public static final int GENERAL = 1;
    /**
     * 专属
     */
    public static final int SPECIAL = 2;
    /**
     * 亲密度
     */
    public static final int RELATION = 3;
    /**
     * 身份
     */
    public static final int PRIVILEGE = 4;
    /**
     * 地图
     */
    public static final int COUNTRY = 5;
}
