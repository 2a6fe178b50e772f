/*
 * Serializable barrage for a broadcast: sender uid, text and duration, with Lombok-generated
 * accessors.
 */
package com.bralavan.xchat_android_core.audio.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 广播 弹幕信息
 */

@Data
public class BarrageInfo implements Serializable {

    /**
     * Type codes telling ordinary barrages apart from the user's own.
     */
    public static final int KEY_NORMAL = 0;//普通弹幕
    public static final int KEY_NORMAL_MYSELF = 1;//自己的弹幕

    private long uid;
    private String content;
    private long duration;

}
