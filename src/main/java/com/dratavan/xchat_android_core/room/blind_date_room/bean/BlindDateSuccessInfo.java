/*
 * Holds the two sides of a successful match, each with an avatar URL, nickname and gender, plus a
 * date string and a match level. Lombok generates the accessors. The constructor fills it from a
 * BlindDateRoomDataInfo: the begin-gender, nick and avatar fields go to the left side, and the
 * after-gender and heart fields go to the right.
 */
package com.dratavan.xchat_android_core.room.blind_date_room.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class BlindDateSuccessInfo implements Serializable {

    private String leftHeaderUrl;
    private String leftNick;
    private int leftGender;

    private String rightHeaderUrl;
    private String rightNick;
    private int rightGender;

    private String datingDateStr;
    private int matchLevel;

    /**
     * Values for matchLevel, from 0 for no level up to 3.
     */
    public static final int LEVEL_DEFAULT = 0;//无等级
    public static final int LEVEL_ONE = 1;//一级
    public static final int LEVEL_TWO = 2;//二级
    public static final int LEVEL_THREE = 3;//三级


    /**
     * dataInfo must be non-null, because every line dereferences it.
     */
    public BlindDateSuccessInfo(BlindDateRoomDataInfo dataInfo) {
        setLeftGender(dataInfo.getBeginGender());
        setLeftNick(dataInfo.getNick());
        setLeftHeaderUrl(dataInfo.getAvatar());
        setRightGender(dataInfo.getAfterGender());
        setRightNick(dataInfo.getHeartNick());
        setRightHeaderUrl(dataInfo.getHeartAvatar());
        setDatingDateStr(dataInfo.getHeartTime());
        setMatchLevel(dataInfo.getMatchLevel());
    }

}
