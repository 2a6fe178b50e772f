package com.dratavan.xchat_android_library.adapters;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The app's list adapter: BaseRecyclerViewAdapterHelper's adapter on its plain view holder, with
 * its load-more module (getLoadMoreModule) on.
 */
public abstract class BaseRecyclerViewAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {

    public BaseRecyclerViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseRecyclerViewAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
