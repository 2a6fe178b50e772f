/*
 * A selectable tile for one MagicInfo. The public constructor wraps the info in an EventBusHelper,
 * and the private one hands that helper's info and isSelected flag to SelectableItem. The same
 * helper is the model the row binds.
 */
package giftitem;

import android.content.Context;

import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.my.onichat.R;

import griditem.SelectableItem;
import te.EventBusHelper;

/**
 * A magic (prop) tile.
 */
public class MagicItem extends SelectableItem<MagicInfo> {
    private final EventBusHelper model;

    public MagicItem(Context context, MagicInfo magicInfo, boolean selected) {
        this(new EventBusHelper(magicInfo), selected);
    }

    private MagicItem(EventBusHelper model, boolean selected) {
        super(model.getMagicInfo(), model.isSelected, selected);
        this.model = model;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_dialog_magic;
    }

    @Override
    protected Object getModel() {
        return model;
    }
}
