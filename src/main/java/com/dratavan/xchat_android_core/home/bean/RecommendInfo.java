/*
 * Lombok @Data bean pairing a section title with its list of home rooms.
 */
package com.dratavan.xchat_android_core.home.bean;

import java.util.List;
import java.io.Serializable;

import lombok.Data;

/**
 * Server data: recommend info.
 */
@Data
public class RecommendInfo implements Serializable {
    private String title;
    private List<HomeRoom> roomList;
}
