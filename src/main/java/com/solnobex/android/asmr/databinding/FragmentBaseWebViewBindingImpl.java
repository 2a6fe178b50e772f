/*
 * Binds the base web-view fragment layout, which has no binding variables, by resolving its nine
 * ID'd views into fixed slots and passing them to the parent constructor. With nothing to bind,
 * the dirty flags only record that a pass is pending: invalidateAll sets bit 0x1 and
 * executeBindings clears it without touching any view.
 */
package com.solnobex.android.asmr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnobex.android.asmr.R;
import com.dratavan.erban.ui.widget.NoTouchLayout;

public class FragmentBaseWebViewBindingImpl extends FragmentBaseWebViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 of the 10-element bindings array is the root NoTouchLayout. These IDs fill slots
        // 1 to 9, and each slot is cast to the type the parent constructor takes at that position.
        sViewsWithIds.put(R.id.layout_fits_ui, 1);
        sViewsWithIds.put(R.id.layout_title_bar, 2);
        sViewsWithIds.put(R.id.iv_mini, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.img_share, 7);
        sViewsWithIds.put(R.id.tv_title_right, 8);
        sViewsWithIds.put(R.id.webview, 9);
    }
    @NonNull
    private final NoTouchLayout mboundView0;

    public FragmentBaseWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentBaseWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[1]
            , (FrameLayout) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (WebView) bindings[9]
            );
        this.mboundView0 = (NoTouchLayout) bindings[0];
        // Clears the root's binding tag, which mapBindings used to locate it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the all-ones field initializer and leaves only bit 0x1, so hasPendingBindings
        // reports true until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The layout declares no variables, and every id is accepted and ignored, so the method
        // returns true whatever is passed.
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
            // Only the flags are reset, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
