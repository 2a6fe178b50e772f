/*
 * Home list entry for one room, which can travel three ways: as a multi-type list item through its
 * item type, through Java serialization, and through an Android Parcel. Lombok @Data supplies the
 * accessors, including the getItemType that MultiItemEntity needs. The Parcel constructor must
 * read the fields in exactly the order writeToParcel writes them, and CREATOR is what the platform
 * calls to rebuild instances. getGenderIcon maps the gender code to a drawable.
 */
package com.dratavan.xchat_android_core.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.room.bean.IRoomInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Server data: home room.
 */
@Data
public class HomeRoom implements MultiItemEntity, Parcelable, Serializable, IRoomInfo {
    private int itemType;
    private long uid;
    private int onlineNum;
    public String title;
    private String roomPwd;
    private String tag;
    private String avatar;
    public String badge;
    public String tagPict;
    private String icon;
    private String description;
    private String skillTag;
    private int type;
    private boolean liveStatus;
    private String nick;
    private String pkStatusIconSvga;
    private String pkStatusIcon;
    private String danIcon;
    private String hourRankTopIcon;
    private String nationalFlag;
    private long liveTime;
    private long popularity;
    private HomeRecommendGameInfo gameInfo;
    private long erbanNo;
    private long roomId;
    private String roomStatusDesc;
    private String roomStatusPic;
    private boolean hasRedPacket;
    private int gender;
    private String gameId;
    private List<String> micAvatars;
    /**
     * Boxed Boolean, so it can be null as well as true or false, which is why it is parcelled with
     * writeValue rather than as a byte.
     */
    private Boolean hasPrettyErbanNo;

    /**
     * Gender 1 gives the male icon and 2 the female icon; any other value, including the default
     * 0, gives the unknown icon.
     */
    public int getGenderIcon() {
        return gender == 1 ? R.drawable.ic_male : gender == 2 ? R.drawable.ic_female : R.drawable.ic_gender_unknow;
    }

    public HomeRoom() {
    }

    /**
     * Mirrors writeToParcel field for field; adding, removing or reordering a field on one side
     * only shifts every later read and corrupts the rebuilt object.
     */
    protected HomeRoom(Parcel in) {
        itemType = in.readInt();
        uid = in.readLong();
        onlineNum = in.readInt();
        title = in.readString();
        roomPwd = in.readString();
        tag = in.readString();
        avatar = in.readString();
        badge = in.readString();
        tagPict = in.readString();
        icon = in.readString();
        description = in.readString();
        skillTag = in.readString();
        type = in.readInt();
        // Booleans travel as one byte, written as 1 or 0; any nonzero byte reads back as true.
        liveStatus = in.readByte() != 0;
        nick = in.readString();
        pkStatusIconSvga = in.readString();
        pkStatusIcon = in.readString();
        danIcon = in.readString();
        hourRankTopIcon = in.readString();
        nationalFlag = in.readString();
        liveTime = in.readLong();
        popularity = in.readLong();
        // HomeRecommendGameInfo is not Parcelable but is Serializable, so writeValue stores it
        // through Java serialization, and a null is read back as null.
        gameInfo = (HomeRecommendGameInfo) in.readValue(HomeRoom.class.getClassLoader());
        erbanNo = in.readLong();
        roomId = in.readLong();
        roomStatusDesc = in.readString();
        roomStatusPic = in.readString();
        hasRedPacket = in.readByte() != 0;
        gender = in.readInt();
        gameId = in.readString();
        // Pairs with writeStringList; a null list is read back as null, not empty.
        micAvatars = in.createStringArrayList();
        // Read through readValue, so a null written earlier stays null instead of becoming false.
        hasPrettyErbanNo = (Boolean) in.readValue(HomeRoom.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeLong(uid);
        dest.writeInt(onlineNum);
        dest.writeString(title);
        dest.writeString(roomPwd);
        dest.writeString(tag);
        dest.writeString(avatar);
        dest.writeString(badge);
        dest.writeString(tagPict);
        dest.writeString(icon);
        dest.writeString(description);
        dest.writeString(skillTag);
        dest.writeInt(type);
        dest.writeByte((byte) (liveStatus ? 1 : 0));
        dest.writeString(nick);
        dest.writeString(pkStatusIconSvga);
        dest.writeString(pkStatusIcon);
        dest.writeString(danIcon);
        dest.writeString(hourRankTopIcon);
        dest.writeString(nationalFlag);
        dest.writeLong(liveTime);
        dest.writeLong(popularity);
        dest.writeValue(gameInfo);
        dest.writeLong(erbanNo);
        dest.writeLong(roomId);
        dest.writeString(roomStatusDesc);
        dest.writeString(roomStatusPic);
        dest.writeByte((byte) (hasRedPacket ? 1 : 0));
        dest.writeInt(gender);
        dest.writeString(gameId);
        dest.writeStringList(micAvatars);
        dest.writeValue(hasPrettyErbanNo);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The platform finds this static field by name to rebuild a HomeRoom from a Parcel; newArray
     * only allocates, leaving every slot null.
     */
    public static final Creator<HomeRoom> CREATOR = new Creator<HomeRoom>() {
        @Override
        public HomeRoom createFromParcel(Parcel in) {
            return new HomeRoom(in);
        }

        @Override
        public HomeRoom[] newArray(int size) {
            return new HomeRoom[size];
        }
    };
}
