package com.dratavan.erban.room.widget.gift_dialog.presenter;

import com.dratavan.erban.base.AbstractMvpPresenter;
import com.dratavan.erban.room.widget.gift_dialog.fragment.GiftListFragment;

import java.util.Map;

/**
 * The tabbed gift dialog's presenter: a tab chosen again shows its list as the server has it now.
 */
public class GiftDialogPresenter extends AbstractMvpPresenter<Object> {

    public void onTabSelected(Map<Integer, GiftListFragment> fragmentMap, int tab) {
        GiftListFragment fragment = fragmentMap.get(tab);
        if (fragment != null && fragment.getView() != null) {
            fragment.loadGiftList();
        }
    }
}
