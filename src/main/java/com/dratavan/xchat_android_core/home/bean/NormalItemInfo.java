/*
 * Carries one home list item, with its position, type, icon, title and room, and lets Android pass
 * it between components as a Parcelable. It is also Serializable. writeToParcel and the Parcel
 * constructor must read and write the fields in the same order.
 */
package com.dratavan.xchat_android_core.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.Data;

@Data
public class NormalItemInfo implements Parcelable, Serializable {

    public static final transient int TOP = 1;

    public static final transient int BOTTOM = 2;

    private int position;

    private int type;

    private String icon;

    private String title;

    private HomeRoom homeRoom;

    /**
     * row is not written to the parcel, so it comes back as 0 after a parcel round trip.
     */
    private int row;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.position);
        parcel.writeInt(this.type);
        parcel.writeString(this.icon);
        parcel.writeString(this.title);
        // homeRoom is nested as its own Parcelable, and a null room is written as null.
        parcel.writeParcelable(this.homeRoom, i);
    }

    public NormalItemInfo() {
    }

    protected NormalItemInfo(Parcel parcel) {
        this.position = parcel.readInt();
        this.type = parcel.readInt();
        this.icon = parcel.readString();
        this.title = parcel.readString();
        // It is read back with HomeRoom's class loader so the nested room can be rebuilt.
        this.homeRoom = parcel.readParcelable(HomeRoom.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<NormalItemInfo> CREATOR = new Creator<NormalItemInfo>() {
        public NormalItemInfo createFromParcel(Parcel source) {
            return new NormalItemInfo(source);
        }

        public NormalItemInfo[] newArray(int size) {
            return new NormalItemInfo[size];
        }
    };
}
