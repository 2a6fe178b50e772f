/*
 * Connects UserProductionDetailFragment's recyclerView and refreshLayout fields to views found in
 * a source view by id, and clears them again through unbind.
 */
package com.dratavan.erban.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class UserProductionDetailFragment_ViewBinding implements Unbinder {
    private UserProductionDetailFragment target;

    @UiThread
    public UserProductionDetailFragment_ViewBinding(UserProductionDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source or the view is not of the
        // expected class, and the message names the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserProductionDetailFragment target = this.target;
        // Unbinding a second time throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
