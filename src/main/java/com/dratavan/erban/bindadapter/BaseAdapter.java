/*
 * A generic RecyclerView adapter that draws each item through data binding. The row view is bound
 * once when its holder is created, and on every bind the item is pushed into one layout variable.
 */
package com.dratavan.erban.bindadapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

public class BaseAdapter<T> extends BaseRecyclerViewAdapter<T> {
    @Nullable
    private int[] clickIds;
    /**
     * Generated binding id of the layout variable that receives the item in convert.
     */
    private int brid;

    public BaseAdapter(@LayoutRes int resid, int brid) {
        this(resid, brid, null);
    }

    public BaseAdapter(@LayoutRes int resid, int brid, @Nullable int[] clickIds) {
        super(resid);
        this.clickIds = clickIds;
        this.brid = brid;
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        // executePendingBindings applies the new item immediately instead of on the next frame, so
        // a recycled row does not briefly show the previous item's values.
        holder.getBinding().setVariable(brid, item);
        holder.getBinding().executePendingBindings();
    }

    @Override
    protected void onItemViewHolderCreated(@NonNull BaseViewHolder viewHolder, int viewType) {
        // Attaches the binding that convert later fetches through getBinding; a row layout without
        // data binding would leave convert nothing to set.
        DataBindingUtil.bind(viewHolder.itemView);
    }
}
