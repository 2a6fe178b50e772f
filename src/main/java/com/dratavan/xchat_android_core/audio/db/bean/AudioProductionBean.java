/*
 * Room entity stored in the audio_production table: one row per audio work, holding its counters,
 * author details, local and remote locations, and download progress.
 */
package com.dratavan.xchat_android_core.audio.db.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import lombok.Data;

@Data
@Entity(tableName = "audio_production", indices = @Index(value = "media_id"))
public class AudioProductionBean {
    /**
     * Because of autoGenerate, an id of 0 on insert lets Room assign the next key, so new rows can
     * leave it unset.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;    //本地主键
    /**
     * media_id is indexed, so lookups by work id avoid a full table scan; the index is not unique,
     * so duplicate media ids are allowed.
     */
    @ColumnInfo(name = "media_id")
    private long mediaId;       //作品ID
    @ColumnInfo(name = "cover")
    private String cover;       //封面图片
    @ColumnInfo(name = "is_like")
    private int isLike;           //是否点赞
    /**
     * Several columns are named differently from their fields (like, collect, comment_count,
     * mins), and hand-written queries must use the column names.
     */
    @ColumnInfo(name = "like")
    private int likeCount;         //点赞次数
    @ColumnInfo(name = "collect")
    private int collectCount;         //收藏次数
    @ColumnInfo(name = "is_collect")
    private int isCollect;           //是否收藏
    @ColumnInfo(name = "comment_count")
    private int cmtCount;         //评论次数
    @ColumnInfo(name = "mins")
    private int seconds;       //时长
    @ColumnInfo(name = "play_count")
    private int playCount;         //播放次数
    @ColumnInfo(name = "local_uri")
    private String localUri;   //本地uri
    @ColumnInfo(name = "source_url")
    private String sourceUrl;  //云端url
    @ColumnInfo(name = "url")
    private String url;  //云端url
    @ColumnInfo(name = "title")
    private String title;      //作品标题
    @ColumnInfo(name = "uid")
    private long uid;           //作者uid
    @ColumnInfo(name = "share_count")
    private int shareCount;         //分享次数
    @ColumnInfo(name = "label")
    private int label;      //作品标签
    @ColumnInfo(name = "time")
    private String time;    //发布时间
    @ColumnInfo(name = "name")
    private String name;    //作者昵称
    @ColumnInfo(name = "vip")
    private int vip;        //vip等级
    @ColumnInfo(name = "head")
    private String head;    //作者头像
    /**
     * Together with load_size this tracks download progress in file bytes, not playback time.
     */
    @ColumnInfo(name = "total_size")
    private long mediaLength;//作品总长(文件大小)
    @ColumnInfo(name = "load_size")
    private long loadLength;//作品已加载长度(文件大小)
    @ColumnInfo(name = "tags")
    private String tags;    //作品标签
    @ColumnInfo(name = "media_state")
    private int mediaState;//作品状态
    @ColumnInfo(name = "task_id")
    private String taskId; //任务id


}
