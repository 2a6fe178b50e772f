/*
 * Connects VipActivity's two annotated fields to views found under a given root. The constructor
 * finds swipeRefresh and rv_vip_item and fails if either is missing or of the wrong type. unbind
 * clears both fields and the target, so a second call throws IllegalStateException.
 */
package com.melrevik.vip.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.onichat.R;

public class VipActivity_ViewBinding implements Unbinder {

    private VipActivity target;

    @UiThread
    public VipActivity_ViewBinding(VipActivity target, View source) {
        this.target = target;
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.rvVipItem = Utils.findRequiredViewAsType(source, R.id.rv_vip_item, "field 'rvVipItem'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.swipeRefresh = null;
        target.rvVipItem = null;
    }
}
