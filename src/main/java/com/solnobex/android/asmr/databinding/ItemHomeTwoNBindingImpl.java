/*
 * Data binding for item_home_two_n, which has no variables. mapBindings fills a three-slot array
 * from the root, and the two child views are taken from that array by index. The dirty-flag
 * methods only track whether a rebind is pending, because executeBindings writes nothing to the
 * views.
 */
package com.solnobex.android.asmr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.dratavan.erban.ui.widget.LivingIconView;

import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.item_home_two_n with no variables: the root and the views with ids.
 */
public class ItemHomeTwoNBindingImpl extends ItemHomeTwoNBinding {

    /**
     * Maps each child id to its slot in the array: the root is slot 0, liv_living_icon slot 1 and
     * tv_title slot 2, and the constructor reads the views back at those indexes.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.liv_living_icon, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }

    public ItemHomeTwoNBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: the root plus the two ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemHomeTwoNBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 are cast to LivingIconView and TextView, so the view types in the layout
        // must match these casts.
        super(bindingComponent, root, 0, (LivingIconView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x1 and requests a rebind, which makes hasPendingBindings true until
        // executeBindings clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound to the views, so the flags are only cleared here.
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
