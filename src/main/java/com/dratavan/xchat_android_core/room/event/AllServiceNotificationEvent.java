/*
 * Event carrying one AllServiceInfo, null until set; the setter returns this, so the event can be
 * built and filled in a single expression.
 */
package com.dratavan.xchat_android_core.room.event;

import com.dratavan.xchat_android_core.room.bean.AllServiceInfo;

/**
 * 全服通知
 */
public class AllServiceNotificationEvent {
    private AllServiceInfo allServiceInfo;

    public AllServiceInfo getAllServiceInfo() {
        return allServiceInfo;
    }

    public AllServiceNotificationEvent setAllServiceInfo(AllServiceInfo allServiceInfo) {
        this.allServiceInfo = allServiceInfo;
        return this;
    }
}
