/*
 * Connects the phone verification layout to data binding. A static table maps view ids to slots,
 * and mapBindings fills an eight-slot array from the tree. The constructor hands six of those
 * slots to the base class. Rebinding is tracked by a dirty-flag word guarded by the instance lock:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it and then forwards to
 * the stub's binding once the stub has inflated. The click listener is stored, but no binding
 * shown here reads it.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.solnobex.android.asmr.R;

/**
 * Data-binding implementation for the phone verification layout. Its only variable is the click
 * listener, which the screen sets on its buttons itself.
 */
public class ActivityVerifyPhoneBindingImpl extends ActivityVerifyPhoneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, and ids map to slots 1 through 7, which is why mapBindings is asked
        // for 8 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.et_code, 3);
        sViewsWithIds.put(R.id.btn_get_code, 4);
        sViewsWithIds.put(R.id.tv_tip, 5);
        sViewsWithIds.put(R.id.btn_regist, 6);
        sViewsWithIds.put(R.id.view_stub, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVerifyPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and places each view found in the table into its slot,
        // so the private constructor only reads the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityVerifyPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base constructor's parameter order, not slot order. btnRegist
        // takes slot 6 and tvTip takes slot 5, matching the table where tv_tip is 5 and btn_regist
        // is 6.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , new ViewStubProxy((android.view.ViewStub) bindings[7])
            );
        // Links the proxy to this binding so a layout inflated from the stub is tied back to it.
        this.viewStub.setContainingBinding(this);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Runs last so the first rebind is requested only after every field is set. It also
        // replaces the initial all-ones flag value with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with the reads in hasPendingBindings and the reset in executeBindings, so
        // a flag set here is not lost to a concurrent clear.
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only variable id 1 is recognised, and it is routed to setClickListener. Any other id
        // returns false to report it is not handled.
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notification ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the work, so an invalidation that arrives
            // during this pass stays set for the next one.
            mDirtyFlags = 0;
        }
        // A stub has a binding only after it has inflated; until then there is nothing to forward.
        if (viewStub.getBinding() != null) {
            executeBindingsOn(viewStub.getBinding());
        }
    }

    /**
     * Field initialisers run after the base constructor returns, so this all-ones value holds
     * until invalidateAll overwrites it at the end of the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
