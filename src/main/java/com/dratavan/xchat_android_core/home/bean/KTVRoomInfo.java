package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Server data: the KTV block of a room list, its titles and its rooms a page at a time.
 */
@Data
public class KTVRoomInfo implements Serializable {
    private String title;
    private String subTitle;
    private List<List<KTVRoom>> roomList;
}
