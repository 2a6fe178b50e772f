/*
 * Data-binding implementation for the create-room dialog that ignores every variable and observes
 * no fields. The constructor maps the view tree into a four-slot array, passes the three TextViews
 * to the superclass and requests one rebind. mDirtyFlags records whether that rebind is still
 * pending, and executeBindings only clears it.
 */
package com.solnobex.android.asmr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnobex.android.asmr.R;

public class DialogCreateRoomBindingImpl extends DialogCreateRoomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the array mapBindings fills. Slot 0 is the root, and
        // slots 1 to 3 hold tv_normal, tv_cp and tv_explain.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_normal, 1);
        sViewsWithIds.put(R.id.tv_cp, 2);
        sViewsWithIds.put(R.id.tv_explain, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public DialogCreateRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogCreateRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. The TextViews are passed in slot order 2,
        // 3, 1, which is tv_cp, tv_explain, tv_normal.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Field initializers run before the constructor body, so the all-ones start value
                // is replaced here by 1, a single pending flag.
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
