/*
 * Attaches MicHaloFragment's list to its view by id, and detaches it on unbind.
 */
package com.dratavan.erban.decoration.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.Utils;

public class MicHaloFragment_ViewBinding implements Unbinder {

	private MicHaloFragment target;

	@UiThread
    public MicHaloFragment_ViewBinding(MicHaloFragment target, View source) {
        this.target = target;

        // Fails with the quoted field name if the id is missing or the view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_store_item_tab, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MicHaloFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Once target is null, any later unbind throws at the check above.
		this.target = null;

        target.mRecyclerView = null;
    }
}
