package com.dratavan.xchat_android_library.adapters;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The app's adapter for lists of several item layouts (addItemType), with its load-more module on.
 */
public abstract class BaseMultiItemRecyclerViewAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {

    public BaseMultiItemRecyclerViewAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseMultiItemRecyclerViewAdapter() {
        super(null);
    }
}
