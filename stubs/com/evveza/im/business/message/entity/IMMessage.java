// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.message.entity.IMMessage, with only what the app calls (not served here).
package com.evveza.im.business.message.entity;

import com.evveza.im.business.message.constant.MsgTypeEnum;
import com.evveza.im.business.message.constant.SessionType;

import java.util.UUID;

public class IMMessage {
    private String msgID = UUID.randomUUID().toString();
    private long from;
    private long sessionId;
    private SessionType sessionType;
    private MsgTypeEnum msgType;
    private String text;
    private MsgAttachment attachment;
    private long time = System.currentTimeMillis();

    public String getMsgID() {
        return msgID;
    }

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgTypeEnum msgType) {
        this.msgType = msgType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{msgID=" + msgID + ", from=" + from + ", sessionId=" + sessionId
                + ", msgType=" + msgType + ", text=" + text + ", attachment=" + attachment + "}";
    }
}
