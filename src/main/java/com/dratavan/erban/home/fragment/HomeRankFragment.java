package com.dratavan.erban.home.fragment;

import com.dratavan.erban.base.BaseFragment;

/**
 * The home page's rank tab (the fifth tab, which the home page does not build at present): it
 * keeps the rank category that a tab switch asks for.
 */
public class HomeRankFragment extends BaseFragment {
    private int categoryId;

    public void selectCategory(int categoryId) {
        this.categoryId = categoryId;
    }
}
