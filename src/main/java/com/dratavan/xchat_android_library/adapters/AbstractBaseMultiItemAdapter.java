package com.dratavan.xchat_android_library.adapters;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The app's adapter for lists of several item layouts (addItemType) on a view holder of the
 * subclass's own (K), starting empty, with its load-more module on.
 */
public abstract class AbstractBaseMultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> implements LoadMoreModule {

    public AbstractBaseMultiItemAdapter() {
        super(null);
    }
}
