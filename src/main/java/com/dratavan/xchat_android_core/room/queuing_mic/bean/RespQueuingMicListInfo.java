/*
 * Carries a mic waiting queue: the queued users, how many are waiting, and the current user's own
 * place, with accessors generated by Lombok.
 */
package com.dratavan.xchat_android_core.room.queuing_mic.bean;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

import lombok.Data;

/**
 * 等待上麦队列信息
 */
@Data
public class RespQueuingMicListInfo {
    private List<UserInfo> queue;
    private int count;//等待上麦人数
    private int myPos;//自己处在等待队列的位置
}
