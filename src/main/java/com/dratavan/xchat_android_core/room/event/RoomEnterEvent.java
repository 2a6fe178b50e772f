/*
 * Holds a nickname, an entry effect name and a VIP flag; Lombok generates the accessors.
 */
package com.dratavan.xchat_android_core.room.event;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * With chain set to true, each generated setter returns this, so calls can be chained.
 */
@Data
@Accessors(chain = true)
public class RoomEnterEvent {

    /**
     * 昵称
     */
    private String nick;
    /**
     * 进场特效
     */
    private String carName;
    /**
     * 是否vip进场
     */
    private boolean isVip;
}
