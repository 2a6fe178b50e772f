/*
 * A gift tile backed by a UserMomentView model. The model shares its isSelected flag with the tile
 * and is what getModel returns to list_item_dialog_gift. For payment tiles, refresh replaces the
 * model's name with the gift's count.
 */
package giftitem;

import android.content.Context;

import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.my.onichat.R;

import griditem.SelectableItem;
import te.UserMomentView;

/**
 * A gift tile; a backpack gift's tag shows how many the user holds.
 */
public class GiftItemView extends SelectableItem<GiftInfo> {
    private final UserMomentView model;
    private final boolean isPayment;

    public GiftItemView(Context context, GiftInfo giftInfo, boolean selected, boolean isPayment) {
        this(new UserMomentView(giftInfo), selected, isPayment);
    }

    /**
     * The model is built before super so its GiftInfo and flag reach the superclass. refresh then
     * sets the first label.
     */
    private GiftItemView(UserMomentView model, boolean selected, boolean isPayment) {
        super(model.getGiftInfo(), model.isSelected, selected);
        this.model = model;
        this.isPayment = isPayment;
        refresh();
    }

    /** Shows the gift's count again after it changed. */
    public void refresh() {
        // Non-payment tiles keep the name the model already holds.
        if (isPayment) {
            // Reads data's count at each call, so a count of 3 shows as "x3".
            model.name.set("x" + data.getCount());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_dialog_gift;
    }

    @Override
    protected Object getModel() {
        return model;
    }
}
