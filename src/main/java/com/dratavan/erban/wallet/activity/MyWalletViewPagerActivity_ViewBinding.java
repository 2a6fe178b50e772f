/*
 * Wires the wallet activity's four view fields to views in a given root by resource id, and clears
 * them again on unbind. The constructor fills the fields; unbind nulls them and releases the
 * activity.
 */
package com.dratavan.erban.wallet.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.jude.rollviewpager.RollPagerView;
import com.my.onichat.R;
import com.dratavan.erban.ui.widget.CustomSlidingTabLayout;

import butterknife.internal.Utils;

public class MyWalletViewPagerActivity_ViewBinding implements Unbinder {
    private MyWalletViewPagerActivity target;

    @UiThread
    public MyWalletViewPagerActivity_ViewBinding(MyWalletViewPagerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or the view has
        // another type, so a layout change fails here at once.
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_my_wallet_title, "field 'slidingTabLayout'", CustomSlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_wallet_info, "field 'viewPager'", ViewPager.class);
        target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", Group.class);
        target.rollView = Utils.findRequiredViewAsType(source, R.id.roll_view, "field 'rollView'", RollPagerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWalletViewPagerActivity target = this.target;
        // A second unbind throws. Clearing target before the fields makes any later call fail
        // fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slidingTabLayout = null;
        target.viewPager = null;
        target.mGroup = null;
        target.rollView = null;
    }
}
