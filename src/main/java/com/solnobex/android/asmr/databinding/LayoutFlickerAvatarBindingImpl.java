/*
 * Binds an avatar layout made of a FrameLayout and three CircleImageView children. A static table
 * maps each avatar id to an array slot, mapBindings fills a four-slot array from it, and the
 * private constructor passes the slots to the superclass, clears avatarLayout's tag, tags the root
 * and marks the binding dirty. Nothing is bound from data: the dirty flag is set by invalidateAll
 * and cleared by executeBindings, both under the instance lock.
 */
package com.solnobex.android.asmr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnobex.android.asmr.R;
import com.dratavan.erban.common.widget.CircleImageView;

public class LayoutFlickerAvatarBindingImpl extends LayoutFlickerAvatarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 3 go to avatar 3, 2 and 1 in that order; slot 0 is left for the root view.
        sViewsWithIds.put(R.id.iv_avatar3, 1);
        sViewsWithIds.put(R.id.iv_avatar2, 2);
        sViewsWithIds.put(R.id.iv_avatar1, 3);
    }

    public LayoutFlickerAvatarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutFlickerAvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reads the slots back in reverse, so iv_avatar1 from slot 3 is passed first and the
        // FrameLayout from slot 0 last.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[3]
            , (CircleImageView) bindings[2]
            , (CircleImageView) bindings[1]
            , (FrameLayout) bindings[0]
            );
        this.avatarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used; it stays set until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
