/*
 * Copies the default search result fragment's recycler view from the inflated view into its field,
 * and clears that field on unbind.
 */
package com.dratavan.erban.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.Utils;

public class DefaultSearchResultFragment_ViewBinding implements Unbinder {
    private DefaultSearchResultFragment target;

    @UiThread
    public DefaultSearchResultFragment_ViewBinding(DefaultSearchResultFragment target, View source) {
        this.target = target;

        // Binding throws if the layout has no RecyclerView with this id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DefaultSearchResultFragment target = this.target;
        // Calling unbind a second time throws, because the target reference is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
