/*
 * Lombok @Data bean carrying a home tab's three room lists: top rooms, tab rooms and game rooms.
 */
package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * Server data: home tab room info.
 */
@Data
public class HomeTabRoomInfo implements Serializable {
    private ArrayList<HomeRoom> tops;
    private ArrayList<HomeRoom> tabs;
    private ArrayList<HomeRoom> gameRooms;
}
