/*
 * Copies the audio result fragment's refresh layout and recycler view from the inflated view into
 * its fields, and clears them again on unbind.
 */
package com.dratavan.erban.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class AudioSearchResultFragment_ViewBinding implements Unbinder {
    private AudioSearchResultFragment target;

    @UiThread
    public AudioSearchResultFragment_ViewBinding(AudioSearchResultFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view has this id or the view has another type, so a
        // layout missing either view fails when it is bound.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AudioSearchResultFragment target = this.target;
        // A second call to unbind throws, because the target has already been dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
