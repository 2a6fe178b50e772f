package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Server data: the make-friends block of a room list (its titles and rooms); vmIsLoading is the
 * view's own state while the block reloads.
 */
@Data
public class MakeFriendsInfo implements Serializable {
    private String title;
    private String subTitle;
    private List<HomeRoom> roomList;
    private boolean vmIsLoading;
}
