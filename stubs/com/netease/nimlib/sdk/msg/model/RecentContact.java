// Stand-in for the NIM SDK: com.netease.nimlib.sdk.msg.model.RecentContact, with only what the app calls (not served here).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** A session in the recent list: its last message and how many are unread. */
public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    String getContent();

    MsgTypeEnum getMsgType();

    MsgAttachment getAttachment();

    MsgStatusEnum getMsgStatus();

    void setMsgStatus(MsgStatusEnum status);

    int getUnreadCount();

    long getTag();

    void setTag(long tag);

    long getTime();

    String getRecentMessageId();
}
