/*
 * Binds the enter-effect shop row: registers item_enter_effect for view type 3 and hands each
 * BaseDress to an EnterEffectView after setting its valid-days text.
 */
package com.dratavan.erban.decoration.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.decoration.widgets.EnterEffectView;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;

/**
 * 入场特效适配器
 */

public class EnterEffectAdapter extends StoreAdapter<MultiItemEntity> {
    public EnterEffectAdapter() {
        addItemType(3, R.layout.item_enter_effect);
    }

    private void bindEnterEffect(BaseViewHolder helper, BaseDress item) {
        // The valid days go through the shared what_day_is_today format, the same as in the other
        // store adapters.
        helper.setText(R.id.tv_days, getContext().getString(R.string.what_day_is_today, item.getValidDays()));
        //显示特效
        EnterEffectView enterEffectView = (EnterEffectView) helper.getView(R.id.v_enter_effect);
        // The effect view receives the whole BaseDress and decides itself what to display.
        enterEffectView.setDress(item);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, MultiItemEntity baseItem) {
        BaseDress item = (BaseDress) baseItem;
        bindEnterEffect(helper, item);
    }
}
