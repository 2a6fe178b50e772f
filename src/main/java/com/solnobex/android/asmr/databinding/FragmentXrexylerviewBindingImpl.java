/*
 * A concrete binding for fragment_xrexylerview that only resolves views. mapBindings fills a
 * three-slot array from the sViewsWithIds table, and the private constructor hands slots 1 and 2
 * to the base class. The dirty-flag methods run the invalidate and rebind cycle with no
 * expressions to evaluate.
 */
package com.solnobex.android.asmr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.fragment_xrexylerview with no variables: the root and the views with ids.
 */
public class FragmentXrexylerviewBindingImpl extends FragmentXrexylerviewBinding {

    /**
     * Maps each view id to its slot in the mapBindings array. Slots 1 and 2 are taken here and
     * slot 0 is left to mapBindings, hence the size 3 passed below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.swipe_refresh, 2);
    }

    public FragmentXrexylerviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentXrexylerviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (SwipeRefreshLayout) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 0 marks the binding dirty. After construction, hasPendingBindings stays
            // true until executeBindings clears the flags back to 0.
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
        // No variables are declared, so any id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The field starts as all ones, but field initializers run right after super, so invalidateAll
     * in the constructor replaces it with 0x1 before the constructor returns.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
