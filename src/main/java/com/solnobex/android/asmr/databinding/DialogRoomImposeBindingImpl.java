/*
 * Data-binding implementation for the room impose dialog. It collects the layout's views into a
 * seven-slot array and passes them to the base class. It then keeps one click-listener variable
 * applied to five option TextViews. Two dirty bits record pending work: 0x1 when the listener
 * changes and 0x2 after invalidateAll. executeBindings takes both bits and clears them under a
 * lock, then reapplies the listener if either bit was set. setVariable accepts only variable id 1,
 * which goes to setClickListener.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnobex.android.asmr.R;

public class DialogRoomImposeBindingImpl extends DialogRoomImposeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with id ll_more goes to slot 6 of the bindings array, which the base
        // constructor receives as its third view.
        sViewsWithIds.put(R.id.ll_more, 6);
    }

    public DialogRoomImposeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, so the valid slots are 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogRoomImposeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which is why onFieldChange never reports a
        // change.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags that mapBindings read leaves these views with null tags after
        // construction.
        this.fifthOptionText.setTag(null);
        this.rootLayout.setTag(null);
        this.fourthOptionText.setTag(null);
        this.secondOptionText.setTag(null);
        this.firstOptionText.setTag(null);
        this.thirdOptionText.setTag(null);
        setRootTag(root);
        // Sets dirty bit 0x2 so that the first executeBindings applies the listener, null if none
        // was set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing drops a pending 0x1 bit. Nothing is lost, because
                // the 0x3 mask in executeBindings treats either bit alike.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, so a new instance reports pending bindings until its
            // first executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            // Throws ClassCastException if the value for id 1 is not an OnClickListener; any other
            // id returns false and stores nothing.
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks for id 1, then schedules a rebind so executeBindings applies
        // the new listener to the five options.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setClickListener arriving
            // afterwards sets a fresh bit and gets its own rebind pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so the listener is
        // applied. After only setClickListener they are 0x1, which also passes. A null listener
        // removes the click handlers from all five options.
        if ((dirtyFlags & 0x3L) != 0) {
            this.fifthOptionText.setOnClickListener(clickListener);
            this.fourthOptionText.setOnClickListener(clickListener);
            this.secondOptionText.setOnClickListener(clickListener);
            this.firstOptionText.setOnClickListener(clickListener);
            this.thirdOptionText.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
