/*
 * Lombok @Data bean holding the rooms listed under the first home tab, as server room beans.
 */
package com.dratavan.xchat_android_core.home.bean;

import com.dratavan.xchat_android_core.room.bean.RoomInfo;

import java.util.List;
import java.io.Serializable;

import lombok.Data;

/**
 * Server data: home recommend room info.
 */
@Data
public class HomeRecommendRoomInfo implements Serializable {
    private List<RoomInfo> firstTabRoomVos;
}
