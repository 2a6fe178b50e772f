/*
 * Wraps one home-recommendation list entry as a byte type code and an optional Serializable
 * payload, so a multi-type list adapter can choose a layout from getItemType. The entry can also
 * travel through a Parcel: writeToParcel writes the type byte and then the payload, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package com.dratavan.xchat_android_core.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import lombok.AllArgsConstructor;

/**
 * 首页推荐多类型及数据类
 */
@AllArgsConstructor
public class HomeRecommendMultiInfo<T extends Serializable> implements MultiItemEntity, Parcelable, Serializable {

	/**
	 * 专辑视频
	 */
	public static final transient byte TYPE_ALBUM_VIDEO = 1;

	/**
	 * 专辑语音
	 */
	public static final transient byte TYPE_ALBUM_AUDIO = 2;

	/**
	 * 专辑主播
	 */
	public static final transient byte TYPE_ALBUM_ANCHOR = 3;

	/**
	 * 专辑左右数据
	 */
	public static final transient byte TYPE_ALBUM_USER_INFO = 4;

	/**
	 * 视频
	 */
	public static final transient byte TYPE_VIDEO = 5;

	/**
	 * 语音
	 */
	public static final transient byte TYPE_AUDIO = 6;

	/**
	 * 房间
	 */
	public static final transient byte TYPE_ROOM = 7;

	/**
	 * 轮播图
	 */
	public static final transient byte TYPE_BANNER_DATA = 8;

	/**
	 * 排行榜
	 */
	public static final transient byte TYPE_RANK_DATA = 9;

	/**
	 * 标签
	 */
	public static final transient byte TYPE_TAG = 10;

	/**
	 * 语聊瓶
	 */
	public static final transient byte TYPE_VOICE_BOTTLE = 11;

	/**
	 * 游戏轮播图
	 */
	public static final transient byte TYPE_GAME_BANNER = 12;

	/**
	 * 推荐语音
	 */
	public static final transient byte TYPE_RECOMMEND_AUDIO = 13;

	/**
	 * 推荐视频
	 */
	public static final transient byte TYPE_RECOMMEND_VIDEO = 14;



	/**
	 * 子项类型
	 */
	private byte itemType;

	/**
	 * 子项数据
	 */
	private T data;

	/**
	 * Leaves data null, so getData returns null until setData is called.
	 */
	public HomeRecommendMultiInfo(byte itemType) {
		this(itemType, null);
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	@Override
	public int getItemType() {
		// The byte widens to int, giving one of the TYPE_ constants above, 1 to 14.
		return itemType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order written here must match the reads in the Parcel constructor, or the payload
		// would be read from the wrong position.
		dest.writeByte(this.itemType);
		dest.writeSerializable(this.data);
	}

	protected HomeRecommendMultiInfo(Parcel in) {
		this.itemType = in.readByte();
		// The cast is unchecked because of erasure, so a payload of another type fails only where
		// getData's result is used as T.
		this.data = (T) in.readSerializable();
	}

	public static final Parcelable.Creator<HomeRecommendMultiInfo> CREATOR = new Parcelable.Creator<HomeRecommendMultiInfo>() {
		@Override
		public HomeRecommendMultiInfo createFromParcel(Parcel source) {
			return new HomeRecommendMultiInfo(source);
		}

		@Override
		public HomeRecommendMultiInfo[] newArray(int size) {
			return new HomeRecommendMultiInfo[size];
		}
	};
}
