/*
 * Carries a remaining countdown in milliseconds and formats it as a time string of whole seconds.
 */
package com.dratavan.xchat_android_core.room.event;

import com.dratavan.xchat_android_library.utils.DateUtils;

public class RoomAutoCloseCountDownEvent {

    private long countDownMillis;

    public RoomAutoCloseCountDownEvent(long countDownMillis) {
        this.countDownMillis = countDownMillis;
    }

    public String getCountDownSecondString() {
        // Integer division drops the remainder, so 1999 ms is passed on as 1 second and 999 ms as
        // 0.
        return DateUtils.secondsToTimeString((int) (countDownMillis / 1000), false);
    }
}
