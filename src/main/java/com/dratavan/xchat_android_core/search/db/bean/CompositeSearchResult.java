/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for the four counts and four
 * lists. Users and rooms are both listed as SearchRoomInfo.
 */
package com.dratavan.xchat_android_core.search.db.bean;

import java.io.Serializable;
import java.util.List;

import com.dratavan.xchat_android_core.home.bean.Video;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.solnobex.android.asmr.bean.MediaInfo;

import lombok.Data;

/**
 * Server data: composite search result.
 */
@Data
public class CompositeSearchResult implements Serializable {
    private int audioCount;
    private int roomCount;
    private int videoCount;
    private int userCount;
    private List<SearchRoomInfo> userList;
    private List<SearchRoomInfo> roomList;
    private List<MediaInfo> audioList;
    private List<Video> videoList;
}
