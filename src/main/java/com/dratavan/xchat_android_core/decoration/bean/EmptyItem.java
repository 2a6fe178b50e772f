package com.dratavan.xchat_android_core.decoration.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratavan.xchat_android_core.decoration.IStoreItemType;

/**
 * The one row of a store list that has nothing to show.
 */
public class EmptyItem implements MultiItemEntity {

    @Override
    public int getItemType() {
        return IStoreItemType.TYPE_EMPTY;
    }
}
