/*
 * Wraps a FirstCharge in a FirstChargeViewModel and hands super that model's isSelected as the
 * tile's selection flag, so the tile and the model share one state. getModel returns the model,
 * not the raw FirstCharge, to list_item_dialog_activity.
 */
package giftitem;

import android.content.Context;

import com.dratavan.xchat_android_core.user.bean.FirstCharge;
import com.my.onichat.R;

import griditem.SelectableItem;
import te.FirstChargeViewModel;

/**
 * The first-charge pack's tile, in the place of the gift the server marks as the pack.
 */
public class FirstChargeItem extends SelectableItem<FirstCharge> {
    private final FirstChargeViewModel model;

    public FirstChargeItem(Context context, FirstCharge firstCharge, boolean selected) {
        this(new FirstChargeViewModel(firstCharge), selected);
    }

    /**
     * The public constructor builds the model first, so super can receive both its FirstCharge and
     * its flag.
     */
    private FirstChargeItem(FirstChargeViewModel model, boolean selected) {
        super(model.getFirstCharge(), model.isSelected, selected);
        this.model = model;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_dialog_activity;
    }

    @Override
    protected Object getModel() {
        return model;
    }
}
