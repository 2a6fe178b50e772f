/*
 * Exposes a TextView as the root view of a moment topic item through the ViewBinding interface.
 */
package com.solnobex.android.asmr.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemMomentTopicBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
