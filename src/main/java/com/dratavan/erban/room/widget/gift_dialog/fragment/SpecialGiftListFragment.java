/*
 * Creates a gift tab with indicator type 1, and tab type 2 when isSpecial is true, otherwise 4;
 * the base fragment reads both arguments.
 */
package com.dratavan.erban.room.widget.gift_dialog.fragment;

import android.os.Bundle;

public class SpecialGiftListFragment extends GiftListFragment {

    public static SpecialGiftListFragment newInstance(boolean isSpecial) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_tab_type", isSpecial ? 2 : 4);
        bundle.putInt("key_type_indicator", 1);
        SpecialGiftListFragment fragment = new SpecialGiftListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
