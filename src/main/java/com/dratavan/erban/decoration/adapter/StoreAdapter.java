package com.dratavan.erban.decoration.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.decoration.IStoreItemType;
import com.dratavan.xchat_android_core.decoration.bean.TitleItem;
import com.dratavan.xchat_android_library.adapters.AbstractBaseMultiItemAdapter;

/**
 * Base for the store lists. It registers the title (type 0) and empty (type -1) layouts, binds
 * those two rows itself and passes every other item type to the subclass's convertItem. It also
 * keeps selectedPosition, which subclasses read when binding and which setSelectedPosition
 * changes.
 */
public abstract class StoreAdapter<T extends MultiItemEntity> extends AbstractBaseMultiItemAdapter<T, BaseViewHolder> {

    /**
     * -1 means no row is selected; the value is an index into the data, without the header offset.
     */
    protected int selectedPosition = -1;

    public StoreAdapter() {
        // 0: title item, -1: empty item
        addItemType(0, R.layout.item_store_title);
        addItemType(-1, R.layout.item_store_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // An empty row has nothing to fill, and a title row sets its text and shows the "more"
        // view only when hasMore is true.
        switch (item.getItemType()) {
            case IStoreItemType.TYPE_EMPTY:
                break;
            case IStoreItemType.TYPE_TITLE:
                TitleItem titleItem = ((TitleItem) item);
                helper.setText(R.id.tv_title, titleItem.getTitle());
                helper.setVisible(R.id.tv_more, titleItem.isHasMore());
                break;
            default:
                convertItem(helper, item);
                break;
        }
    }

    protected abstract void convertItem(BaseViewHolder helper, T item);

    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Both rows are refreshed, with the header count added to reach adapter positions. For
        // example, with 1 header, a move from 2 to 5 refreshes positions 3 and 6. When nothing was
        // selected before (-1), only the new row is refreshed.
        if (oldPosition != -1) notifyItemChanged(getHeaderLayoutCount() + oldPosition, oldPosition);
        notifyItemChanged(getHeaderLayoutCount() + this.selectedPosition, selectedPosition);
    }
}
