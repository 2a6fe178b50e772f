package com.dratavan.xchat_android_library.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The app's list adapter: a BaseQuickAdapter with the library's BaseViewHolder, one item layout.
 */
public abstract class BaseRecyclerViewAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseRecyclerViewAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public BaseRecyclerViewAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /** Binds nothing by itself: subclasses fill the row, most of them after calling this. */
    @Override
    protected void convert(BaseViewHolder helper, T item) {
    }
}
