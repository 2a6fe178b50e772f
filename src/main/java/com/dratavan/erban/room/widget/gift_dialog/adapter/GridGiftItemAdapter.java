/*
 * Pages gifts for a ViewPager2: each page item is a list of gifts laid out as a fixed four-column
 * inner grid. Every bind builds a new inner adapter, choosing the backpack variant when the type
 * is -1, and hands it the lifecycle owner and a click handler. A click marks the gift selected in
 * the shared gift data manager, then posts a GiftDataEvent carrying the tab type and the gift.
 */
package com.dratavan.erban.room.widget.gift_dialog.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.data.GiftDataManager;
import com.dratavan.xchat_android_core.gift.event.GiftDataEvent;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GridGiftItemAdapter extends BaseRecyclerViewAdapter<List<GiftInfo>> {

    protected LifecycleOwner lifecycleOwner;
    /**
     * Tab type copied into every click event; -1 selects the backpack adapter and the backpack
     * selection call.
     */
    protected int type = 0;

    public GridGiftItemAdapter() {
        super(R.layout.dialog_fragment_gift_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, List<GiftInfo> item) {
        super.convert(helper, item);

        RecyclerView gridView = helper.getView(R.id.grid_view);

        // Both scroll directions are disabled so the inner grid stays still and swipes are left to
        // the outer pager; with eight gifts per page this gives two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        gridView.setLayoutManager(layoutManager);
        GiftAdapter gridAdapter = createItemAdapter();
        // Read at bind time, so the owner must be set on this adapter before pages bind or null
        // reaches the inner observe call.
        gridAdapter.setLifecycleOwner(getLifecycleOwner());
        gridAdapter.setOnItemClickListener(this::onItemClick);
        gridAdapter.setNewData(item);
        gridView.setAdapter(gridAdapter);
    }

    private GiftAdapter createItemAdapter() {
        // 是否是背包 Tab
        boolean isBackpackType = type == -1;
        return isBackpackType ? new BackpackGiftAdapter() : new GiftAdapter();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GiftInfo item = (GiftInfo) adapter.getData().get(position);
        if (type == -1) {
            GiftDataManager.getInstance().selectBackpackGift(item);
        } else {
            GiftDataManager.getInstance().selectGift(item);
        }
        EventBus.getDefault().post(new GiftDataEvent().setType(type).setGiftInfo(item));
    }


    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
