package com.dratavan.xchat_android_core.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of an album's page: its item type (1 user, 3 video, ...) and the row's data.
 */
public class AlbumMultiInfo<T> implements MultiItemEntity {
    private final byte itemType;
    private final T data;

    public AlbumMultiInfo(byte itemType, T data) {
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
}
