/*
 * Wraps a payload as one row of a multi-type list. getItemType widens the byte row type to int for
 * the adapter library's MultiItemEntity contract, which picks a layout, while data carries the row
 * content and tagId an optional tag.
 */
package com.dratavan.xchat_android_core.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class HomeCategoryMultiInfo<T extends Serializable> implements MultiItemEntity, Serializable {


    /**
     * transient has no effect on static fields, which are never serialized anyway.
     */
    public static final transient byte TYPE_CATEGORY_TAG_LIST = 1;

    public static final transient byte TYPE_CATEGORY_COMMON_LIST = 2;

    public static final transient byte TYPE_CATEGORY_RECOMMENDED_ANCHOR = 3;

    public static final transient byte TYPE_CATEGORY_RECOMMENDED_CHANGE = 4;

    private byte itemType;
    private int tagId;

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getTagId() {
        return tagId;
    }

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * tagId stays 0 here.
     */
    public HomeCategoryMultiInfo(byte itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    public HomeCategoryMultiInfo(byte itemType, T data,int tagId) {
        this.itemType = itemType;
        this.tagId = tagId;
        this.data = data;
    }

    /**
     * Leaves data null and tagId 0, for rows that need only their type.
     */
    public HomeCategoryMultiInfo(byte itemType) {
        this.itemType = itemType;
    }

}
