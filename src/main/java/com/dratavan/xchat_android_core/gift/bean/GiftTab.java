/*
 * Holds one gift-category tab: its type code, the titles shown when it is selected or not, and its
 * view, with Lombok generating the accessors.
 */
package com.dratavan.xchat_android_core.gift.bean;

import android.view.View;

import lombok.Data;

/**
 * 文件描述：礼物类型标签
 */
@Data
public class GiftTab {
    /**
     * This single-title form reuses the same text for both states, so the tab label does not
     * change on selection.
     */
    public GiftTab(int type, String selectedTitle) {
        this.type = type;
        this.selectedTitle = selectedTitle;
        this.unSelectedTitle = selectedTitle;
    }

    public GiftTab(int type, String unSelectedTitle, String selectedTitle) {
        this.type = type;
        this.unSelectedTitle = unSelectedTitle;
        this.selectedTitle = selectedTitle;
    }

    private int type;
    private String selectedTitle;
    private String unSelectedTitle;
    private View itemView;
}
