package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Server data: home foot print info.
 */
@Data
public class HomeFootPrintInfo implements Serializable {
    private List<HomeRoom> footprintRooms;
    private List<HomeRoom> follows;
}
