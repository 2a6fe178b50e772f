/*
 * Base class for custom chat message attachments. Each attachment carries a two-level type code,
 * with the header in first and the sub-type in second, plus a JSON payload. Subclasses override
 * packData to build the payload and parseData to read one. Incoming JSON reaches parseData through
 * fromJson. Outgoing text comes from toJson or toSerialization: each calls packData, stores the
 * result in data, and passes first, second and that object to CustomAttachParser.packData. The
 * class implements two MsgAttachment interfaces, so one object can be handed to both messaging
 * layers.
 */
package com.dratavan.xchat_android_core.im.custom;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.dratavan.xchat_android_core.noble.NobleInfo;

public class CustomAttachment implements MsgAttachment,
        com.evveza.im.business.message.entity.MsgAttachment {
    /**
     * Codes are plain ints and are not grouped by role. Most sub-type values are their header
     * value with one more digit added; for example CUSTOM_MSG_LEVEL_UP 24 goes with 241 to 247,
     * and CUSTOM_MSG_BOX 26 goes with 261 to 264. Some codes add two digits, such as 2610 and 2611
     * under 26, or 3310 and 3311 under 33.
     */
    public static final int CUSTOM_MSG_LOG = 0x1;//1
    /**
     * Equals CUSTOM_MSG_HEADER_TYPE_PACKET (11). Code that compares a value against these
     * constants must know whether it is testing first or second, because the number alone does not
     * tell them apart.
     */
    public static final int CUSTOM_MSG_LOG_SEND_TO_SERVER = 0xb;//11
    public static final int CUSTOM_MSG_HEADER_TYPE_ROOM_TIP = 0x2;//2
    public static final int CUSTOM_MSG_HEADER_TYPE_GIFT = 0x3;
    public static final int CUSTOM_MSG_HEADER_TYPE_ACCOUNT = 0x5;
    public static final int CUSTOM_MSG_HEADER_TYPE_OPEN_ROOM_NOTI = 0x6;
    /**
     * From here on most values are written in decimal, with the hex form in the trailing comment.
     * Above this line it is the other way round; both forms give the same int.
     */
    public static final int CUSTOM_MSG_HEADER_TYPE_KICK_MIC = 18;//0x12
    public static final int CUSTOM_MSG_QUEUING_MIC = 30;//0x1e
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_GIFT = 31;//0x1f
    public static final int CUSTOM_MSG_SUB_TYPE_COMMON_SYSTEM_MSG_APPROVAL = 232;//0xe8
    public static final int CUSTOM_MSG_SUB_TYPE_COMMON_SYSTEM_MSG_TEXT = 231;//0xe7
    public static final int CUSTOM_MSG_GAME = 33;//0x21
    /**
     * Sub-type under CUSTOM_MSG_GAME (33) made by appending 9. The four-digit
     * CUSTOM_MSG_GAME_INVITE and CUSTOM_MSG_GAME_FAST_MATCH further down extend the same 33 header
     * with two digits.
     */
    public static final int CUSTOM_MSG_GAME_MSG = 339;
    public static final int CUSTOM_MSG_GAME_RESPOND = 37;//0x25
    public static final int CUSTOM_MSG_IM_GAME = 35;//0x23
    public static final int CUSTOM_MSG_IM_TIP = 36;//0x24
    public static final int CUSTOM_MSG_SIGN_IN = 41;//0x29
    public static final int CUSTOM_MSG_ROOM_GIFT_VALUE = 42;//0x2a
    public static final int CUSTOM_MSG_LEAVE_MODE = 43;//0x2b
    public static final int CUSTOM_MSG_VOICE_BOTTLE_HEAD = 45;//0x2d
    public static final int CUSTOM_MSG_VOICE_BOTTLE_SUB_HELLO = 451;
    public static final int CUSTOM_MSG_VOICE_BOTTLE_SUB_TO_RECORDING = 452;
    public static final int CUSTOM_MSG_VOICE_BOTTLE_SUB_tO_MATCHING = 453;
    public static final int CUSTOM_MSG_VOICE_BOTTLE_SUB_HEART = 454;
    public static final int CUSTOM_MSG_MINI_WORLD = 46;//0x2e
    public static final int CUSTOM_MSG_LEAVE_MODE_NOTICE = 431;
    public static final int CUSTOM_MSG_SUB_JUMP_SIGN_IN_ACTIVITY = 411;
    public static final int CUSTOM_MSG_SUB_GIFT_VALUE_SYNC = 421;
    public static final int CUSTOM_MSG_SUB_PM_ROOM_LIMIT_TIME = 481;
    public static final int CUSTOM_MSG_HEADER_TYPE_PACKET = 11;//0xb
    public static final int CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT = 12;//0xc
    /**
     * Has the same value, 23, as CUSTOM_MSG_SUB_TYPE_ROOM_TIP on the next line. One is meant as a
     * header and the other as a sub-type, so only the field being tested separates them.
     */
    public static final int CUSTOM_MSG_HEADER_COMMON_SYSTEM_MSG = 23;//0x17
    public static final int CUSTOM_MSG_SUB_TYPE_ROOM_TIP = 23;//0x17
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_KICK_ROOM = 181;//0xb5
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_ADD_BLACK = 182;//0xb6
    public static final int CUSTOM_MSG_SUB_TYPE_BAN = 183;//0xb7
    public static final int CUSTOM_MSG_SUB_TYPE_MUTE = 184;//0xb8
    public static final int CUSTOM_MSG_SUB_BLIND_DATE_ROOM_HAT = 721;
    public static final int CUSTOM_MSG_SUB_BLIND_DATE_ROOM_VIP = 722;
    public static final int CUSTOM_MSG_SUB_BLIND_DATE_ROOM_PICK = 723;
    public static final int CUSTOM_MSG_SUB_BLIND_DATE_ROOM_ANNOUNCE_PICK = 724;
    public static final int CUSTOM_MSG_SUB_BLIND_DATE_ROOM_PRIVATE_CHAT = 725;
    public static final int CUSTOM_MSG_SUB_BLIND_DATE_ROOM_VIP_APPLY_UP_MIC = 726;
    /**
     * The value 22 is shared with CUSTOM_MSG_HEADER_TYPE_SHARE_IN_APP. The value 24 of
     * CUSTOM_MSG_SUB_TYPE_ROOM_TIP_TEXT is shared with the CUSTOM_MSG_LEVEL_UP header.
     */
    public static final int CUSTOM_MSG_SUB_TYPE_ROOM_TIP_ATTENTION_ROOM_OWNER = 22;//0x16
    public static final int CUSTOM_MSG_SUB_TYPE_ROOM_TIP_SHARE_ROOM = 21;//0x15
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_COMMON_MAGIC = 161;//0xa1
    public static final int CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC = 16;//0x10
    public static final int CUSTOM_MSG_HEADER_TYPE_SHARE_IN_APP = 22;//0x16
    public static final int CUSTOM_MSG_UPDATE_ROOM_INFO = 20;//0x14
    public static final int CUSTOM_MSG_UPDATE_ROOM_INFO_GIFT = 201;//0xc9
    public static final int CUSTOM_MSG_UPDATE_ROOM_INFO_AUDIO = 202;//0xca
    public static final int CUSTOM_MSG_UPDATE_ROOM_INFO_CLOSE_SCREEN = 203;//0xcb
    public static final int CUSTOM_MSG_UPDATE_ROOM_INFO_NOTICE = 204;//0xcc
    public static final int CUSTOM_MSG_LEVEL_UP = 24;//0x18
    public static final int CUSTOM_MSG_EXPER_LEVEL_UP = 241;
    public static final int CUSTOM_MSG_CHARM_LEVEL_UP = 242;
    public static final int CUSTOM_MSG_EXP_LEVEL_UP_TIPS = 243;
    public static final int CUSTOM_MSG_CHARM_LEVEL_UP_TIPS = 244;
    public static final int CUSTOM_MSG_RELATION_LEVEL_UP_TIPS = 245;
    public static final int CUSTOM_MSG_ROOM_CARD_UPGRADE = 246;
    public static final int CUSTOM_MSG_ROOM_SEND_LEVEL_GIFT = 247;
    public static final int CUSTOM_MSG_BOX = 26;//0x1a
    public static final int CUSTOM_MSG_HEADER_TYPE_LOTTERY = 13;//0xd
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_MULTI_GIFT = 121;//0x79
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_GIFT = 122;//0x7a
    public static final int CUSTOM_MSG_ASSISTANT_MSG = 19;//0x13
    public static final int CUSTOM_MSG_ASSISTANT_COMMON_MSG = 191;
    public static final int CUSTOM_MSG_ASSISTANT_REPORT_AND_REPLY_MSG = 193;
    public static final int CUSTOM_MSG_SUB_TYPE_ROOM_TIP_TEXT = 24;//0x18
    public static final int CUSTOM_MSG_HEADER_TYPE_QUEUE = 8;//0x8
    public static final int CUSTOM_MSG_GROUP_CHAT_MEMBER_COUNT = 461;//0x1cd
    public static final int CUSTOM_MSG_GROUP_CHAT_TOPIC = 462;//0x1ce
    //群聊房间内通知
    public static final int CUSTOM_MSG_GROUP_CHAT_ROOM_NOTIFY = 463;
    public static final int CUSTOM_MSG_GROUP_CHAT_ROOM_JOIN_TIP = 464;
    //群聊提醒入群通知
    public static final int CUSTOM_MSG_GROUP_ROOM_JOIN_NOTICE = 465;
    public static final int CUSTOM_MSG_ROOM_FOLLOW = 466;
    //加入粉丝团提示
    public static final int CUSTOM_MSG_ROOM_JOIN_FANS_CLUB = 467;
    public static final int CUSTOM_MSG_ROOM_SEND_MSG = 468;
    public static final int CUSTOM_MSG_SUB_TYPE_PUSH_APP_TO_UPDATE = 491;
    public static final int CUSTOM_MSG_HEADER_PM_ROOM_LIMIT = 48;
    public static final int CUSTOM_MSG_HEADER_ALL_SERVICE_PUSH = 49;
    public static final int CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_REMOVE_CP_ROOM_LIMIT = 501;//0x1f5
    public static final int CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_REMOVE_ROOM_PWD = 502;//0x1f6
    public static final int CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_LOCK_MIC = 503;//0x1f7
    public static final int CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_MUTE_MIC = 504;//0x1f8
    public static final int CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_KICK_DOWN_MIC = 505;//0x1f9
    public static final int CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_MARK_BLACK = 506;//0x1fa
    public static final int CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_KICK_OUT_ROOM = 507;//0x1fb
    public static final int CUSTOM_MSG_HEADER_ROOM_CHAT = 86;//0x56
    public static final int CUSTOM_MSG_HEADER_ROOM_COUPLE_CARD = 69;//0x45
    public static final int CUSTOM_MSG_SUB_ROOM_COUPLE_CARD_RECEIVE = 691;
    public static final int CUSTOM_MSG_SUB_ROOM_COUPLE_CARD_PRIVATE_CHAT_RECEIVE = 692;
    public static final int CUSTOM_MSG_SUB_ROOM_COUPLE_CARD_ACCEPT = 693;
    public static final int CUSTOM_MSG_SUB_ROOM_COUPLE_CARD_REFUSE = 694;
    public static final int CUSTOM_MSG_RELATIONSHIP_CARD = 696;
    public static final int CUSTOM_MSG_RELATIONSHIP_CARD_REQUEST = 697;
    public static final int CUSTOM_MSG_RELATIONSHIP_EFFECT = 698;
    public static final int CUSTOM_MSG_SHARE_ROOM = 221;
    public static final int CUSTOM_MSG_SHARE_ALBUM = 228;
    public static final int CUSTOM_MSG_SHARE_AUDIO = 226;
    public static final int CUSTOM_MSG_SHARE_LIVE_END = 227;
    public static final int CUSTOM_MSG_ROOM_DAILY_TASK = 60;//0x3c
    public static final int CUSTOM_MSG_ROOM_DAILY_TASK_END = 601;
    public static final int CUSTOM_MSG_SUB_TYPE_NOTI_LOTTERY = 131;//0x83
    public static final int CUSTOM_MSG_HEADER_TYPE_NOTICE = 10;//0xa
    /**
     * The queue codes 81, 82, 84 and 85 reuse the values of CUSTOM_MSG_EMOJI,
     * CUSTOM_MSG_USER_CARD, CUSTOM_MSG_ALL_SERVICE_GIFT and BIG_CUSTOMER.
     */
    public static final int CUSTOM_MSG_HEADER_TYPE_QUEUE_KICK = 82;
    public static final int CUSTOM_MSG_HEADER_TYPE_QUEUE_INVITE = 81;
    public static final int CUSTOM_MSG_HEADER_TYPE_QUEUE_INVITE_REQ = 84;//0x54
    public static final int CUSTOM_MSG_HEADER_TYPE_QUEUE_INVITE_REJECT = 85;//0x55
    public static final int CUSTOM_MSG_SUB_TYPE_PACKET_FIRST = 111;//0x6f
    public static final int CUSTOM_MESS_HEAD_NOBLE = 14;
    public static final int CUSTOM_MESS_SUB_ROOM_WELCOME = 141;
    public static final int CUSTOM_MESS_SUB_OPENNOBLE = 142;
    public static final int CUSTOM_MESS_SUB_RENEWNOBLE = 143;
    /**
     * Named as a header, but its value 144 sits among the 141 to 149 sub-types of
     * CUSTOM_MESS_HEAD_NOBLE (14).
     */
    public static final int CUSTOM_MSG_HEADER_TYPE_NOBLE_END = 144;//0x90
    public static final int CUSTOM_MESS_SUB_HADEXPIRE = 145;
    public static final int CUSTOM_MESS_SUB_GOODNUM_OK = 146;
    public static final int CUSTOM_MESS_SUB_ROOM_INCOME = 148;
    public static final int CUSTOM_MESS_SUB_RECOM_ROOM = 149;
    public static final int CUSTOM_MESS_HEAD_CAR = 15;
    public static final int CUSTOM_MESS_SUB_CAR_EXPIRE = 151;
    /**
     * The value 83 is shared with TEAM_FIGHT.
     */
    public static final int CUSTOM_MSG_SUB_TYPE_ROOM_LIVE_WARNING = 83;//0x53
    public static final int CUSTOM_MSG_SUB_LIVE_WARNING = 852;//0x354
    public static final int BIG_CUSTOMER = 85;//0x55
    public static final int BIG_CUSTOMER_DIALOG = 851;//0x353
    public static final int CUSTOM_MSG_SUB_TYPE_FACE_SEND = 91;//0x5b
    public static final int CUSTOM_MSG_HEADER_TYPE_FACE = 9;//0x9
    public static final int CUSTOM_MSG_HEADER_TYPE_MOMENT = 52;//0x34
    public static final int CUSTOM_MOMENT_UNREAD_COUNT = 521;//0x209
    public static final int CUSTOM_MSG_SUB_TYPE_MOMENT_SHARE = 524;//0x20c
    public static final int CUSTOM_HOME_ALBUM = 53;
    public static final int CUSTOM_HOME_ALBUM_UPDATE = 531;
    public static final int CUSTOM_MSG_EMOJI_IMG = 811;//0x32b
    public static final int CUSTOM_MSG_USER_CARD_MSG = 821;//0x335
    public static final int CUSTOM_MSG_HEADER_TYPE_RANK = 54;//0x36
    public static final int CUSTOM_MSG_SUB_ROOM_CHAT_AIT = 861;//0x35d
    public static final int CUSTOM_MSG_SUB_TYPE_RANK_RICH_DAY_TOP_CHANGED = 541;//0x21d
    public static final int CUSTOM_MSG_USER_CARD = 82;//0x52
    public static final int CUSTOM_MSG_EMOJI = 81;//0x51
    public static final int CUSTOM_MSG_BLIND_DATE_ROOM = 72;//0x48
    public static final int CUSTOM_MSG_SUB_ANCHOR_APPLY = 881;//0x371
    public static final int CUSTOM_MSG_SUB_ANCHOR_REPLY = 882;//0x372
    public static final int CUSTOM_MSG_SUB_ANCHOR_INVITE = 883;//0x373
    public static final int CUSTOM_MSG_SUB_ANCHOR_CONFIRM = 884;//0x374
    /**
     * The four-digit box sub-types 2610 and 2611 belong to CUSTOM_MSG_BOX (26), not to a header
     * 261.
     */
    public static final int CUSTOM_MSG_SUB_BOX_TIPS = 2611;//0xa33
    public static final int CUSTOM_MSG_ANCHOR_CENTER = 88;//0x58
    public static final int CUSTOM_MSG_SUB_BOX_ME = 261;//0x105
    public static final int CUSTOM_MSG_SUB_BOX_IN_ROOM = 262;//0x106
    public static final int CUSTOM_MSG_SUB_BOX_ALL_ROOM = 263;//0x107
    public static final int CUSTOM_MSG_SUB_BOX_ALL_ROOM_NOTIFY = 264;//0x108
    public static final int CUSTOM_MSG_SUB_BOX_RED_PACKET = 2610;//0xa32
    public static final int CUSTOM_MSG_SUB_ROOM_PK_INVITE = 801;
    public static final int CUSTOM_MSG_SUB_ROOM_PK_INVITE_REJECT = 804;
    public static final int CUSTOM_MSG_SUB_ROOM_PK_MATCH_FAILED = 805;
    public static final int CUSTOM_MSG_SUB_ROOM_PK_MVP_SCREEN_MSG = 806;
    public static final int CUSTOM_MSG_SUB_ROOM_PK_BEGIN_UPDATE_END = 802;
    public static final int CUSTOM_MSG_SUB_ROOM_PK_SECRET_PACKAGE = 803;
    public static final int CUSTOM_MSG_SUB_ROOM_PK_INVITE_CANCELED = 807;
    public static final int CUSTOM_MSG_SUB_ROOM_PK_SECRET_PACKAGE_OPEN = 808;
    public static final int CUSTOM_MSG_ROOM_PK = 80;//0x50
    public static final int CUSTOM_MSG_BOTTLE = 79;//0x4f
    public static final int CUSTOM_MSG_BOTTLE_SUB_MATCH = 791;//0x317
    public static final int CUSTOM_MSG_RED_BAG = 78;//0x4e
    public static final int CUSTOM_MSG_SUB_RED_BAG_FULL_SERVICE = 783;
    public static final int CUSTOM_MSG_SUB_RED_BAG_APPEAR = 781;
    public static final int CUSTOM_MSG_SUB_RED_BAG_SETTLEMENT = 782;
    public static final int CUSTOM_MSG_SUB_RED_NUM = 784;
    public static final int CUSTOM_MSG_ALL_SERVICE_GIFT = 84;
    public static final int CUSTOM_MSG_SUB_ALL_SERVICE_TIME_RANK = 843;
    public static final int CUSTOM_MSG_SUB_ALL_SERVICE_SIGN_PRIZE = 842;
    public static final int CUSTOM_MSG_SUB_ALL_SERVICE_LUCKY_GIFT = 845;
    public static final int CUSTOM_MSG_ROOM_GAME_TOP = 844;
    public static final int CUSTOM_MSG_ALL_SERVICE = 76;//0x4c
    public static final int CUSTOM_MSG_SAY_HELLO = 77;//0x4d
    public static final int CUSTOM_MSG_SUB_ALL_SERVICE_NOTIFICATION = 761;
    public static final int CUSTOM_MSG_SUB_ALL_SERVICE_BARRAGE = 762;
    public static final int CUSTOM_MSG_SUB_SAY_HELLO = 771;//0x303
    public static final int CUSTOM_MSG_ROOM_HEAT = 61;//0x3d
    public static final int CUSTOM_MSG_ROOM_HEAT_REFRESH = 611;
    public static final int CUSTOM_MSG_ROOM_MEDAL = 66;
    public static final int CUSTOM_MSG_ROOM_MEDAL_GET = 661;
    public static final int CUSTOM_MSG_ROOM_MEDAL_UPGRADE = 662;
    public static final int CUSTOM_MSG_SUB_ALL_SERVICE_GIFT = 841;
    //团战开始
    public static final int TEAM_FIGHT_BEGIN = 831;
    /**
     * Header for TEAM_FIGHT_BEGIN (831) and TEAM_FIGHT_CLEAR_GIFT_VALUE (832). It has the same
     * value as CUSTOM_MSG_SUB_TYPE_ROOM_LIVE_WARNING.
     */
    public static final int TEAM_FIGHT = 83;//0x53
    public static final int TEAM_FIGHT_CLEAR_GIFT_VALUE = 832;
    public static final int CUSTOM_MSG_MATCH = 55;//0x37
    public static final int CUSTOM_MSG_MATCH_INVITATION = 551;
    public static final int CUSTOM_MSG_MATCH_SUCCESS = 552;
    public static final int CUSTOM_MSG_MATCH_ROOM_SUCCESS = 554;
    public static final int CUSTOM_MSG_MATCHING_INVITATION_COMPLETED = 555;
    public static final int CUSTOM_MSG_MATCH_COUPLE_ROOM_GUIDE = 556;
    public static final int CUSTOM_MSG_LIMIT_CHAT = 87;
    public static final int CUSTOM_MSG_LIMIT_CHAT_NUM = 871;
    public static final int CUSTOM_MSG_LIMIT_ATTENTION = 872;
    public static final int CUSTOM_MSG_HEADER_TYPE_SUPER_ADMIN = 50;
    public static final int CUSTOM_MSG_IM_REQUST_GAME = 351;//0x15f
    public static final int CUSTOM_MSG_GAME_RESPOND_ACCEPT = 371;//0x173
    public static final int CUSTOM_MSG_GAME_RESPOND_CANCEL = 372;//0x174
    public static final int CUSTOM_MSG_IM_TIP_CANCEL = 361;//0x169
    public static final int CUSTOM_MSG_GAME_FAST_MATCH = 3311;
    public static final int CUSTOM_MSG_HEADER_TYPE_GOOD_NUMBER_INACTIVE = 147;
    public static final int CUSTOM_MSG_SUB_QUEUING_MIC_SIZE_CHANGED = 309;//0x135
    public static final int CUSTOM_MSG_GAME_INVITE = 3310;
    public static final int CUSTOM_MSG_SUB_TYPE_BATCH_SEND_GIFT = 123;//0x7b


    /**
     * Header code written as the first argument of CustomAttachParser.packData. It stays 0 when
     * the no-argument constructor is used until setFirst is called.
     */
    protected int first;
    /**
     * Sub-type code, packed alongside first. It follows the same zero-default rule.
     */
    protected int second;
    /**
     * Holds the payload from the most recent toJson or toSerialization call, or whatever setData
     * stored. Each pack overwrites it, including with null when packData is not overridden.
     * fromJson does not assign it in this class.
     */
    protected JSONObject data;

    /**
     * Only read and written through its getter and setter here. toJson and toSerialization do not
     * include it in the packed output.
     */
    protected JSONArray locationList;
    /**
     * In this class it is read only by toString. Nothing here assigns it, so it is null unless a
     * subclass sets it.
     */
    protected NobleInfo mNobleInfo;

    /**
     * Hook that subclasses override to build the outgoing payload. The default returns null, so a
     * plain CustomAttachment packs a null object and also clears data.
     */
    protected JSONObject packData() {
        return null;
    }

    /**
     * Array counterpart of packData, defaulting to null. Nothing in this class calls it, so a
     * subclass that overrides it must call it itself.
     */
    protected JSONArray packArray() {
        return null;
    }

    /**
     * Hook that subclasses override to read an incoming payload. The default does nothing. It is
     * reached only through fromJson, which has already rejected null, so overrides here receive a
     * non-null object.
     */
    protected void parseData(JSONObject data) {

    }

    /**
     * Leaves first and second at 0. Call setFirst and setSecond before toJson, or the packed
     * message will carry code 0 for both.
     */
    public CustomAttachment() {

    }

    /**
     * The null check makes a missing payload a no-op rather than passing null to parseData.
     * Because the method returns nothing, callers get no signal that a null was skipped.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    /**
     * Sets only the two codes. The payload is produced later by packData, so a subclass may build
     * its state after construction and still pack correctly.
     */
    public CustomAttachment(int first, int second) {
        super();
        this.first = first;
        this.second = second;
    }

    /**
     * Returns the stored field, not a fresh pack. Before any toJson or toSerialization call it is
     * null unless setData was used, and afterwards it reflects the state at that call.
     */
    public JSONObject getData() {
        return data;
    }

    /**
     * The value set here is replaced the next time toJson or toSerialization runs, since both call
     * setData with the result of packData.
     */
    public void setData(JSONObject jsonObj) {
        this.data = jsonObj;
    }

    /**
     * The isMe flag is ignored, so both sides of a conversation get the same text. packData is
     * called again on every call, so the output always reflects current subclass state, and the
     * data field changes as a side effect.
     */
    @Override
    public String toJson(boolean isMe) {
        JSONObject object = packData();
        setData(object);
        return CustomAttachParser.packData(first, second, object);
    }

    /**
     * Builds the same string as toJson and encodes it with String.getBytes(), which uses the
     * platform default charset. Like toJson, it overwrites data with a newly packed object.
     */
    @Override
    public byte[] toSerialization() {
        JSONObject object = packData();
        setData(object);
        return CustomAttachParser.packData(first, second, object).getBytes();
    }

    /**
     * Debug text showing the codes, the cached data and mNobleInfo; locationList is left out.
     * Because data is only refreshed by packing, this can show an older payload than toJson would
     * produce now.
     */
    @Override
    public String toString() {
        return "CustomAttachment{" +
                "first=" + first +
                ", second=" + second +
                ", data=" + data +
                ", mNobleInfo=" + mNobleInfo +
                '}';
    }

    /**
     * Returns the header code as stored. It reads 0 for an instance made with the no-argument
     * constructor and never set.
     */
    public int getFirst() {
        return first;
    }

    /**
     * Changing the header does not touch data; the new value is used on the next toJson or
     * toSerialization.
     */
    public void setFirst(int first) {
        this.first = first;
    }

    /**
     * Returns the sub-type code as stored, with the same zero default as first.
     */
    public int getSecond() {
        return second;
    }

    /**
     * Like setFirst, it takes effect only on the next pack and leaves the cached data as it was.
     */
    public void setSecond(int second) {
        this.second = second;
    }

    /**
     * Returns the stored array reference, so changes made by the caller are seen by this
     * attachment.
     */
    public JSONArray getLocationList() {
        return locationList;
    }

    /**
     * Stores the given array reference as is, with no copy or validation. Null is accepted.
     */
    public void setLocationList(JSONArray locationList) {
        this.locationList = locationList;
    }
}
