/*
 * Three search result lists with Lombok-generated accessors; rooms use SearchRoomInfo, audio uses
 * MediaInfo and videos use Video.
 */
package com.dratavan.xchat_android_core.search.db.bean;

import java.io.Serializable;

import java.util.List;
import com.dratavan.xchat_android_core.home.bean.Video;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.solnobex.android.asmr.bean.MediaInfo;
import lombok.Data;

/**
 * Server data: search data info.
 */
@Data
public class SearchDataInfo implements Serializable {
    private List<MediaInfo> searchAudioVoList;
    private List<SearchRoomInfo> searchVoList;
    private List<Video> searchVideoList;
}
