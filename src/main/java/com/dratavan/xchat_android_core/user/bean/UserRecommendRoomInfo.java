package com.dratavan.xchat_android_core.user.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: user recommend room info.
 */
@Data
public class UserRecommendRoomInfo implements Serializable {
    private long roomId;
}
