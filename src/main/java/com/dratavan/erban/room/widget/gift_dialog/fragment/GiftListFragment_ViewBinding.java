package com.dratavan.erban.room.widget.gift_dialog.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.dratavan.erban.ui.gift.dialog.PageIndicatorView;

import f.c_2;

/**
 * Assigns the fragment's bound views from the given root view and clears them again on unbind.
 */
public class GiftListFragment_ViewBinding implements Unbinder {
    private GiftListFragment target;

    @UiThread
    public GiftListFragment_ViewBinding(GiftListFragment target, View source) {
        this.target = target;

        target.viewPager2 = c_2.c(source, R.id.view_pager, "field 'viewPager2'", ViewPager2.class);
        target.indicatorView = c_2.c(source, R.id.indicator, "field 'indicatorView'", PageIndicatorView.class);
        target.layoutEmpty = c_2.b(source, R.id.layout_empty, "field 'layoutEmpty'");
        target.layoutLoading = c_2.b(source, R.id.layout_loading, "field 'layoutLoading'");
        target.layoutLoadFiled = c_2.b(source, R.id.layout_load_failed, "field 'layoutLoadFiled'");
        target.loadingView = c_2.b(source, R.id.iv_loading, "field 'loadingView'");
        target.reloadView = c_2.b(source, R.id.tv_reload, "field 'reloadView'");
        target.etSendMessage = c_2.c(source, R.id.et_gift_message, "field 'etSendMessage'", EditText.class);
    }

    /**
     * Unbinding twice throws. After the first call the target is dropped, and each view field on
     * the fragment is reset to null.
     */
    @Override
    @CallSuper
    public void unbind() {
        GiftListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager2 = null;
        target.indicatorView = null;
        target.layoutEmpty = null;
        target.layoutLoading = null;
        target.layoutLoadFiled = null;
        target.loadingView = null;
        target.reloadView = null;
        target.etSendMessage = null;
    }
}
