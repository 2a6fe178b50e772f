/*
 * Binds one gift cell in the gift grid: image, name, price text by consume type, badge icons, and
 * a selection highlight driven by the gift's own LiveData. View holders are recycled, so each bind
 * first detaches the observer left by the holder's previous item. It then observes the new item's
 * selection data with the shared lifecycle owner, so only the current item can repaint that cell.
 * The lifecycle owner must be set before binding because it is passed straight to observe.
 */
package com.dratavan.erban.room.widget.gift_dialog.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class GiftAdapter extends BaseRecyclerViewAdapter<GiftInfo> {

    /**
     * Owner passed to every selection observer; the enclosing grid adapter sets it before items
     * bind.
     */
    protected LifecycleOwner lifecycleOwner;

    /**
     * One cleanup action per view holder that removes the observer it registered; the entry is
     * replaced on each rebind.
     */
    private final Map<BaseViewHolder, Runnable> selectBindings = new HashMap<>();

    public GiftAdapter() {
        super(R.layout.list_item_gift);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GiftInfo item) {
        super.convert(helper, item);

        ImageLoader.loadBitmap(item.getGiftUrl(), (ImageView) helper.getView(R.id.gift_image));

        helper.setText(R.id.gift_name, item.getGiftName());
        // 消费类型：1 金币，2 萝卜，3 不显示价格
        helper.setGone(R.id.gift_gold, false);
        switch (item.getConsumeType()) {
            case 1:
                helper.setText(R.id.gift_gold, getContext().getString(R.string.how_much_gold, item.getGoldPrice()));
                break;
            case 2:
                helper.setText(R.id.gift_gold, getContext().getString(R.string.how_much_radish, item.getGoldPrice()));
                break;
            case 3:
                helper.setGone(R.id.gift_gold, true);
                break;

            default:
                helper.setText(R.id.gift_gold, getContext().getResources().getString(R.string.unknown));
                break;
        }


        String specialPicUrl = item.getSpecialPic();
        // With no URL the icon is hidden and nothing is loaded, so a recycled cell does not keep
        // showing a stale special icon.
        helper.setGone(R.id.icon_gift_special, TextUtils.isEmpty(specialPicUrl));
        if (!TextUtils.isEmpty(specialPicUrl))
            ImageLoader.loadBitmap(specialPicUrl, (ImageView) helper.getView(R.id.icon_gift_special));

        helper.setGone(R.id.icon_gift_exclusive, !item.isRoomExclude())
                .setGone(R.id.icon_gift_new, !item.isHasLatest())
                .setGone(R.id.icon_gift_limit_time, !item.isHasTimeLimit())
                .setGone(R.id.icon_gift_effect, !item.isHasEffect());

        // Detach the observer from the item this holder showed before; without this, the old
        // item's selection changes would still recolour this cell.
        Runnable previous = selectBindings.remove(helper);
        if (previous != null) previous.run();
        Observer<Boolean> observer = selected -> updateSelectState(helper, selected);
        item.getSelectData().observe(lifecycleOwner, observer);
        selectBindings.put(helper, () -> item.getSelectData().removeObserver(observer));
    }

    private void updateSelectState(BaseViewHolder helper, Boolean selected) {
        helper.setVisible(R.id.view_room_gift_select, selected)
                .setTextColor(R.id.gift_name, ContextCompat.getColor(getContext(), selected ? R.color.color_ffd3ac : R.color.white))
                .setTextColor(R.id.gift_gold, ContextCompat.getColor(getContext(), selected ? R.color.color_a5ffd9b7 : R.color.white_transparent_50));
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
