/*
 * Builds a flat, numeric record describing one message for reporting: who sent it, in which
 * session, what kind it was and roughly how many bytes it carried. One constructor reads a NIM
 * IMMessage, and the other describes the current room's mic queue as a chat room custom message.
 * Both fill the same fields through private helpers that map SDK enums to the int constants below
 * and measure payloads as JSON byte lengths. Values that do not apply are set to -1, and equals,
 * hashCode and toString cover all seven fields.
 */
package com.dratavan.xchat_android_core.report_msg.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.Entry;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ReportMsgRequestInfo {
    private int uid;
    private int sessionId;
    /**
     * The SESSION_TYPE_ and MSG_TYPE_ constants are the codes stored in sessionType and
     * messageType, and -1 marks any SDK value the switch mappings do not list.
     */
    public static final int SESSION_TYPE_NONE = -1;
    public static final int SESSION_TYPE_P2P = 0;
    public static final int SESSION_TYPE_TEAM = 1;
    public static final int SESSION_TYPE_CHAT_ROOM = 2;
    private int sessionType;
    private int packetSize;
    public static final int MSG_TYPE_NONE = -1;
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 1;
    public static final int MSG_TYPE_SOUND = 2;
    public static final int MSG_TYPE_VIDEO = 3;
    public static final int MSG_TYPE_LOCATION = 4;
    public static final int MSG_TYPE_NOTIFICATION = 5;
    public static final int MSG_TYPE_FILE = 6;
    public static final int MSG_TYPE_TIPS = 10;
    public static final int MSG_TYPE_ROBOT = 11;
    public static final int MSG_TYPE_CUSTOM = 100;
    private int messageType;
    /**
     * Set to -1 unless the message belongs to the room currently open in AvRoomDataManager.
     */
    private long chatroomMemberNumber;
    /**
     * Set to -1 when the message has no CustomAttachment, otherwise to the value of its
     * getFirst().
     */
    private int attachementId;

    public ReportMsgRequestInfo() {
    }

    public ReportMsgRequestInfo(IMMessage protoMsg){
        // Account and session ids arrive as strings and are converted to the int fields with
        // NumberParseUtils.
        uid = NumberParseUtils.parseInt(protoMsg.getFromAccount());
        sessionId = NumberParseUtils.parseInt(protoMsg.getSessionId());
        packetSize = calculateMsgPacketSize(protoMsg);
        sessionType = getSessionType(protoMsg.getSessionType());
        messageType = getMsgType(protoMsg.getMsgType());
        attachementId = getCustomAttachmentFirst(protoMsg);
        chatroomMemberNumber = getChatRoomMemberCount(protoMsg);
    }

    /**
     * Reports the current room's mic queue as if it were a custom chat room message sent by the
     * logged-in user. It reads AvRoomDataManager's current room, so mCurrentRoomInfo must be set
     * before calling.
     */
    public ReportMsgRequestInfo(List<Entry<String, String>> micQueueList){
        // The long ids are turned into strings and parsed back because the fields are int.
        uid = NumberParseUtils.parseInt(Long.toString(AuthModel.get().getCurrentUid()));
        sessionId = NumberParseUtils.parseInt(Long.toString(AvRoomDataManager.get().getRoomId()));
        sessionType = SESSION_TYPE_CHAT_ROOM;
        packetSize = calculateMicQueueSize(micQueueList);
        messageType = MSG_TYPE_CUSTOM;
        chatroomMemberNumber = AvRoomDataManager.get().mCurrentRoomInfo.onlineNum;
        attachementId = -1;
    }

    /**
     * Sums byte lengths in the platform default charset, which is UTF-8 on Android. Text content
     * counts for every type, e.g. "hi" adds 2 and one Chinese character adds 3. For custom
     * messages only, the attachment data JSON and the remote extension JSON are added as well.
     */
    private int calculateMsgPacketSize(IMMessage msg) {
        int size = 0;
        if (!TextUtils.isEmpty(msg.getContent())) {
            size += msg.getContent().getBytes().length;
        }

        if (getMsgType(msg.getMsgType()) == MSG_TYPE_CUSTOM) {
            // Assumes a custom message always carries a CustomAttachment; the extension map is
            // only counted when that attachment is non-null.
            CustomAttachment attachment = (CustomAttachment) msg.getAttachment();
            if (attachment != null) {
                JSON data = attachment.getData();
                if (data != null) {
                    String attachContent = data.toJSONString();
                    if (!TextUtils.isEmpty(attachContent)) {
                        size += attachContent.getBytes().length;
                    }
                }

                // Rebuilds the extension map as a fastjson object so its length matches a JSON
                // rendering. Nested maps are copied one level deep into their own objects, and
                // deeper values are put as they are.
                Map<String, Object> extensions = msg.getRemoteExtension();
                if (extensions != null) {
                    JSONObject jo = new JSONObject();
                    for (String key : extensions.keySet()) {
                        Object value = extensions.get(key);
                        if (value instanceof Map) {
                            JSONObject subJo = new JSONObject();
                            Map<String, Object> subMap = (Map<String, Object>) value;
                            for (String subKey : subMap.keySet()) {
                                subJo.put(subKey, subMap.get(subKey));
                            }
                            jo.put(key, subJo);
                        } else {
                            jo.put(key, value);
                        }
                    }
                    String content = jo.toJSONString();
                    if (!TextUtils.isEmpty(content)) {
                        size += content.getBytes().length;
                    }
                }
            }
        }
        return size;
    }

    private int calculateMicQueueSize(List<Entry<String, String>> micQueueList) {
        int size = 0;
        JSONObject jo = new JSONObject();
        JsonParser jsonParser = new JsonParser();
        for (Entry<String, String> entry : micQueueList) {
            // Each entry value must be a JSON object string; Gson throws on malformed text or on a
            // value that is not an object.
            JsonObject userInfoJson = jsonParser.parse(entry.value).getAsJsonObject();
            JSONObject subJo = new JSONObject();
            // Only uid, nick, avatar, gender and groupType are kept, so other keys in the stored
            // user info add nothing to the size.
            if (userInfoJson.has("uid")) {
                subJo.put("uid", userInfoJson.get("uid").getAsInt());
            }
            if (userInfoJson.has("nick")) {
                subJo.put("nick", userInfoJson.get("nick").getAsString());
            }
            if (userInfoJson.has("avatar")) {
                subJo.put("avatar", userInfoJson.get("avatar").getAsString());
            }
            if (userInfoJson.has("gender")) {
                subJo.put("gender", userInfoJson.get("gender").getAsInt());
            }
            if (userInfoJson.has("groupType")) {
                subJo.put("groupType", userInfoJson.get("groupType").getAsInt());
            }
            // Entries are keyed by entry.key, so a repeated key keeps only the last entry's
            // fields.
            jo.put(entry.key, subJo);
        }
        // An empty list still yields "{}", which gives a size of 2.
        String content = jo.toJSONString();
        if (!TextUtils.isEmpty(content)) {
            size += content.getBytes().length;
        }
        return size;
    }

    /**
     * Any enum value without a case maps to SESSION_TYPE_NONE, while a null type fails in the
     * switch.
     */
    private int getSessionType(SessionTypeEnum type) {
        switch (type) {
            case P2P:
                return SESSION_TYPE_P2P;
            case Team:
                return SESSION_TYPE_TEAM;
            case ChatRoom:
                return SESSION_TYPE_CHAT_ROOM;
            default:
                return SESSION_TYPE_NONE;
        }
    }

    /**
     * Translates the SDK message type into the report codes: tip and robot map to 10 and 11, and
     * anything unlisted maps to -1.
     */
    private int getMsgType(MsgTypeEnum type) {
        switch (type) {
            case text:
                return MSG_TYPE_TEXT;
            case image:
                return MSG_TYPE_IMAGE;
            case audio:
                return MSG_TYPE_SOUND;
            case video:
                return MSG_TYPE_VIDEO;
            case location:
                return MSG_TYPE_LOCATION;
            case notification:
                return MSG_TYPE_NOTIFICATION;
            case file:
                return MSG_TYPE_FILE;
            case tip:
                return MSG_TYPE_TIPS;
            case robot:
                return MSG_TYPE_ROBOT;
            case custom:
                return MSG_TYPE_CUSTOM;
            default:
                return MSG_TYPE_NONE;
        }
    }

    private long getChatRoomMemberCount(IMMessage protoMsg) {
        if (getSessionType(protoMsg.getSessionType()) == SESSION_TYPE_CHAT_ROOM) {
            // Compares the message's session id string with the current room id, e.g. session
            // "123" while room 123 is open returns that room's online count.
            if (Objects.equals(protoMsg.getSessionId(), String.valueOf(AvRoomDataManager.get().getRoomId()))) {
                return AvRoomDataManager.get().mCurrentRoomInfo.onlineNum;
            }
        }
        return -1;
    }

    /**
     * Messages with no attachment or a non-custom one yield -1; custom ones report getFirst().
     */
    private int getCustomAttachmentFirst(IMMessage protoMsg) {
        MsgAttachment attachment = protoMsg.getAttachment();
        if (attachment instanceof CustomAttachment) {
            CustomAttachment attach = (CustomAttachment) attachment;
            return attach.getFirst();
        } else {
            return -1;
        }
    }

    public int getUid() {
        return uid;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public int getPacketSize() {
        return packetSize;
    }

    public int getMessageType() {
        return messageType;
    }

    public long getChatroomMemberNumber() {
        return chatroomMemberNumber;
    }

    public int getAttachementId() {
        return attachementId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setPacketSize(int packetSize) {
        this.packetSize = packetSize;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setChatroomMemberNumber(long chatroomMemberNumber) {
        this.chatroomMemberNumber = chatroomMemberNumber;
    }

    public void setAttachementId(int attachementId) {
        this.attachementId = attachementId;
    }

    /**
     * Lets a subclass refuse equality with this class; equals checks it from the other side so the
     * relation stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ReportMsgRequestInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ReportMsgRequestInfo)) return false;
        ReportMsgRequestInfo other = (ReportMsgRequestInfo) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.getUid() != other.getUid()) return false;
        if (this.getSessionId() != other.getSessionId()) return false;
        if (this.getSessionType() != other.getSessionType()) return false;
        if (this.getPacketSize() != other.getPacketSize()) return false;
        if (this.getMessageType() != other.getMessageType()) return false;
        if (this.getChatroomMemberNumber() != other.getChatroomMemberNumber()) return false;
        if (this.getAttachementId() != other.getAttachementId()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines all seven fields with multiplier 59, starting from 1.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getUid();
        result = result * PRIME + this.getSessionId();
        result = result * PRIME + this.getSessionType();
        result = result * PRIME + this.getPacketSize();
        result = result * PRIME + this.getMessageType();
        {
            long $chatroomMemberNumber = this.getChatroomMemberNumber();
            // Folds the long into an int by XORing its high and low 32 bits, as Long.hashCode
            // does; e.g. -1 gives 0.
            result = result * PRIME + (int) ($chatroomMemberNumber >>> 32 ^ $chatroomMemberNumber);
        }
        result = result * PRIME + this.getAttachementId();
        return result;
    }

    @Override
    public String toString() {
        return "ReportMsgRequestInfo(uid=" + this.getUid() + ", sessionId=" + this.getSessionId() + ", sessionType=" + this.getSessionType() + ", packetSize=" + this.getPacketSize() + ", messageType=" + this.getMessageType() + ", chatroomMemberNumber=" + this.getChatroomMemberNumber() + ", attachementId=" + this.getAttachementId() + ")";
    }
}
