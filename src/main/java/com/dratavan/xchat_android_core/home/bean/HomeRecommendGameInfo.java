package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Server data: home recommend game info (a game room: its title, players and their avatars).
 */
@Data
public class HomeRecommendGameInfo implements Serializable {
    private String title;
    private int onlineNum;
    private List<AvatarInfo> gameHomeVoList;
}
