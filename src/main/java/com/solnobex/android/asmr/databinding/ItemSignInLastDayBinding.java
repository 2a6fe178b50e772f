/*
 * Exposes an ImageView as the root view of a last-day sign-in item through the ViewBinding
 * interface.
 */
package com.solnobex.android.asmr.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSignInLastDayBinding implements ViewBinding {
    @NonNull
    private ImageView rootView;

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }
}
