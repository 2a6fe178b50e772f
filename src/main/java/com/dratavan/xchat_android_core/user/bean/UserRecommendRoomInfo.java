package com.dratavan.xchat_android_core.user.bean;

import lombok.Data;

/**
 * Server data: user recommend room info.
 */
@Data
public class UserRecommendRoomInfo {
    private long roomId;
}
