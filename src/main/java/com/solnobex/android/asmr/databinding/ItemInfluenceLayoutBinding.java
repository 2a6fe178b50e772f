/*
 * Wraps an inflated item_influence_layout whose root is a ConstraintLayout and exposes only that
 * root. inflate creates the view and bind wraps an existing one.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.solnobex.android.asmr.R;

public final class ItemInfluenceLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ItemInfluenceLayoutBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemInfluenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the layout's root layout parameters are
        // not resolved against a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInfluenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated detached and then added by hand, so the returned root is the
        // inflated view rather than the parent. When attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.item_influence_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInfluenceLayoutBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if rootView is not a ConstraintLayout; no child views are
        // looked up.
        return new ItemInfluenceLayoutBinding((ConstraintLayout) rootView);
    }
}
