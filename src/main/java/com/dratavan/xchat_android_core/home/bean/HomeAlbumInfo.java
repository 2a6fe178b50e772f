/*
 * Holds one home-page album entry as a Serializable bean whose getters, setters and equality
 * methods come from Lombok's @Data, plus derived checks. albumType chooses video (1), audio (2) or
 * anchor list (3). An albumId of 0 on an audio album, or -1 on a video album, marks the user's own
 * favourites album rather than a real one. The label field drives the update badges.
 */
package com.dratavan.xchat_android_core.home.bean;

import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 *    desc   : 首页专辑列表 item bean
 */
@Data
public class HomeAlbumInfo implements Serializable {

    private String albumName; //专辑名
    private int albumType; //专辑类型
    private String cover; //专辑封面图
    private String content; //专辑简介
    private List<MediaInfo> videoList; //视频列表
    private List<UserInfo> userList; //下载平台用户列表
    private long albumId; //专辑Id
    private boolean collect; //收藏
    private long childNum;//音频专辑音频个数

    private long collectNum;//专辑收藏数量
    private long commentNum;//评论数
    private String nick;
    private String avatar;
    private long uid;
    private int label;
    private boolean showStatus;//是否展示按钮
    private boolean hasOpen;//是否开播
    private long roomId;//主播房间id
    private boolean collectVoice; //是否收藏了音频专辑
    private String categoryName;//分类

    private final int LABEL_UPDATE_TODAY = 1; // 今日更新
    private final int LABEL_UPDATE_WEEK = 2; // 本周更新


    //视频专辑
    public boolean isVideoType() {
        return albumType == 1;
    }

    //音频专辑
    public boolean isAudioType() {
        return albumType == 2;
    }

    //主播列表
    public boolean isAnchorType() {
        return albumType == 3;
    }

    //是否是我喜欢的音频专辑
    public boolean isMyFavorAudioAlbum() {
        // Example: albumType 2 with albumId 0 gives true, but albumType 1 with albumId 0 gives
        // false, because the video favourites id is -1.
        return isAudioType() && albumId == 0L;
    }

    //是否是我喜欢的视频专辑
    public boolean isMyFavorVideoAlbum() {
        return isVideoType() && albumId == -1L;
    }

    public boolean isTodayUpdate(){
        return label == LABEL_UPDATE_TODAY;
    }

    public boolean isWeekUpdate(){
        return label == LABEL_UPDATE_WEEK;
    }

    //今日更新时显示标签
    public boolean isShowLabel(){
        // Same test as isTodayUpdate, so a week label (2) shows no badge.
        return label == LABEL_UPDATE_TODAY;
    }
}
