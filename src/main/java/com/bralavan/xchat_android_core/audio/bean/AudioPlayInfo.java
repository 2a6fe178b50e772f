/*
 * Holds one audio work's playback details: anchor profile, counters, like and collect flags,
 * similar audio, recommended live rooms, a guide game and a related album; Lombok @Data generates
 * its accessors, equals, hashCode and toString.
 */
package com.bralavan.xchat_android_core.audio.bean;

import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_core.home.bean.HomeGuideGameInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AudioPlayInfo  implements Serializable {

    private int opusId; //作品id
    private long uid;
    private String nick;//主播昵称
    private String avatar;//主播头像
    private String defUserAvatar;
    private int bulletNum;//弹幕数
    private int commentNum; //评论数
    /**
     * For boolean fields named with "is", Lombok makes accessors like isLike() and setLike(), as
     * with isCollect and isCollectAlbum.
     */
    private boolean isLike; //是否点赞
    private boolean isCollect;
    private int fansNum;
    private List<MediaInfo> similarList;//相似推荐音频列表
    private boolean isCollectAlbum;//是否收藏
    private long exceptionalNum;//获赠礼物数量

    //“他们也听” 推荐开播直播间列表
    private List<HomeRoom> recommendedAnchor;
    //“看直播学游戏” 列表
    private HomeGuideGameInfo gameInfo;
    //“相关专辑” 列表
    private HomeAlbumInfo album;
}
