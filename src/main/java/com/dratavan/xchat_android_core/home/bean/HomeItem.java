/*
 * Wraps one home-screen list entry: an integer view type, an optional Serializable payload, a
 * divider value, a hot flag and a rank half-icon flag. A multi-type adapter reads getItemType to
 * pick the row layout. The Parcel constructor and writeToParcel let the whole item travel in
 * bundles or intents, and Serializable covers Java serialization. Lombok's @Data supplies the
 * accessors, equals, hashCode and toString.
 */
package com.dratavan.xchat_android_core.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lombok.Data;

@Data
public class HomeItem<T extends Serializable> implements MultiItemEntity, Parcelable,Serializable {
    public static final int TYPE_GRID_THREE_COLUMN = 40;
    public static final int TYPE_ROOM_GAMES_MATCH  = 41;

    public static final transient int TYPE_TOP_MESSAGE = 8;
    public static final transient int TYPE_MAKE_FRIENDS = 7;
    public static final transient int TYPE_CONFIG = 3;
    public static final transient int TYPE_BANNER = 4;
    public static final transient int TYPE_TWO_LINES = 5;
    public static final transient int TYPE_KTV = 9;
    public static final transient int TYPE_DIV_1 = -100;
    public static final transient int TYPE_RECOMMEND = 1;
    public static final transient int TYPE_MONSTER = -10;
    public static final transient int TYPE_DIV_2 = -102;
    public static final transient int TYPE_HALL = -20;
    public static final transient int TYPE_SQUARE_PIC = 21;
    public static final transient int TYPE_LINEAR_LITTLE_PIC = 22;
    public static final transient int TYPE_SQUARE_EMPTY = 23;
    public static final transient int TYPE_BLOCK_TITLE = 24;
    public static final transient int TYPE_BLOCK_SINGLE = 25;
    public static final transient int TYPE_BANNER_NO_TOP_BG = 26;
    public static final transient int TYPE_USER_LINEAR = 27;

    public static final transient int TYPE_DOUBLE_SQUARE_EMPTY = 28;
    public static final transient int TYPE_GRID_TWO_COLUMN = 29;

    public static final transient int TYPE_SEARCH_VIEW = 30;
    public static final  int TYPE_HOME_RANK = 31;

    /**语音一起听**/
    public static final  int TYPE_HOME_FOOTPRINT_AUDIO = 32;

    public static final  int TYPE_HOME_FOOTPRINT_ROOM_HISTORY = 33;

    public static final  int TYPE_HOME_FOOTPRINT_COLLECT_ROOM = 34;
    public static final  int TYPE_HOME_MEDIA_MORE = 35;
    public static final  int TYPE_HOME_MEDIA_AUDIO = 36;

    public static final  int TYPE_HOME_MEDIA_VIDEO = 37;

    public static final  int TYPE_HOME_FOOTPRINT_ANCHOR = 38;
    public static final  int TYPE_ROOM_WIDTH_MATCH = 39;
    public static final int BANNER_TOP = 1;
    public static final int BANNER_MIDDLE = 2;


    /**
     * Layout key returned by getItemType, meant to be one of the ItemType constants.
     */
    private int itemType;
    private T data;
    /**
     * Every constructor except the Parcel one sets this to -3; the Parcel one restores the written
     * value.
     */
    private int dividerDesc;
    /**
     * No public constructor sets this, so it stays false until its setter runs, yet it still
     * round-trips through the parcel.
     */
    private boolean isShowRankHalfIcon;
    private boolean isHotItem;
    /**
     * Chains through the other constructors, so data ends up null, isHotItem false and dividerDesc
     * -3.
     */
    public HomeItem(@ItemType int itemType) {
        this(itemType, null);
        this.itemType = itemType;
    }

    /**
     * Same as the three-argument form with isHotItem false.
     */
    public HomeItem(@ItemType int itemType, T serializable) {
        this(itemType, serializable, false);
        this.itemType = itemType;
    }

    public HomeItem(@ItemType int itemType, T data, boolean isHotItem) {
        this.itemType = itemType;
        this.data = data;
        this.dividerDesc = -3;
        this.isHotItem = isHotItem;
    }

    /**
     * Lombok does not generate a getter that already exists, so this explicit version is the one
     * the adapter calls.
     */
    @Override
    public int getItemType() {
        return this.itemType;
    }

    /**
     * Source retention keeps this out of the bytecode, so it guards constructor arguments only
     * through lint, and an unlisted int still builds an item at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_RECOMMEND,   TYPE_HOME_RANK, TYPE_TOP_MESSAGE, TYPE_MAKE_FRIENDS, TYPE_CONFIG, TYPE_BANNER, TYPE_TWO_LINES, TYPE_KTV,
            TYPE_DIV_1, TYPE_RECOMMEND, TYPE_MONSTER, TYPE_HALL, TYPE_SQUARE_PIC, TYPE_LINEAR_LITTLE_PIC,
            TYPE_SQUARE_EMPTY, TYPE_BLOCK_TITLE, TYPE_BLOCK_SINGLE, TYPE_BANNER_NO_TOP_BG, TYPE_USER_LINEAR,TYPE_DOUBLE_SQUARE_EMPTY,


            TYPE_GRID_TWO_COLUMN,TYPE_SEARCH_VIEW,TYPE_HOME_FOOTPRINT_AUDIO,TYPE_HOME_FOOTPRINT_ROOM_HISTORY,TYPE_HOME_FOOTPRINT_COLLECT_ROOM,
    TYPE_HOME_MEDIA_MORE,TYPE_HOME_MEDIA_AUDIO,TYPE_HOME_MEDIA_VIDEO,TYPE_HOME_FOOTPRINT_ANCHOR,TYPE_ROOM_WIDTH_MATCH,TYPE_GRID_THREE_COLUMN,TYPE_ROOM_GAMES_MATCH
    })
    public @interface ItemType {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, Serializable, int, then two bytes. A
     * change on one side must be mirrored on the other, or every later field is misread.
     */
    protected HomeItem(Parcel in) {
        itemType = in.readInt();
        // Unchecked cast: because of erasure, a payload of another class is not caught here but
        // only where data is used.
        data = (T) in.readSerializable();
        dividerDesc = in.readInt();
        isHotItem = in.readByte() != 0;
        isShowRankHalfIcon = in.readByte() != 0;
    }

    /**
     * Parcelable needs this public static field; its raw type yields HomeItem without a type
     * argument.
     */
    public static final Creator<HomeItem> CREATOR = new Creator<HomeItem>() {
        @Override
        public HomeItem createFromParcel(Parcel in) {
            return new HomeItem(in);
        }

        @Override
        public HomeItem[] newArray(int size) {
            return new HomeItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        // A null payload is allowed; readSerializable then gives back null.
        dest.writeSerializable(data);
        dest.writeInt(dividerDesc);
        dest.writeByte((byte) (isHotItem ? 1 : 0));
        dest.writeByte((byte) (isShowRankHalfIcon ? 1 : 0));
    }
}
