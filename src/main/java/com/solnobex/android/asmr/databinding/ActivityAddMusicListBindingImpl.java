/*
 * Implements a data binding over a layout with fifteen indexed views and no bound variables. The
 * public constructor has mapBindings walk the root and fill an array: slot 0 is the root, and
 * slots 1 to 14 follow sViewsWithIds. The private constructor casts those slots into the
 * superclass fields. Dirty-flag methods track whether a rebind is pending, but executeBindings has
 * no expressions to apply and only clears the flags.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnobex.android.asmr.R;

public class ActivityAddMusicListBindingImpl extends ActivityAddMusicListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; views whose ids are not listed get
        // no slot. sIncludes is null because there are no included layouts to map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.back_btn, 2);
        sViewsWithIds.put(R.id.iv_option_right, 3);
        sViewsWithIds.put(R.id.animation_view, 4);
        sViewsWithIds.put(R.id.iv_animation, 5);
        sViewsWithIds.put(R.id.tv_tips_scanning, 6);
        sViewsWithIds.put(R.id.music_box_layout, 7);
        sViewsWithIds.put(R.id.cb_select_all, 8);
        sViewsWithIds.put(R.id.btn_action, 9);
        sViewsWithIds.put(R.id.empty_bg, 10);
        sViewsWithIds.put(R.id.iv_empty_img, 11);
        sViewsWithIds.put(R.id.tv_tips_empty, 12);
        sViewsWithIds.put(R.id.tv_share_music_option, 13);
        sViewsWithIds.put(R.id.recycler_view, 14);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityAddMusicListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityAddMusicListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order of the superclass constructor, not slot order. The
        // 0 is the count of observed local fields, which is why onFieldChange never has anything
        // to handle.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[9]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables to track separately.
                // requestRebind then schedules executeBindings, which clears it.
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
        // Stores nothing and returns true for every variableId and value.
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
            // Nothing is evaluated, so a rebind only marks the binding clean; hasPendingBindings
            // then returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
