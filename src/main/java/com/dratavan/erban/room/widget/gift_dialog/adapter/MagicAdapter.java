/*
 * Binds one magic cell: icon, name, price text by consume type, and a selection highlight that
 * follows the item's LiveData. Two maps keyed by view holder remember which LiveData and observer
 * each holder last registered. A rebind uses them to unhook the old pair before observing the new
 * item with the shared lifecycle owner.
 */
package com.dratavan.erban.room.widget.gift_dialog.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class MagicAdapter extends BaseRecyclerViewAdapter<MagicInfo> {

    protected LifecycleOwner lifecycleOwner;

    /**
     * Both maps are written together on every bind and read together on the next bind of the same
     * holder.
     */
    private final Map<BaseViewHolder, LiveData<Boolean>> observedSelectData = new HashMap<>();
    private final Map<BaseViewHolder, Observer<Boolean>> selectObservers = new HashMap<>();

    public MagicAdapter() {
        super(R.layout.list_item_magic);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MagicInfo item) {
        super.convert(helper, item);

        ImageLoader.loadBitmap(item.getMagicIcon(), (ImageView) helper.getView(R.id.iv_magic_icon));

        helper.setText(R.id.tv_magic_name, item.getMagicName());
        // 消费类型：1 金币，2 萝卜
        switch (item.getConsumeType()) {
            case 1:
                helper.setText(R.id.tv_magic_gold, getContext().getString(R.string.how_much_gold, item.getMagicPrice()));
                break;
            case 2:
                helper.setText(R.id.tv_magic_gold, getContext().getString(R.string.how_much_radish, item.getMagicPrice()));
                break;

            // Any type other than 1 or 2 shows the unknown label, set from its string resource id.
            default:
                helper.setText(R.id.tv_magic_gold, R.string.unknown);
                break;
        }

        // The observer keeps the highlight in step with the item's selection for as long as the
        // owner is active and the holder is not rebound.
        LiveData<Boolean> previousData = observedSelectData.get(helper);
        Observer<Boolean> previousObserver = selectObservers.get(helper);
        // Skipped on a holder's first bind, when neither map has an entry yet.
        if (previousData != null && previousObserver != null) {
            previousData.removeObserver(previousObserver);
        }
        LiveData<Boolean> selectData = item.getSelectData();
        Observer<Boolean> observer = selected -> updateSelectState(helper, selected);
        observedSelectData.put(helper, selectData);
        selectObservers.put(helper, observer);
        selectData.observe(lifecycleOwner, observer);
    }

    /**
     * Uses the same highlight view and colours as the gift cell: the overlay follows the selected
     * flag, and the text switches between the warm selected colours and white or half-transparent
     * white.
     */
    private void updateSelectState(BaseViewHolder helper, Boolean selected) {
        helper.setVisible(R.id.view_room_gift_select, selected)
                .setTextColor(R.id.tv_magic_name, ContextCompat.getColor(getContext(), selected ? R.color.color_ffd3ac : R.color.white))
                .setTextColor(R.id.tv_magic_gold, ContextCompat.getColor(getContext(), selected ? R.color.color_a5ffd9b7 : R.color.white_transparent_50));
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
