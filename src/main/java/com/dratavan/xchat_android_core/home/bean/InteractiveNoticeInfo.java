/*
 * Holds one interactive notice and sorts it three ways: actionType gives the kind of action
 * (comment, reply, favor, share, gift or remind), businessType gives what was acted on (audio
 * album, photo album or moment), and type picks which moment content a tap should open. Lombok
 * @Data supplies the accessors, equality and toString. The boolean helpers only compare those
 * three ints, so they reflect whatever values were last set.
 */
package com.dratavan.xchat_android_core.home.bean;

import com.solnobex.android.asmr.bean.MediaInfo;
import com.bralavan.melrevik.core.moments.bean.MomentMedia;

import lombok.Data;

@Data
public class InteractiveNoticeInfo {

    private final int INTERACTIVE_COMMENT = 1;
    private final int INTERACTIVE_REPLY = 2;
    private final int INTERACTIVE_FAVOR = 3;
    private final int INTERACTIVE_SHARE = 4;
    /**
     * Codes jump from 4 to 6, so an actionType of 5 answers false to every action check below.
     */
    private final int INTERACTIVE_GIFT = 6;
    private final int INTERACTIVE_REMIND = 7;
    private int actionType;

    private long fromUid;
    private String fromNick;
    private String fromAvatar;

    private long commentId;

    private long opusId;
    private String opusTitle;
    private String opusNick;

    private String commentContent;

    private long targetId;
    private String targetContent;

    private String content;

    private long createTime;

    private MediaInfo video;

    private boolean status;

    private int vip;

    private int businessType;
    private long businessId;
    private int type;

    private HomeAlbumInfo newAlbum;

    /**
     * 动态独有
     */
    private MomentMedia dynamicRes;


    /**
     * 是否是vip
     */
    public boolean isVip() {
        // Any positive level counts as VIP; 0 and negative values do not.
        return vip > 0;
    }

    /**
     * 是否是有声专辑评论
     */
    public boolean isAudioComment() {
        return businessType == 1;
    }

    /**
     * 是否是相册专辑评论
     */
    public boolean isAlbumComment() {
        return businessType == 2;
    }

    /**
     * 是否是评论
     */
    public boolean isComment() {
        return actionType == INTERACTIVE_COMMENT;
    }

    /**
     * 是否是回复
     */
    public boolean isReply() {
        return actionType == INTERACTIVE_REPLY;
    }

    /**
     * 是否被點讚
     */
    public boolean isFavor() {
        return actionType == INTERACTIVE_FAVOR;
    }

    /**
     * 是否被分享
     */
    public boolean isShare() {
        return actionType == INTERACTIVE_SHARE;
    }

    /**
     * 是否被打賞
     */
    public boolean isGift() {
        return actionType == INTERACTIVE_GIFT;
    }

    /**
     * 是否提醒
     */
    public boolean isRemind() {
        return actionType == INTERACTIVE_REMIND;
    }

    /**
     * 攜帶專輯信息
     */
    public boolean isDynamicAlbum() {
        // type is checked apart from businessType, so type 5 answers true here even when
        // isDynamic() is false.
        return type == 5;
    }

    /**
     * 跳转視頻片段
     */
    public boolean isDynamicVideo() {
        // Two codes, 3 and 7, both open the video clip; 4 and 6 go to voice-and-text instead.
        return type == 3 || type == 7;
    }

    /**
     * 跳转語音文字
     */
    public boolean isDynamicVoiceAndText() {
        return type == 4 || type == 6;
    }

    /**
     * 跳转語音
     */
    public boolean isDynamicVoice() {
        return type == 1;
    }

    /**
     * 跳转圖片
     */
    public boolean isDynamicImg() {
        return type == 2;
    }

    /**
     * 跳转文字
     */
    public boolean isDynamicText() {
        // An int field starts at 0, so a notice whose type was never set reads as text.
        return type == 0;
    }

    /**
     * 是否是动态
     */
    public boolean isDynamic() {
        return businessType == 3;
    }

}
