package com.dratavan.xchat_android_library.adapters;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The app's list adapter on a view holder of the subclass's own (K), with its load-more module on.
 */
public abstract class AbstractBaseAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> implements LoadMoreModule {

    public AbstractBaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    public AbstractBaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
