package com.dratavan.xchat_android_core.home.bean;

import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;

import java.util.List;

import lombok.Data;

/**
 * @description 作品
 */
@Data
public class PersonalWork {

    /* 声音数量 */
    private int voiceCount;
    /* 声音列表 */
    private List<VoiceMatchInfo> voiceList;
    /* 作品数量 */
    private int workCount;
    /* 作品列表 */
    private List<MediaInfo> workList;
    /* 创建专辑数量 */
    private int createAlbumCount;
    /* 创建专辑列表 */
    private List<HomeAlbumInfo> createAlbumList;
    /* 收藏数量 */
    private int collectCount;
    /* 收藏列表*/
    private List<HomeAlbumInfo> collectList;
    /* 视频数量 */
    private int videoCount;
    /* 视频列表 */
    private List<Video> videoList;
}
