package com.dratavan.erban.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.onichat.R;
import com.dratavan.erban.ui.widget.NoScrollViewPager;

/**
 * Fills the message tab's view fields and its customer service click on bind; clears them on
 * unbind.
 */
public class MainMsgFragment_ViewBinding implements Unbinder {

    private MainMsgFragment target;
    private View customerServiceView;

    @UiThread
    public MainMsgFragment_ViewBinding(final MainMsgFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        View view = Utils.findRequiredView(source, R.id.iv_customer_service, "field 'customerServiceView' and method 'onClick'");
        target.customerServiceView = Utils.castView(view, R.id.iv_customer_service, "field 'customerServiceView'", ImageView.class);
        customerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.customerServiceMsgView = Utils.findRequiredViewAsType(source, R.id.tv_customer_service_msg, "field 'customerServiceMsgView'", TextView.class);
        target.clTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'clTop'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainMsgFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.customerServiceView = null;
        target.customerServiceMsgView = null;
        target.clTop = null;

        customerServiceView.setOnClickListener(null);
        customerServiceView = null;
    }
}
