/*
 * Creates the standard gift tab: indicator type 0 selects the gift pager, and tab type 1 is sent
 * with the gift request and with click events.
 */
package com.dratavan.erban.room.widget.gift_dialog.fragment;

import android.os.Bundle;

public class NormalGiftListFragment extends GiftListFragment {

    public static NormalGiftListFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("key_type_indicator", 0);
        bundle.putInt("key_tab_type", 1);
        NormalGiftListFragment fragment = new NormalGiftListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
