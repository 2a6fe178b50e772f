/*
 * Holds the fields of one audio work, and Lombok @Data generates getters, setters, equals,
 * hashCode and toString for them. Counts, flags and ids, including id and uid, are int, and only
 * time is a long.
 */
package com.dratavan.xchat_android_core.audio.bean;

import lombok.Data;

@Data
public class AudioProduction {

    private int collect;
    private int comment;
    private String cover;   //封面
    private String head;
    private int id;
    private int isCollect;
    private int isLike;
    private int label;
    private int like;
    private int mins;
    private String name;
    private int play; //播放量
    private int share;
    private String sourceUrl;
    private String tags;
    private long time;
    private String title;
    private int type;
    private int uid;
    private String url; //音频地址
    private int valid;
    private int vip;
}
