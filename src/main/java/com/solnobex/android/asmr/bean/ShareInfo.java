/*
 * Carries what a share needs (its id, type, title, text, image, link and a time value) across
 * component boundaries as a Parcelable. writeToParcel writes the seven fields in one fixed order,
 * the Parcel constructor reads them back in the same order, and CREATOR builds instances through
 * that constructor.
 */
package com.solnobex.android.asmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** What a share dialog shares: its title, text, picture, link, the shared item's id and type. */
public class ShareInfo implements Parcelable {
    private long id;
    private int type;
    private String share_title;
    private String share_content;
    private String share_image;
    private String share_link;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    /**
     * Declared apart from the other fields but parcelled like them, written and read last.
     */
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public ShareInfo() {
    }

    /**
     * Must mirror writeToParcel exactly: long, int, four strings, int. Adding or moving a field on
     * one side only shifts every later read onto the wrong data.
     */
    protected ShareInfo(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        share_title = in.readString();
        share_content = in.readString();
        share_image = in.readString();
        share_link = in.readString();
        time = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(share_title);
        dest.writeString(share_content);
        dest.writeString(share_image);
        dest.writeString(share_link);
        dest.writeInt(time);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only primitives and strings are written, no file descriptors.
        return 0;
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            // The new array holds only nulls.
            return new ShareInfo[size];
        }
    };
}
