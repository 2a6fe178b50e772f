/*
 * Int codes for decoration store item kinds, 0 through 8, plus the negative codes TYPE_EMPTY and
 * TYPE_UNKNOWN, which lie outside that range so they cannot clash with the kind codes.
 */
package com.dratavan.xchat_android_core.decoration;

public interface IStoreItemType {
    int TYPE_TITLE = 0;
    int TYPE_HEAD_WEAR = 1;
    int TYPE_CAR = 2;
    /**
     * 进场特效
     */
    int TYPE_ENTER_EFFECTS = 3;
    /**
     * 麦上光环
     */
    int TYPE_MIC_HALO = 4;
    /**
     * 聊天气泡
     */
    int TYPE_CHAT_BUBBLE = 5;
    /**
     * 聊天背景
     */
    int TYPE_CHAT_BACKGROUND = 6;
    /**
     * 首页飘屏
     */
    int TYPE_HOMEPAGE_FLOATING = 7;
    /**
     * 漂亮靓号
     */
    int TYPE_PRETTY_NO = 8;


    int TYPE_EMPTY = -1;
    int TYPE_UNKNOWN = -2;
}
