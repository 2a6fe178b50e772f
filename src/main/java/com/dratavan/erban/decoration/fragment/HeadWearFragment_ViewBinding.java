/*
 * Attaches HeadWearFragment's refresh layout and list to their views by id, and detaches them
 * again on unbind.
 */
package com.dratavan.erban.decoration.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class HeadWearFragment_ViewBinding implements Unbinder {

	private HeadWearFragment target;

	@UiThread
    public HeadWearFragment_ViewBinding(HeadWearFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or the view has
        // another type.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeadWearFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Clearing target before the view fields means any later unbind throws at the check above
		// instead of running twice.
		this.target = null;

        target.swipeRefresh = null;
        target.recyclerView = null;
    }
}
