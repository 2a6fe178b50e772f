/*
 * Concrete data binding for layout_user_car_store. The constructor collects the tagged views with
 * mapBindings, hands the RecyclerView to the parent class and then schedules a first rebind. Every
 * variable and field-change hook returns false and executeBindings does nothing, so a rebind
 * leaves the views as they are.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solnobex.android.asmr.R;

/**
 * Data-binding implementation of the profile's car list; the layout has no variables.
 */
public class LayoutUserCarStoreBindingImpl extends LayoutUserCarStoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Tells mapBindings to place the view with R.id.recyclerView in slot 1, which is the slot
        // the constructor casts to RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public LayoutUserCarStoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the size of the bindings array, covering slots 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutUserCarStoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because the layout observes no fields; the cast relies
        // on slot 1 holding the RecyclerView.
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Records this binding on the root view, so that code holding only the view can get the
        // binding back.
        setRootTag(root);
        // Schedules a binding pass right away; because executeBindings is empty, that pass changes
        // nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because no variable or observed field exists that could leave a binding
        // pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every variableId, the signal that this layout declares no such
        // variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
