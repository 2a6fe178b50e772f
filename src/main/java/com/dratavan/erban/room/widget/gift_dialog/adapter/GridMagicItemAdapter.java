/*
 * Pages magic items for a ViewPager2 the same way the gift pager does: each page is a list of
 * magic items in a non-scrolling four-column grid backed by a fresh MagicAdapter. A click marks
 * the item selected in the gift data manager and posts a GiftDataEvent with type fixed at 2 and
 * the magic item.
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
import com.dratavan.xchat_android_core.gift.data.GiftDataManager;
import com.dratavan.xchat_android_core.gift.event.GiftDataEvent;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GridMagicItemAdapter extends BaseRecyclerViewAdapter<List<MagicInfo>> {

    protected LifecycleOwner lifecycleOwner;

    public GridMagicItemAdapter() {
        super(R.layout.dialog_fragment_gift_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, List<MagicInfo> item) {
        super.convert(helper, item);

        RecyclerView gridView = helper.getView(R.id.grid_view);

        // Scrolling is disabled in both directions so swipes go to the outer pager and each page
        // shows all its items at once.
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
        MagicAdapter gridAdapter = new MagicAdapter();
        // The owner must be set on this adapter before pages bind, since it is forwarded here for
        // the inner selection observers.
        gridAdapter.setLifecycleOwner(getLifecycleOwner());
        gridAdapter.setOnItemClickListener(GridMagicItemAdapter::onItemClick);
        gridAdapter.setNewData(item);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Static because it needs no adapter state: the clicked item is read back from the inner
     * adapter's data by position.
     */
    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MagicInfo item = (MagicInfo) adapter.getData().get(position);
        GiftDataManager.getInstance().selectMagic(item);
        EventBus.getDefault().post(new GiftDataEvent().setType(2).setMagicInfo(item));
    }


    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
