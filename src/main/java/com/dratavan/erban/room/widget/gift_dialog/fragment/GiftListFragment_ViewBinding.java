/*
 * Connects the fragment's view fields to the views in its inflated layout, and disconnects them
 * again. The constructor looks up each required id in the source view and stores it in the
 * matching field. Unbind nulls those fields and forgets the target so the views can be released.
 */
package com.dratavan.erban.room.widget.gift_dialog.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.dratavan.erban.ui.gift.dialog.PageIndicatorView;

import butterknife.internal.Utils;

public class GiftListFragment_ViewBinding implements Unbinder {
    private GiftListFragment target;

    @UiThread
    public GiftListFragment_ViewBinding(GiftListFragment target, View source) {
        this.target = target;

        // A required lookup throws an exception naming the field when the id is missing or the
        // view has the wrong type.
        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager2'", ViewPager2.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorView'", PageIndicatorView.class);
        target.layoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
        target.layoutLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
        target.layoutLoadFiled = Utils.findRequiredView(source, R.id.layout_load_failed, "field 'layoutLoadFiled'");
        target.loadingView = Utils.findRequiredView(source, R.id.iv_loading, "field 'loadingView'");
        target.reloadView = Utils.findRequiredView(source, R.id.tv_reload, "field 'reloadView'");
        target.etSendMessage = Utils.findRequiredViewAsType(source, R.id.et_gift_message, "field 'etSendMessage'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftListFragment target = this.target;
        // A second unbind fails here, because the first one already cleared the target.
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
