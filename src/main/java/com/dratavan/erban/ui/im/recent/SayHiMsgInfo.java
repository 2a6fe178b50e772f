/*
 * A stand-alone RecentContact that no session service backs. It reports a fixed contact id and
 * from-account, the P2P type and no recent message id. Its content, type, attachment, time, status
 * and tag hold only what their setters were given. Its unread count is either recomputed as a sum
 * over a list of sessions or zeroed.
 */
package com.dratavan.erban.ui.im.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * The one entry (contact id "-1") the recent-chat list folds strangers' sessions into: it shows
 * the latest stranger message and the strangers' unread count together.
 */
public class SayHiMsgInfo implements RecentContact {
    /**
     * RecentContactsFragment.openContact compares ids against this value to open the strangers'
     * list instead of a chat.
     */
    public static final String CONTACT_ID = "-1";

    private String content;
    private MsgTypeEnum msgTypeEnum;
    private MsgAttachment attachment;
    private MsgStatusEnum msgStatus;
    /**
     * Held as set through setTag; nothing here derives it.
     */
    private long tag;
    private long time;
    private int unreadCount;

    /** The unread count becomes the sum of the given sessions' unread counts. */
    public void setMsgUnreadCount(List<RecentContact> contacts) {
        // Sessions with 2, 0 and 5 unread give 7, and an empty list gives 0; a null list throws a
        // NullPointerException in the loop.
        int count = 0;
        for (RecentContact contact : contacts) {
            count += contact.getUnreadCount();
        }
        unreadCount = count;
    }

    public void clearUnreadCount() {
        // Resets the count without touching any session.
        unreadCount = 0;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgTypeEnum(MsgTypeEnum msgTypeEnum) {
        this.msgTypeEnum = msgTypeEnum;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getContactId() {
        // The same id whichever stranger's message the entry shows.
        return CONTACT_ID;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    @Override
    public String getFromAccount() {
        // The from-account is the same fixed id, not the sender of the shown message.
        return CONTACT_ID;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgTypeEnum;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {
        this.msgStatus = status;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getRecentMessageId() {
        // No real message stands behind this entry, so there is no id to return.
        return null;
    }
}
