/*
 * Binds a game list item. The constructor maps six views into an array, passes them to the parent
 * binding and schedules a first bind. Dirty-flag bit 0x2 marks a full refresh. executeBindings
 * takes and clears the flags under the object lock and, when 0x2 is set, gives both text views
 * their backgrounds from color resources. setGameInfo stores the game info variable.
 */
package com.solnobex.android.asmr.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnobex.android.asmr.R;

public class ItemImGameBindingImpl extends ItemImGameBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 3 to 5 of the bindings array are filled by ID lookup through this map. Slots 0 to
        // 2 hold the root and the two text views, which are the views whose tags the constructor
        // clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_img, 3);
        sViewsWithIds.put(R.id.tv_status, 4);
        sViewsWithIds.put(R.id.shade, 5);
    }


    public ItemImGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 6 is the array size: indices 0 to 5 cover the three tagged views and the three views
        // listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemImGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the tags on the views that mapBindings located, before the root tag is set.
        this.root.setTag(null);
        this.textView1.setTag(null);
        this.textView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initializer of mDirtyFlags with 0x2, because field initializers
        // run before this body, so the first pass applies the backgrounds.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including 0x2 from invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id leaves the binding unchanged and returns
        // false, so callers can tell the variable does not belong to this layout.
        if (2 == variableId) {
            setGameInfo((com.dratavan.xchat_android_core.room.game.GameInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGameInfo(@Nullable com.dratavan.xchat_android_core.room.game.GameInfo GameInfo) {
        this.gameInfo = GameInfo;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a flag set by another thread after this
            // point is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Example: after invalidateAll, dirtyFlags is 0x2, 0x2 & 0x2 is nonzero, and both
            // backgrounds are set; a later pass with dirtyFlags 0 skips them and leaves the drawn
            // backgrounds in place.
            com.dratavan.erban.bindadapter.ViewAdapter.setViewBackground(this.textView1, androidx.databinding.ViewDataBinding.getColorFromResource(textView1, R.color.black_transparent_50), 12, 0.0F,
                    0);
            com.dratavan.erban.bindadapter.ViewAdapter.setViewBackground(this.textView2, androidx.databinding.ViewDataBinding.getColorFromResource(textView2, R.color.black_transparent_15), 40, 2.0F,
                    androidx.databinding.ViewDataBinding.getColorFromResource(textView2, R.color.white_op_30));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
