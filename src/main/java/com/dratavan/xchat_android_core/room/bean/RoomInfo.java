/*
 * Holds one chat room's data for the client and answers questions about it: room type, audio
 * engine, ranking tag, dating stage, cover review text and whether a booked time is still ahead.
 * Lombok's @Data adds getters and setters for fields that lack a hand-written one. The
 * hand-written equals, hashCode and toString read every value through those getters, so
 * getAvatar's null-to-empty rule and getRoomGameInfo's lazy JSON parse also apply there. A room
 * crosses Android components as a Parcel that carries a subset of fields in a fixed order, which
 * writeToParcel and the Parcel constructor must repeat exactly. The nested BackgroundBean parcels
 * the room's background item the same way.
 */
package com.dratavan.xchat_android_core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.audio_engine.EngineType;
import com.dratavan.xchat_android_core.game.bean.GameInfo;
import com.dratavan.xchat_android_core.user.bean.IUserCountry;
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import json.JsonParser2;
import lombok.Data;

@Data
public class RoomInfo implements Parcelable, Serializable, IRoomInfo, IUserCountry {

    /**
     * 房间类型 -- 娱乐房
     */
    public static final int ROOM_TYPE_HOME_PARTY = 3;

    /**
     * 房间类型 -- 语聊房
     */
    public static final int ROOM_TYPE_LIGHT_CHAT = 2;

    /**
     * 房间类型 -- 拍卖房
     */
    public static final int ROOM_TYPE_AUCTION = 1;

    /**
     * 房间类型 -- 密聊房
     */
    public static final int ROOM_TYPE_CP = 5;

    /**
     * 房间类型 -- 心动速配房
     */
    public static final int ROOM_BLIND_DATE = 6;


    /**
     * 房间类型 -- 游戏房
     */
    public static final int ROOM_TYPE_GAME = 7;


    /**
     * 房间类型 -- 互动房
     */
    public static final int ROOM_TYPE_INTERACTIVE = 8;

    /**
     * 麦位 -- 一王七麦
     */
    public static final int MIC_POS_KING = 7;

    /**
     * 房间类型-- 8人房
     */
    public static final int ROOM_TYPE_MIC_8 = 9;
    public static final String IS_FRIEND = "isFriend";
    /**
     * 房间邀请
     */
    public static final String IS_INVITE = "isInvite";
    /**
     * 房间上锁
     */
    public static final String LOCK = "lock";


    /**
     * 房间类型-- 12人房
     */
    public static final int ROOM_TYPE_MIC_12 = 10;

    /**
     * 房间模式
     */
    public static final int ROOM_PERMIT_MODEL = 1;
    /**
     * This and ROOM_PERMIT_MODEL are the two isPermitRoom values that getRoomTypeLable tests; any
     * other value, including the default 0, gets its third label.
     */
    public static final int ROOM_PERMIT_NEW = 3;

    /**
     * sdkType values are read by isUsingZegoEngine, isUsingBralaVanCloudEngine and audioEngineType.
     */
    public static final int TYPE_ZEGO = 0;
    /**
     * No constant names sdkType 1. audioEngineType sends it, like every value other than 0 and 2,
     * to the Tencent engine.
     */
    public static final int TYPE_BRALAVAN_CLOUD = 2;

    /**
     * 封面默认状态
     */
    public static final int COVER_STATUS_UNDEFINED = -1;

    /**
     * 审核状态 -- 审核中
     */
    public static final int COVER_STATUS_REVIEWING = 0;

    /**
     * 审核状态 -- 封面审核通过
     */
    public static final int COVER_STATUS_PASS = 1;

    /**
     * 审核状态 -- 封面审核失败
     */
    public static final int COVER_STATUS_FAILURE = 2;

    /**
     * Game ids are kept as strings so they can key GAME_TAG_MAP directly; the four ids are
     * distinct, so each one maps to exactly one tag image.
     */
    public static final String GAME_ID_BILLIARDS = "1851537001"; //台球
    public static final String GAME_ID_DRAW = "1851537002"; //派对你画我猜
    public static final String GAME_ID_GOBANG = "1851537003";//五子棋
    public static final String GAME_ID_RICH_MAN = "1851537004";
    /**
     * Tag images paired one-to-one with the game ids above through GAME_TAG_MAP.
     */
    public static final String GAME_ID_BILLIARDS_TAG = "https://pic.assets.example/zhuoqiubiaoqian.png";
    public static final String GAME_ID_DRAW_TAG = "https://pic.assets.example/huacaibiaoqian.png";
    public static final String GAME_ID_GOBANG_TAG = "https://pic.assets.example/wuziqibiaoqian.png";
    public static final String GAME_ID_RICH_MAN_TAG = "https://pic.assets.example/damaoxiantubiao@3x.png1648196028?imageslim";

    /**
     * Filled once, when the class loads, by an instance initializer of an anonymous HashMap
     * subclass. A lookup with any id other than the four put here returns null, so callers must
     * handle a missing tag.
     */
    public static final HashMap<String, String> GAME_TAG_MAP = new HashMap<String, String>() {
        {
            put(GAME_ID_BILLIARDS, GAME_ID_BILLIARDS_TAG);
            put(GAME_ID_DRAW, GAME_ID_DRAW_TAG);
            put(GAME_ID_GOBANG, GAME_ID_GOBANG_TAG);
            put(GAME_ID_RICH_MAN, GAME_ID_RICH_MAN_TAG);
        }
    };

    /**
     * Cache for the parsed roomGameVo, filled by the first getRoomGameInfo call in game mode.
     * Because the field is public, a direct read skips that lazy fill and can see null even when
     * roomGameVo holds JSON.
     */
    public GameInfo roomGameInfo;
    private long uid;
    private int officeUser;
    /**
     * Zero by default. isInRoom and isValidRoom treat only a positive id as a real room.
     */
    private long roomId;
    public String title;
    private String avatar;
    /**
     * Starts at COVER_STATUS_UNDEFINED (-1). A room whose data never sets it therefore shows no
     * cover-status text, the same as a cover that passed review.
     */
    private int coverStatus = COVER_STATUS_UNDEFINED;
    /**
     * Compared against the ROOM_TYPE_ constants by the is...Mode predicates. ROOM_TYPE_AUCTION and
     * ROOM_TYPE_CP have no predicate in this class.
     */
    private int type;
    private String roomDesc;
    private String backPic;
    private boolean valid;
    private int operatorStatus;         // 用户角色信息
    private boolean hasAnimationEffect; // 动画特效
    private int audioQuality;           // 音质比例信息
    private boolean isCloseScreen;      // 是否息屏
    public boolean hasDragonGame;    // 是否有百钱
    private String meetingName;         // 广播标题
    private boolean lockPrivilege;      // 上锁特权
    public String roomPwd;           // 房间密码
    private int tagType;                // 房间榜单标签类型  1：日榜    2：周榜 3：关注主播
    private String roomTag;             // 房间标签内容文本
    public int tagId;                // 房间标签内容图标 id
    public String tagPict;            // 房间标签内容图标路径
    public long onlineNum;           // 房间在线人数
    /**
     * Kept and parceled as a single byte. hashCode widens it to int with its sign, so a stored -1
     * adds -1.
     */
    private byte isRecom;
    /**
     * equals compares this through BackgroundBean.equals, which that class does not override. Two
     * rooms therefore match on background only when they hold the same instance or both hold null.
     */
    private BackgroundBean background;  // 房间背景
    public boolean hasKTVPriv;      // 是否拥有k歌观察者权限
    public boolean isOpenKTV;        // 是否已开启K歌
    public boolean isOpenGame;
    /**
     * Raw JSON text for the room's game; getRoomGameInfo parses it into roomGameInfo.
     */
    public String roomGameVo;
    private String singingMusicName;    // K歌Name
    private String limitType;           // 【房间密码类型】为“限”密码或者“锁”类型时，标记，为空时正常进入
    private String introduction;        // 介绍
    private int roomModeType;           // 房间风格seat(0:6麦,1:9麦)
    private int isPermitRoom;           // 公屏（1：可取消开，3：强制开）
    private boolean isPureMode;         // 是否纯净模式
    private boolean closeBox;           // 是否关闭宝箱，true-关闭（默认打开宝箱）

    private boolean leaveMode = false;  // 是否离开模式,离开模式下不会刷新麦位

    public String nick;                 // 房间创建者昵称，位于 avatar 之下
    public int gender;                  // 房间创建者性别，位于 avatar 之下的性别标签
    /**
     * Maps gender 1 to the male icon and 2 to the female icon. Any other value, such as the
     * default 0, gets the unknown icon. isMale uses the same value 1.
     */
    public int getGenderIcon(){
        return getGender() == 1 ? R.drawable.ic_male: getGender() == 2 ?
                R.drawable.ic_female : R.drawable.ic_gender_unknow;
    }

    private boolean isLast = false;         // 是否是最后一条
    private long worldId;                   // 预约直播使用
    private String intoRoomToken;           // 进入房间凭证
    /**
     * hasNoticeTime compares this with CurrentTimeUtils.getCurrentTime, so a value stored here
     * must use that method's time unit.
     */
    private long noticeTime;                // 房间预约时间
    private boolean liveStatus;             // 直播中 true，false--本人则不是直播中
    private long popularity;                // 人气数
    private boolean isAnchor;               // 主播
    private long liveTime;                  // 直播时间
    private int datingStatus;   // 心动速配房 相亲状态 1-开始交流 2-开始选择/倒计时 3-选择结束/结果 4-结果湖底公布 5-活动结束
    private int hideFlag;       // 隐身开关，0关闭 1打开
    private int closeScreenFlag;

    private String medalName; // 动态主题勋章

    private boolean hasDating;
    /**
     * The default 0 equals TYPE_ZEGO, so a room whose data never sets this field selects the Zego
     * engine.
     */
    private int sdkType;

    private String roomStatusDesc; // 房间装修状态描述: 施工中
    private String roomStatusPic;  //房间装修状态icon
    private List<String> micAvatars; //麦位头像列表，钻守礼房专用
    private boolean loverMatchingRoom; //是否癫守配竟房
    private String loverMatchingBanner; //房间图片，癫守配房专用
    private String locale;

    private String nationalFlag;

    private boolean showGiftValue; //房间用户列表该不该展示房间礼物价值

    private boolean hasRedPacket; //房间是否有主播红包

    private boolean pkInviteSwitch; //房间内是否可以邀请PK

    /**
     * 是否已收藏
     */
    private boolean collection;

    /**
     * Needed alongside the Parcel constructor, because declaring that one removes Java's implicit
     * no-argument constructor. It leaves every field at its declared initial value.
     */
    public RoomInfo() {
    }

    /**
     * Returns a new instance on each call, so callers may change it freely. Its roomId is 0, so
     * isInRoom and isValidRoom both report false.
     */
    public static RoomInfo getEmptyRoomInfo() {
        return new RoomInfo();
    }

    /**
     * Same test as isValidRoom: only a positive roomId counts. A fresh instance (0) or a negative
     * id reads as not in a room.
     */
    public boolean isInRoom() {
        return this.roomId > 0;
    }

    public boolean isEntertainmentMode() {
        return this.type == ROOM_TYPE_HOME_PARTY;
    }

    public boolean isAnchorMode() {
        return this.type == ROOM_TYPE_LIGHT_CHAT;
    }

    /**
     * Also gates getRoomGameInfo. For any type other than 7, that method returns null even when
     * roomGameVo holds JSON.
     */
    public boolean isGameMode() {
        return this.type == ROOM_TYPE_GAME;
    }

    public boolean isInteractiveMode() {
        return this.type == ROOM_TYPE_INTERACTIVE;
    }

    /**
     * ROOM_TYPE_MIC_8 is 9, not 8, and ROOM_TYPE_MIC_12 is 10; 8 is ROOM_TYPE_INTERACTIVE. Compare
     * with the constants, not with seat counts.
     */
    public boolean is8MicRoom() {
        return this.type == ROOM_TYPE_MIC_8;
    }

    public boolean is12MicRoom() {
        return this.type == ROOM_TYPE_MIC_12;
    }

    /**
     * Type 6. The stages of such a room are tracked separately in datingStatus and read by the
     * status predicates below.
     */
    public boolean isBlindDateMode() {
        return this.type == ROOM_BLIND_DATE;
    }

    /**
     * Agrees with audioEngineType for sdkType 0 and 2. For any other value both engine predicates
     * are false, while audioEngineType returns Tencent.
     */
    public boolean isUsingZegoEngine() {
        return sdkType == TYPE_ZEGO;
    }

    public boolean isUsingBralaVanCloudEngine() {
        return sdkType == TYPE_BRALAVAN_CLOUD;
    }

    public boolean isMale() {
        return gender == 1;
    }

    /**
     * Objects.equals is null-safe, so a null locale gives false. Only the exact text "zh" matches;
     * a longer tag such as "zh-CN" does not.
     */
    public boolean isChinaArea() {
        return Objects.equals(locale, "zh");
    }

    public boolean isHasRedPacket() {
        return hasRedPacket;
    }

    public boolean isPkInviteSwitch() {
        return pkInviteSwitch;
    }

    /**
     * tagType 1, 2 and 3 select day rank, week rank and followed anchor. Any other value,
     * including the default 0, makes all three predicates false.
     */
    public boolean isWeekRank() {
        return tagType == 2;
    }

    public boolean isDayRank() {
        return tagType == 1;
    }

    public boolean isFollowAnchor() {
        return tagType == 3;
    }

    public boolean isLoverMatchingRoom() {
        return loverMatchingRoom;
    }

    /**
     * 房间状态 1 开始  2交流  3 选择中  4开心 5结束
     */
    public boolean isStartStatus() {
        // Each dating predicate tests one exact datingStatus value from 1 to 5. The default 0, or
        // any number outside that range, matches none of them.
        return datingStatus == 1;
    }

    public boolean isCommunicationStatus() {
        return datingStatus == 2;
    }

    public boolean isHeartSelectionStatus() {
        return datingStatus == 3;
    }

    public boolean isHeartOpenStatus() {
        return datingStatus == 4;
    }

    public boolean isEndStatus() {
        return datingStatus == 5;
    }

    public boolean isValidRoom() {
        return roomId > 0;
    }

    /**
     * Only reviewing (0) and failure (2) produce text. Pass (1), the initial -1 and every other
     * value return an empty string, never null. Each call fetches the string from the application
     * context held by AppContextHolder, so that holder must already be set.
     */
    public String getRoomCoverStatus() {
        if (this.coverStatus == COVER_STATUS_REVIEWING) {
            return AppContextHolder.get().getString(R.string.room_cover_status_reviewing);
        } else if (this.coverStatus == COVER_STATUS_FAILURE) {
            return AppContextHolder.get().getString(R.string.room_cover_status_failure);
        } else {
            return "";
        }
    }

    /**
     * Picks one of three string resources by isPermitRoom. Values 1 and 3 each have their own
     * resource; every other value, for example 0 or 2, falls to the third. Like
     * getRoomCoverStatus, it needs AppContextHolder to be set.
     */
    public String getRoomTypeLable() {
        if (this.isPermitRoom == ROOM_PERMIT_MODEL) {
            return AppContextHolder.get().getString(R.string.md5_c21bdf02245f5b7f9709574fa0f03004);
        } else if (this.isPermitRoom == ROOM_PERMIT_NEW) {
            return AppContextHolder.get().getString(R.string.md5_b54955b0b624f192a8cf8a84c86b80ef);
        } else {
            return AppContextHolder.get().getString(R.string.md5_327ccdedef6b5109da776fa181f5145f);
        }
    }

    /**
     * Parses roomGameVo into GameInfo on first use and caches the result in roomGameInfo. A null
     * parse result is not cached, so the next call parses again. Once the cache is set, a later
     * change to roomGameVo is not reparsed. With a non-game type or a null or empty roomGameVo, it
     * returns null and leaves the cache untouched.
     */
    public GameInfo getRoomGameInfo() {
        if (isGameMode() && !TextUtils.isEmpty(roomGameVo)) {
            if (roomGameInfo == null) {
                roomGameInfo = JsonParser2.fromJson(roomGameVo, GameInfo.class);
            }
            return roomGameInfo;
        } else {
            return null;
        }
    }

    public String getTitle() {
        return this.title;
    }


    /**
     * Returns "" instead of null, so equals and hashCode treat a null avatar and an empty one as
     * the same. writeToParcel still sends the raw field, which may be null.
     */
    public String getAvatar() {
        return this.avatar == null ? "" : this.avatar;
    }

    public String getRoomDesc() {
        return this.roomDesc;
    }

    public String getBackPic() {
        return this.backPic;
    }

    /**
     * Reports the stored valid flag, which is independent of isValidRoom; that method only checks
     * roomId > 0.
     */
    public boolean isValid() {
        return this.valid;
    }

    /**
     * Implements the IRoomInfo accessor, so reads through the interface see the same roomId that
     * isInRoom checks.
     */
    @Override
    public long getRoomId(){
        return this.roomId;
    }

    /**
     * Checks the two known sdkType values in turn. Everything else, for example 1 or a negative
     * number, falls through to EngineType.TYPE_TENCENT. Note that TYPE_BRALAVAN_CLOUD maps to the
     * engine constant TYPE_WJ.
     */
    public EngineType audioEngineType() {
        if (sdkType == TYPE_ZEGO) {
            return EngineType.TYPE_ZEGO;
        }
        if (sdkType == TYPE_BRALAVAN_CLOUD) {
            return EngineType.TYPE_WJ;
        }
        return EngineType.TYPE_TENCENT;
    }

    /**
     * True only for a set time that is still ahead. The first test rules out the unset 0 and
     * negatives; the second needs noticeTime to be strictly later than the current time. A time
     * equal to now already counts as passed.
     */
    public boolean hasNoticeTime(){
        return noticeTime > 0 && noticeTime > CurrentTimeUtils.getCurrentTime();
    }

    /**
     * Background item attached to a room, with prices, a label type and a status code. It is
     * Parcelable, and its only declared constructor reads from a Parcel.
     */
    public static class BackgroundBean implements Parcelable {

        private int id;
        private String name;
        private String icon;
        private String pic;
        private int originalPrice;
        private int price;
        private int renewPrice;
        private String effect;
        private int labelType;      // 0 无标签    1宝石房间   2普通房间
        private String limitDesc;
        private int days;
        private boolean isFree;     // 是否是免费房间
        private boolean used;
        private int enable;
        private int status;         // 1-正常   2-过期
        private long uid;

        public int getDays() {
            return this.days;
        }

        public String getEffect() {
            return this.effect;
        }

        public int getEnable() {
            return this.enable;
        }

        public String getIcon() {
            return this.icon;
        }

        public int getId() {
            return this.id;
        }

        public int getLabelType() {
            return this.labelType;
        }

        public String getLimitDesc() {
            return this.limitDesc;
        }

        public String getName() {
            return this.name;
        }

        public int getOriginalPrice() {
            return this.originalPrice;
        }

        public String getPic() {
            return this.pic;
        }

        public int getPrice() {
            return this.price;
        }

        public int getRenewPrice() {
            return this.renewPrice;
        }

        public int getStatus() {
            return this.status;
        }

        public long getUid() {
            return this.uid;
        }

        /**
         * The doubled prefix comes from the field name isFree. It keeps the JavaBeans property
         * name as isFree, matching the field.
         */
        public boolean isIsFree() {
            return this.isFree;
        }

        public boolean isUsed() {
            return this.used;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsFree(boolean isFree) {
            this.isFree = isFree;
        }

        public void setLabelType(int labelType) {
            this.labelType = labelType;
        }

        public void setLimitDesc(String limitDesc) {
            this.limitDesc = limitDesc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setRenewPrice(int renewPrice) {
            this.renewPrice = renewPrice;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }

        @Override
        public String toString() {
            return "BackgroundBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", icon='" + icon + '\'' +
                    ", pic='" + pic + '\'' +
                    ", originalPrice=" + originalPrice +
                    ", price=" + price +
                    ", renewPrice=" + renewPrice +
                    ", effect='" + effect + '\'' +
                    ", labelType=" + labelType +
                    ", limitDesc='" + limitDesc + '\'' +
                    ", days=" + days +
                    ", isFree=" + isFree +
                    ", used=" + used +
                    ", enable=" + enable +
                    ", status=" + status +
                    ", uid=" + uid +
                    '}';
        }

        /**
         * Writes sixteen values in a fixed order that the Parcel constructor reads back one for
         * one. Booleans go out as one byte each, 1 or 0. A new field must go in at the same
         * position in both methods, or every later value is read from the wrong bytes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.icon);
            dest.writeString(this.pic);
            dest.writeInt(this.originalPrice);
            dest.writeInt(this.price);
            dest.writeInt(this.renewPrice);
            dest.writeString(this.effect);
            dest.writeInt(this.labelType);
            dest.writeString(this.limitDesc);
            dest.writeInt(this.days);
            dest.writeByte(this.isFree ? (byte) 1 : (byte) 0);
            dest.writeByte(this.used ? (byte) 1 : (byte) 0);
            dest.writeInt(this.enable);
            dest.writeInt(this.status);
            dest.writeLong(this.uid);
        }

        /**
         * Mirror of writeToParcel, read in the same order. Any nonzero byte reads back as true.
         */
        protected BackgroundBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.icon = in.readString();
            this.pic = in.readString();
            this.originalPrice = in.readInt();
            this.price = in.readInt();
            this.renewPrice = in.readInt();
            this.effect = in.readString();
            this.labelType = in.readInt();
            this.limitDesc = in.readString();
            this.days = in.readInt();
            this.isFree = in.readByte() != 0;
            this.used = in.readByte() != 0;
            this.enable = in.readInt();
            this.status = in.readInt();
            this.uid = in.readLong();
        }

        /**
         * Zero declares that the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this public static field by the name CREATOR when it rebuilds instances.
         * newArray only allocates the array, and every slot starts as null.
         */
        public static final Parcelable.Creator<BackgroundBean> CREATOR = new Parcelable.Creator<BackgroundBean>() {
            @Override
            public BackgroundBean createFromParcel(Parcel source) {
                return new BackgroundBean(source);
            }

            @Override
            public BackgroundBean[] newArray(int size) {
                return new BackgroundBean[size];
            }
        };
    }

    /**
     * Lets a subclass that overrides this method refuse equality with a plain RoomInfo. equals
     * asks the other object, so both sides must agree before any field is compared.
     */
    protected boolean canEqual(Object other) {
        return other instanceof RoomInfo;
    }

    /**
     * Compares primitive fields first, then reference fields with a null-safe check, always
     * through getters. Equal rooms must produce equal hashes, so a field added here needs a
     * matching term in hashCode, at the same place in the order.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RoomInfo)) return false;
        final RoomInfo other = (RoomInfo) o;
        if (!other.canEqual(this)) return false;
        if (getUid() != other.getUid()) return false;
        if (getOfficeUser() != other.getOfficeUser()) return false;
        if (getRoomId() != other.getRoomId()) return false;
        if (getCoverStatus() != other.getCoverStatus()) return false;
        if (getType() != other.getType()) return false;
        if (isValid() != other.isValid()) return false;
        if (getOperatorStatus() != other.getOperatorStatus()) return false;
        if (isHasAnimationEffect() != other.isHasAnimationEffect()) return false;
        if (getAudioQuality() != other.getAudioQuality()) return false;
        if (isCloseScreen() != other.isCloseScreen()) return false;
        if (isHasDragonGame() != other.isHasDragonGame()) return false;
        if (isLockPrivilege() != other.isLockPrivilege()) return false;
        if (getTagType() != other.getTagType()) return false;
        if (getTagId() != other.getTagId()) return false;
        if (getOnlineNum() != other.getOnlineNum()) return false;
        if (getIsRecom() != other.getIsRecom()) return false;
        if (isHasKTVPriv() != other.isHasKTVPriv()) return false;
        if (isOpenKTV() != other.isOpenKTV()) return false;
        if (isOpenGame() != other.isOpenGame()) return false;
        if (getRoomModeType() != other.getRoomModeType()) return false;
        if (getIsPermitRoom() != other.getIsPermitRoom()) return false;
        if (isPureMode() != other.isPureMode()) return false;
        if (isCloseBox() != other.isCloseBox()) return false;
        if (isLeaveMode() != other.isLeaveMode()) return false;
        if (getGender() != other.getGender()) return false;
        if (isLast() != other.isLast()) return false;
        if (getWorldId() != other.getWorldId()) return false;
        if (getNoticeTime() != other.getNoticeTime()) return false;
        if (isLiveStatus() != other.isLiveStatus()) return false;
        if (getPopularity() != other.getPopularity()) return false;
        if (isAnchor() != other.isAnchor()) return false;
        if (getLiveTime() != other.getLiveTime()) return false;
        if (getDatingStatus() != other.getDatingStatus()) return false;
        if (getHideFlag() != other.getHideFlag()) return false;
        if (getCloseScreenFlag() != other.getCloseScreenFlag()) return false;
        if (isHasDating() != other.isHasDating()) return false;
        if (getSdkType() != other.getSdkType()) return false;
        if (isLoverMatchingRoom() != other.isLoverMatchingRoom()) return false;
        if (isShowGiftValue() != other.isShowGiftValue()) return false;
        if (isHasRedPacket() != other.isHasRedPacket()) return false;
        if (isPkInviteSwitch() != other.isPkInviteSwitch()) return false;
        if (isCollection() != other.isCollection()) return false;
        // Null-safe check: two nulls match, exactly one null fails, and otherwise the value's own
        // equals decides.
        final Object $title = getTitle();
        final Object otherTitle = other.getTitle();
        if ($title == null ? otherTitle != null : !$title.equals(otherTitle)) return false;
        final Object $avatar = getAvatar();
        final Object otherAvatar = other.getAvatar();
        if ($avatar == null ? otherAvatar != null : !$avatar.equals(otherAvatar)) return false;
        final Object $roomDesc = getRoomDesc();
        final Object otherRoomDesc = other.getRoomDesc();
        if ($roomDesc == null ? otherRoomDesc != null : !$roomDesc.equals(otherRoomDesc)) return false;
        final Object $backPic = getBackPic();
        final Object otherBackPic = other.getBackPic();
        if ($backPic == null ? otherBackPic != null : !$backPic.equals(otherBackPic)) return false;
        final Object $meetingName = getMeetingName();
        final Object otherMeetingName = other.getMeetingName();
        if ($meetingName == null ? otherMeetingName != null : !$meetingName.equals(otherMeetingName)) return false;
        final Object $roomPwd = getRoomPwd();
        final Object otherRoomPwd = other.getRoomPwd();
        if ($roomPwd == null ? otherRoomPwd != null : !$roomPwd.equals(otherRoomPwd)) return false;
        final Object $roomTag = getRoomTag();
        final Object otherRoomTag = other.getRoomTag();
        if ($roomTag == null ? otherRoomTag != null : !$roomTag.equals(otherRoomTag)) return false;
        final Object $tagPict = getTagPict();
        final Object otherTagPict = other.getTagPict();
        if ($tagPict == null ? otherTagPict != null : !$tagPict.equals(otherTagPict)) return false;
        final Object $background = getBackground();
        final Object otherBackground = other.getBackground();
        if ($background == null ? otherBackground != null : !$background.equals(otherBackground)) return false;
        final Object $roomGameVo = getRoomGameVo();
        final Object otherRoomGameVo = other.getRoomGameVo();
        if ($roomGameVo == null ? otherRoomGameVo != null : !$roomGameVo.equals(otherRoomGameVo)) return false;
        // Calling getRoomGameInfo here may parse roomGameVo and cache the result in either object.
        // For non-game rooms both sides return null, so this check passes whatever the
        // roomGameInfo fields hold.
        final Object $roomGameInfo = getRoomGameInfo();
        final Object otherRoomGameInfo = other.getRoomGameInfo();
        if ($roomGameInfo == null ? otherRoomGameInfo != null : !$roomGameInfo.equals(otherRoomGameInfo)) return false;
        final Object $singingMusicName = getSingingMusicName();
        final Object otherSingingMusicName = other.getSingingMusicName();
        if ($singingMusicName == null ? otherSingingMusicName != null : !$singingMusicName.equals(otherSingingMusicName)) return false;
        final Object $limitType = getLimitType();
        final Object otherLimitType = other.getLimitType();
        if ($limitType == null ? otherLimitType != null : !$limitType.equals(otherLimitType)) return false;
        final Object $introduction = getIntroduction();
        final Object otherIntroduction = other.getIntroduction();
        if ($introduction == null ? otherIntroduction != null : !$introduction.equals(otherIntroduction)) return false;
        final Object $nick = getNick();
        final Object otherNick = other.getNick();
        if ($nick == null ? otherNick != null : !$nick.equals(otherNick)) return false;
        final Object $intoRoomToken = getIntoRoomToken();
        final Object otherIntoRoomToken = other.getIntoRoomToken();
        if ($intoRoomToken == null ? otherIntoRoomToken != null : !$intoRoomToken.equals(otherIntoRoomToken)) return false;
        final Object $medalName = getMedalName();
        final Object otherMedalName = other.getMedalName();
        if ($medalName == null ? otherMedalName != null : !$medalName.equals(otherMedalName)) return false;
        final Object $roomStatusDesc = getRoomStatusDesc();
        final Object otherRoomStatusDesc = other.getRoomStatusDesc();
        if ($roomStatusDesc == null ? otherRoomStatusDesc != null : !$roomStatusDesc.equals(otherRoomStatusDesc)) return false;
        final Object $roomStatusPic = getRoomStatusPic();
        final Object otherRoomStatusPic = other.getRoomStatusPic();
        if ($roomStatusPic == null ? otherRoomStatusPic != null : !$roomStatusPic.equals(otherRoomStatusPic)) return false;
        // List equality depends on order, so the same avatars in a different order make the rooms
        // unequal.
        final Object $micAvatars = getMicAvatars();
        final Object otherMicAvatars = other.getMicAvatars();
        if ($micAvatars == null ? otherMicAvatars != null : !$micAvatars.equals(otherMicAvatars)) return false;
        final Object $loverMatchingBanner = getLoverMatchingBanner();
        final Object otherLoverMatchingBanner = other.getLoverMatchingBanner();
        if ($loverMatchingBanner == null ? otherLoverMatchingBanner != null : !$loverMatchingBanner.equals(otherLoverMatchingBanner)) return false;
        final Object $locale = getLocale();
        final Object otherLocale = other.getLocale();
        if ($locale == null ? otherLocale != null : !$locale.equals(otherLocale)) return false;
        final Object $nationalFlag = getNationalFlag();
        final Object otherNationalFlag = other.getNationalFlag();
        if ($nationalFlag == null ? otherNationalFlag != null : !$nationalFlag.equals(otherNationalFlag)) return false;
        return true;
    }

    /**
     * Starts at 1 and, for each field, multiplies by 59 and adds that field's hash. It follows the
     * same fields and getters as equals, so equal rooms always produce equal hashes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        long $uid = getUid();
        result = result * PRIME + (int) ($uid ^ ($uid >>> 32));
        result = result * PRIME + getOfficeUser();
        long $roomId = getRoomId();
        // A long is folded into an int by XOR-ing its high and low 32 bits. For example, roomId
        // 4294967297 (high 1, low 1) folds to 0, the same contribution as roomId 0.
        result = result * PRIME + (int) ($roomId ^ ($roomId >>> 32));
        result = result * PRIME + getCoverStatus();
        result = result * PRIME + getType();
        // Booleans add 79 for true and 97 for false, so a false flag still changes the result.
        result = result * PRIME + (isValid() ? 79 : 97);
        result = result * PRIME + getOperatorStatus();
        result = result * PRIME + (isHasAnimationEffect() ? 79 : 97);
        result = result * PRIME + getAudioQuality();
        result = result * PRIME + (isCloseScreen() ? 79 : 97);
        result = result * PRIME + (isHasDragonGame() ? 79 : 97);
        result = result * PRIME + (isLockPrivilege() ? 79 : 97);
        result = result * PRIME + getTagType();
        result = result * PRIME + getTagId();
        long $onlineNum = getOnlineNum();
        result = result * PRIME + (int) ($onlineNum ^ ($onlineNum >>> 32));
        result = result * PRIME + getIsRecom();
        result = result * PRIME + (isHasKTVPriv() ? 79 : 97);
        result = result * PRIME + (isOpenKTV() ? 79 : 97);
        result = result * PRIME + (isOpenGame() ? 79 : 97);
        result = result * PRIME + getRoomModeType();
        result = result * PRIME + getIsPermitRoom();
        result = result * PRIME + (isPureMode() ? 79 : 97);
        result = result * PRIME + (isCloseBox() ? 79 : 97);
        result = result * PRIME + (isLeaveMode() ? 79 : 97);
        result = result * PRIME + getGender();
        result = result * PRIME + (isLast() ? 79 : 97);
        long $worldId = getWorldId();
        result = result * PRIME + (int) ($worldId ^ ($worldId >>> 32));
        long $noticeTime = getNoticeTime();
        result = result * PRIME + (int) ($noticeTime ^ ($noticeTime >>> 32));
        result = result * PRIME + (isLiveStatus() ? 79 : 97);
        long $popularity = getPopularity();
        result = result * PRIME + (int) ($popularity ^ ($popularity >>> 32));
        result = result * PRIME + (isAnchor() ? 79 : 97);
        long $liveTime = getLiveTime();
        result = result * PRIME + (int) ($liveTime ^ ($liveTime >>> 32));
        result = result * PRIME + getDatingStatus();
        result = result * PRIME + getHideFlag();
        result = result * PRIME + getCloseScreenFlag();
        result = result * PRIME + (isHasDating() ? 79 : 97);
        result = result * PRIME + getSdkType();
        result = result * PRIME + (isLoverMatchingRoom() ? 79 : 97);
        result = result * PRIME + (isShowGiftValue() ? 79 : 97);
        result = result * PRIME + (isHasRedPacket() ? 79 : 97);
        result = result * PRIME + (isPkInviteSwitch() ? 79 : 97);
        result = result * PRIME + (isCollection() ? 79 : 97);
        final Object $title = getTitle();
        // A null reference adds 43 in place of a hash call.
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $avatar = getAvatar();
        result = result * PRIME + ($avatar == null ? 43 : $avatar.hashCode());
        final Object $roomDesc = getRoomDesc();
        result = result * PRIME + ($roomDesc == null ? 43 : $roomDesc.hashCode());
        final Object $backPic = getBackPic();
        result = result * PRIME + ($backPic == null ? 43 : $backPic.hashCode());
        final Object $meetingName = getMeetingName();
        result = result * PRIME + ($meetingName == null ? 43 : $meetingName.hashCode());
        final Object $roomPwd = getRoomPwd();
        result = result * PRIME + ($roomPwd == null ? 43 : $roomPwd.hashCode());
        final Object $roomTag = getRoomTag();
        result = result * PRIME + ($roomTag == null ? 43 : $roomTag.hashCode());
        final Object $tagPict = getTagPict();
        result = result * PRIME + ($tagPict == null ? 43 : $tagPict.hashCode());
        final Object $background = getBackground();
        // BackgroundBean does not override hashCode, so this term is the instance's identity hash,
        // in line with the instance comparison in equals.
        result = result * PRIME + ($background == null ? 43 : $background.hashCode());
        final Object $roomGameVo = getRoomGameVo();
        result = result * PRIME + ($roomGameVo == null ? 43 : $roomGameVo.hashCode());
        // Like equals, this reaches getRoomGameInfo, which may parse and cache roomGameVo. For
        // non-game rooms the term is always the null value 43.
        final Object $roomGameInfo = getRoomGameInfo();
        result = result * PRIME + ($roomGameInfo == null ? 43 : $roomGameInfo.hashCode());
        final Object $singingMusicName = getSingingMusicName();
        result = result * PRIME + ($singingMusicName == null ? 43 : $singingMusicName.hashCode());
        final Object $limitType = getLimitType();
        result = result * PRIME + ($limitType == null ? 43 : $limitType.hashCode());
        final Object $introduction = getIntroduction();
        result = result * PRIME + ($introduction == null ? 43 : $introduction.hashCode());
        final Object $nick = getNick();
        result = result * PRIME + ($nick == null ? 43 : $nick.hashCode());
        final Object $intoRoomToken = getIntoRoomToken();
        result = result * PRIME + ($intoRoomToken == null ? 43 : $intoRoomToken.hashCode());
        final Object $medalName = getMedalName();
        result = result * PRIME + ($medalName == null ? 43 : $medalName.hashCode());
        final Object $roomStatusDesc = getRoomStatusDesc();
        result = result * PRIME + ($roomStatusDesc == null ? 43 : $roomStatusDesc.hashCode());
        final Object $roomStatusPic = getRoomStatusPic();
        result = result * PRIME + ($roomStatusPic == null ? 43 : $roomStatusPic.hashCode());
        final Object $micAvatars = getMicAvatars();
        result = result * PRIME + ($micAvatars == null ? 43 : $micAvatars.hashCode());
        final Object $loverMatchingBanner = getLoverMatchingBanner();
        result = result * PRIME + ($loverMatchingBanner == null ? 43 : $loverMatchingBanner.hashCode());
        final Object $locale = getLocale();
        result = result * PRIME + ($locale == null ? 43 : $locale.hashCode());
        final Object $nationalFlag = getNationalFlag();
        result = result * PRIME + ($nationalFlag == null ? 43 : $nationalFlag.hashCode());

        return result;
    }

    /**
     * Builds a single line through the getters, so it may parse roomGameVo the same way equals
     * does. An unset avatar prints as empty, and background prints through
     * BackgroundBean.toString.
     */
    @Override
    public String toString() {
        return "RoomInfo(uid=" + this.getUid() + ", officeUser=" + this.getOfficeUser() + ", roomId=" + this.getRoomId() + ", title=" + this.getTitle() + ", avatar=" + this.getAvatar() + ", coverStatus=" + this.getCoverStatus() + ", type=" + this.getType() + ", roomDesc=" + this.getRoomDesc() + ", backPic=" + this.getBackPic() + ", valid=" + this.isValid() + ", operatorStatus=" + this.getOperatorStatus() + ", hasAnimationEffect=" + this.isHasAnimationEffect() + ", audioQuality=" + this.getAudioQuality() + ", isCloseScreen=" + this.isCloseScreen() + ", hasDragonGame=" + this.isHasDragonGame() + ", meetingName=" + this.getMeetingName() + ", lockPrivilege=" + this.isLockPrivilege() + ", roomPwd=" + this.getRoomPwd() + ", tagType=" + this.getTagType() + ", roomTag=" + this.getRoomTag() + ", tagId=" + this.getTagId() + ", tagPict=" + this.getTagPict() + ", onlineNum=" + this.getOnlineNum() + ", isRecom=" + this.getIsRecom() + ", background=" + this.getBackground() + ", hasKTVPriv=" + this.isHasKTVPriv() + ", isOpenKTV=" + this.isOpenKTV() + ", isOpenGame=" + this.isOpenGame() + ", roomGameVo=" + this.getRoomGameVo() + ", roomGameInfo=" + this.getRoomGameInfo() + ", singingMusicName=" + this.getSingingMusicName() + ", limitType=" + this.getLimitType() + ", introduction=" + this.getIntroduction() + ", roomModeType=" + this.getRoomModeType() + ", isPermitRoom=" + this.getIsPermitRoom() + ", isPureMode=" + this.isPureMode() + ", closeBox=" + this.isCloseBox() + ", leaveMode=" + this.isLeaveMode() + ", nick=" + this.getNick() + ", gender=" + this.getGender() + ", isLast=" + this.isLast() + ", worldId=" + this.getWorldId() + ", intoRoomToken=" + this.getIntoRoomToken() + ", noticeTime=" + this.getNoticeTime() + ", liveStatus=" + this.isLiveStatus() + ", popularity=" + this.getPopularity() + ", isAnchor=" + this.isAnchor() + ", liveTime=" + this.getLiveTime() + ", datingStatus=" + this.getDatingStatus() + ", hideFlag=" + this.getHideFlag() + ", closeScreenFlag=" + this.getCloseScreenFlag() + ", medalName=" + this.getMedalName() + ", hasDating=" + this.isHasDating() + ", sdkType=" + this.getSdkType() + ", roomStatusDesc=" + this.getRoomStatusDesc() + ", roomStatusPic=" + this.getRoomStatusPic() + ", micAvatars=" + this.getMicAvatars() + ", loverMatchingRoom=" + this.isLoverMatchingRoom() + ", loverMatchingBanner=" + this.getLoverMatchingBanner() + ", locale=" + this.getLocale() + ", nationalFlag=" + this.getNationalFlag() + ", showGiftValue=" + this.isShowGiftValue() + ", hasRedPacket=" + this.isHasRedPacket() + ", pkInviteSwitch=" + this.isPkInviteSwitch() + ", collection=" + this.isCollection() + ")";
    }

    /**
     * Rebuilds each RoomInfo through the protected Parcel constructor.
     */
    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel source) {
            return new RoomInfo(source);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Carries 31 of the fields, in an order that the Parcel constructor repeats exactly. Fields
     * not written here keep their declared initial values on the receiving side, for example
     * coverStatus -1 and sdkType 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeInt(this.officeUser);
        dest.writeLong(this.roomId);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.roomDesc);
        dest.writeString(this.backPic);
        // Each boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasAnimationEffect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.operatorStatus);
        dest.writeString(this.meetingName);
        dest.writeString(this.roomPwd);
        dest.writeString(this.roomTag);
        dest.writeInt(this.tagId);
        dest.writeInt(this.audioQuality);
        dest.writeString(this.tagPict);
        dest.writeLong(this.onlineNum);
        dest.writeByte(this.isRecom);
        dest.writeString(this.limitType);
        // Sends the raw avatar field, which may be null, not the empty string that getAvatar
        // returns.
        dest.writeString(this.avatar);
        dest.writeByte(this.isOpenGame ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOpenKTV ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasKTVPriv ? (byte) 1 : (byte) 0);
        dest.writeString(this.introduction);
        dest.writeInt(this.isPermitRoom);
        dest.writeByte(this.showGiftValue ? (byte) 1 : (byte) 0);
        dest.writeInt(this.gender);
        dest.writeString(this.nick);
        dest.writeByte(this.isLast ? (byte) 1 : (byte) 0);
        dest.writeLong(this.noticeTime);
        dest.writeString(this.medalName);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. A mismatch in position or
     * type shifts every later read.
     */
    protected RoomInfo(Parcel in) {
        this.isLast = false;
        this.uid = in.readLong();
        this.officeUser = in.readInt();
        this.roomId = in.readLong();
        this.title = in.readString();
        this.type = in.readInt();
        this.roomDesc = in.readString();
        this.backPic = in.readString();
        // Any nonzero byte reads back as true.
        this.valid = in.readByte() != 0;
        this.hasAnimationEffect = in.readByte() != 0;
        this.operatorStatus = in.readInt();
        this.meetingName = in.readString();
        this.roomPwd = in.readString();
        this.roomTag = in.readString();
        this.tagId = in.readInt();
        this.audioQuality = in.readInt();
        this.tagPict = in.readString();
        this.onlineNum = in.readLong();
        this.isRecom = in.readByte();
        this.limitType = in.readString();
        this.avatar = in.readString();
        this.isOpenGame = in.readByte() != 0;
        this.isOpenKTV = in.readByte() != 0;
        this.hasKTVPriv = in.readByte() != 0;
        this.introduction = in.readString();
        this.isPermitRoom = in.readInt();
        this.showGiftValue = in.readByte() != 0;
        this.gender = in.readInt();
        this.nick = in.readString();
        this.isLast = in.readByte() != 0;
        this.noticeTime = in.readLong();
        this.medalName = in.readString();
    }
}
