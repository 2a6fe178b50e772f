package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: one entrance of the find page (its picture, name, jump and task or sign-in state).
 */
@Data
public class FindEntranceInfo implements Serializable {
    private String name;
    private String minPic;
    private int type;
    private String param;
    private int routerType;
    private String routerValue;
    private int activityType;
    private int missionNum;
    private boolean signStatus;
}
