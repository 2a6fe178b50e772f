/*
 * Renders home tab titles as chips. The chip at selectedPosition gets the selected text state and
 * a highlighted background, and all other chips get the plain background. Only the tab whose id
 * matches allTabId shows the extra title image.
 */
package com.dratavan.erban.home.adapter;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.family.bean.HomeTitleInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

public class HomeTabTitleAdapter extends BaseRecyclerViewAdapter<HomeTitleInfo> {

    /**
     * The only tab id for which img_title stays visible.
     */
    private final int allTabId = 122;
    /**
     * Starts at 0, so the first chip is the one drawn as selected.
     */
    private int selectedPosition = 0;

    public HomeTabTitleAdapter() {
        super(R.layout.item_home_tab_title);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeTitleInfo item) {
        if(item==null) return;
        TextView tvTitle = helper.getView(R.id.tv_title);
        ConstraintLayout clParent = helper.getView(R.id.cl_parent);
        tvTitle.setText(item.getName() == null ? "" : item.getName());
        // Selection is decided by the holder's adapter position, not by the item's data.
        if (helper.getAdapterPosition() == selectedPosition) {
            tvTitle.setSelected(true);
            clParent.setBackgroundResource(R.drawable.bg_26ffd24a_11);
        } else {
            tvTitle.setSelected(false);
            clParent.setBackgroundResource(R.drawable.bg_f0f0f0_11);
        }
        // setGone(true) hides the image, so every tab except the one with allTabId hides it.
        helper.setGone(R.id.img_title, item.getTabId() != allTabId);
    }

}
