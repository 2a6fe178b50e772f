/*
 * Data holder for one column or activity entry, describing whether and how a popup is shown and
 * where it leads. Plain getters and setters carry the fields, and isDialogWeb and isFirstCharge
 * classify the entry by showType. It can be passed between Android components as a Parcelable,
 * with writeToParcel and the Parcel constructor sharing one fixed field order, and it is also
 * Serializable.
 */
package com.dratavan.xchat_android_core.redPacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 栏目以及活动信息
 */
public class ActivityInfo implements Serializable, Parcelable {

    /** 对应svga图片类型 */
    public static final String IMAGE_TYPE_SVGA = "svga";
    /** 对应png图片类型 */
    public static final String IMAGE_TYPE_PNG = "png";

    /** 栏目 */
    public static final int TYPE_ROOM_OPERATION_BOTTOM = 1;
    /** 活动类型 由此类型判定是否要显示H5页面 */
    public static final int TYPE_ROOM_ACTIVITY = 2;
    /** 首冲活动类型 */
    public static final int TYPE_ROOM_FIRST_CHARGE = 3;

    /** 栏目或者活动的id */
    private String actId;
    /** 栏目或者活动的名字 */
    private String actName;
    /** 栏目或者活动的是否需要弹窗 */
    private boolean alertWin;
    /** 弹窗图片地址 */
    private String alertWinPic;
    /** 图片的类型 */
    private String imageType;
    /** 弹窗图片的位置信息 */
    private String alertWinLoc;
    /** 跳转的类型 */
    private int skipType;
    /** 跳转的地址 */
    private String skipUrl;
    /** 是否永远弹出弹窗 */
    private boolean permanent;
    /** 活动弹窗版本 */
    private String actAlertVersion;
    /** 活动弹窗展示类型 */
    private int showType;

    /** 栏目或者活动的响应游戏Id */
    private Long gameId;
    /** 栏目或者活动的类型 */
    private int actType;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public boolean isAlertWin() {
        return alertWin;
    }

    public void setAlertWin(boolean alertWin) {
        this.alertWin = alertWin;
    }

    public String getAlertWinPic() {
        return alertWinPic;
    }

    public void setAlertWinPic(String alertWinPic) {
        this.alertWinPic = alertWinPic;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getAlertWinLoc() {
        return alertWinLoc;
    }

    public void setAlertWinLoc(String alertWinLoc) {
        this.alertWinLoc = alertWinLoc;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public boolean isPermanent() {
        return permanent;
    }

    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }

    public String getActAlertVersion() {
        return actAlertVersion;
    }

    public void setActAlertVersion(String actAlertVersion) {
        this.actAlertVersion = actAlertVersion;
    }

    /**
     * 通过showType判断是否为activity
     *
     * @return activity
     */
    public boolean isDialogWeb() {
        // Compares showType, not actType, with TYPE_ROOM_ACTIVITY, so an entry whose showType is 2
        // counts as a web dialog whatever its actType.
        return this.showType == TYPE_ROOM_ACTIVITY;
    }

    /**
     * 通过ShowType判断是否为首冲
     *
     * @return 是否为首冲
     */
    public boolean isFirstCharge() {
        // Also keyed on showType: only a showType of 3 is a first charge entry, and a showType of
        // 1 is neither this nor a web dialog.
        return this.showType == TYPE_ROOM_FIRST_CHARGE;
    }

    /**
     * Boxed, so it can be null when no game id was set; unboxing a null result would throw.
     */
    public Long getGameId() {
        return gameId;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Required by Parcelable; Android uses it to rebuild instances through the Parcel constructor
     * and to create typed arrays.
     */
    public static final Parcelable.Creator<ActivityInfo> CREATOR = new Parcelable.Creator<ActivityInfo>() {

        @Override
        public ActivityInfo createFromParcel(Parcel source) {
            return new ActivityInfo(source);
        }

        @Override
        public ActivityInfo[] newArray(int size) {
            return new ActivityInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in ActivityInfo(Parcel) field by field. It
        // differs from the declaration order, because actAlertVersion and showType come before
        // permanent, so a new field has to be added at the same position in both places.
        dest.writeString(this.actId);
        dest.writeString(this.actName);
        // Booleans travel as one byte, 1 for true and 0 for false, and are decoded with != 0.
        dest.writeByte(this.alertWin ? (byte) 1 : (byte) 0);
        dest.writeString(this.alertWinPic);
        dest.writeString(this.imageType);
        dest.writeString(this.alertWinLoc);
        dest.writeInt(this.skipType);
        dest.writeString(this.skipUrl);
        dest.writeString(this.actAlertVersion);
        dest.writeInt(this.showType);
        dest.writeByte(this.permanent ? (byte) 1 : (byte) 0);
        // writeValue records a type tag with the value, so a null gameId survives the round trip,
        // which writeLong could not do.
        dest.writeValue(this.gameId);
        dest.writeInt(this.actType);
    }

    /**
     * Leaves every field at its default, for code that builds the object and fills it through
     * setters.
     */
    public ActivityInfo() {
    }

    public ActivityInfo(Parcel in) {
        this.actId = in.readString();
        this.actName = in.readString();
        this.alertWin = in.readByte() != 0;
        this.alertWinPic = in.readString();
        this.imageType = in.readString();
        this.alertWinLoc = in.readString();
        this.skipType = in.readInt();
        this.skipUrl = in.readString();
        this.actAlertVersion = in.readString();
        this.showType = in.readInt();
        this.permanent = in.readByte() != 0;
        // readValue needs a class loader to rebuild the boxed Long and returns null when null was
        // written.
        this.gameId = (Long) in.readValue(Long.class.getClassLoader());
        this.actType = in.readInt();
    }
}
