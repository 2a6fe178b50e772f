package com.dratavan.xchat_android_core.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a user's profile lists: its view type and what it shows.
 */
public class UserInfoItem<T> implements MultiItemEntity {

    private int itemType;
    private T data;

    public UserInfoItem(int itemType) {
        this.itemType = itemType;
    }

    public UserInfoItem(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public T getData() {
        return data;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setData(T data) {
        this.data = data;
    }
}
