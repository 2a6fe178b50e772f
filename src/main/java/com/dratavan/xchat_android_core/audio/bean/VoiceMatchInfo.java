/*
 * Serializable value object for one voice-match recording and its owner's profile, with three
 * derived readings: approval from status, a gender icon from gender, and presence in a room from
 * roomUid.
 */
package com.dratavan.xchat_android_core.audio.bean;

import com.dratavan.xchat_android_core.R;

import java.io.Serializable;

import lombok.Data;

@Data
public class VoiceMatchInfo implements Serializable {
    /**
     * 主键
     */
    private int id;
    /**
     * 用户id
     */
    private int uid;
    /**
     * 是否默认录音
     */
    private boolean defFlag;
    /**
     * 状态
     */
    private int status;
    /**
     * 点赞次数
     */
    private int likeCount;
    /**
     * 性别1男，2女
     */
    private int gender;
    /**
     * 语音地址
     */
    private String voiceUrl;
    /**
     * 语音长度
     */
    private int voiceLength;
    private int piaId;
    /**
     * 昵称
     */
    private String nick;
    /**
     * 生日
     */
    private long birth;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 地址
     */
    private String location;
    /**
     * 房间uid
     */
    private long roomUid;
    private String textTemplate;
    private String userDesc;
    private boolean isPlaying;
    private int playCount;
    private boolean isEmpty;

    public boolean hasApproved() {
        // Only status 1 counts as approved; any other value, including the default 0, returns
        // false.
        return status == 1;
    }

    public int getGenderIcon() {
        // Gender 1 picks the male icon and 2 the female icon; anything else, such as an unset 0,
        // falls back to the unknown icon.
        return getGender() == 1 ? R.drawable.ic_male : getGender() == 2 ? R.drawable.ic_female: R.drawable.ic_gender_unknow;
    }

    public boolean isInRoom() {
        // A roomUid of 0 or below reads as not in a room.
        return roomUid > 0;
    }
}
