/*
 * Carries one entry of a gift-record ranking: nick, uid, erbanNo and avatar. CREATOR rebuilds an
 * entry from a Parcel written by writeToParcel. equals and hashCode use all four fields, so equal
 * entries hash alike.
 */
package com.dratavan.xchat_android_core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物记录榜单信息
 */
public class RoomContributeRoomInfo implements Parcelable {

    /**
     * 名称
     */
    private String nick;
    /**
     * uid
     */
    private long uid;
    /**
     * 爱帮号
     */
    private long erbanNo;
    /**
     * 头像
     */
    private String avatar;

    public RoomContributeRoomInfo() {
    }

    /**
     * The read order (string, long, long, string) must match writeToParcel; a mismatch gives
     * misassigned fields.
     */
    protected RoomContributeRoomInfo(Parcel in) {
        nick = in.readString();
        uid = in.readLong();
        erbanNo = in.readLong();
        avatar = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray returns an array of null
     * slots.
     */
    public static final Creator<RoomContributeRoomInfo> CREATOR = new Creator<RoomContributeRoomInfo>() {
        @Override
        public RoomContributeRoomInfo createFromParcel(Parcel in) {
            return new RoomContributeRoomInfo(in);
        }

        @Override
        public RoomContributeRoomInfo[] newArray(int size) {
            return new RoomContributeRoomInfo[size];
        }
    };

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * uid and erbanNo are taken as int and widened to long, so values outside the int range can
     * only come from the setters or a Parcel.
     */
    public RoomContributeRoomInfo(String nick, int uid, int erbanNo, String avatar) {
        this.nick = nick;
        this.uid = uid;
        this.erbanNo = erbanNo;
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        return "RoomContributeRoomInfo{" +
                "nick='" + nick + '\'' +
                ", uid=" + uid +
                ", erbanNo=" + erbanNo +
                ", avatar='" + avatar + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here fixes the read order that the Parcel constructor must follow.
        dest.writeString(nick);
        dest.writeLong(uid);
        dest.writeLong(erbanNo);
        dest.writeString(avatar);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RoomContributeRoomInfo)) return false;

        RoomContributeRoomInfo that = (RoomContributeRoomInfo) o;

        if (getUid() != that.getUid()) return false;
        if (getErbanNo() != that.getErbanNo()) return false;
        // Nick and avatar are compared null-safely: two nulls match, while null and non-null do
        // not.
        if (getNick() != null ? !getNick().equals(that.getNick()) : that.getNick() != null) return false;
        return getAvatar() != null ? getAvatar().equals(that.getAvatar()) : that.getAvatar() == null;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with the usual 31 multiplier, and a null string counts as 0.
        int result = getNick() != null ? getNick().hashCode() : 0;
        // Folds the 64-bit uid into 32 bits by XOR-ing its high and low halves, so uid 5 gives 5 ^
        // 0 = 5.
        result = 31 * result + (int) (getUid() ^ (getUid() >>> 32));
        result = 31 * result + (int) (getErbanNo() ^ (getErbanNo() >>> 32));
        result = 31 * result + (getAvatar() != null ? getAvatar().hashCode() : 0);
        return result;
    }
}
