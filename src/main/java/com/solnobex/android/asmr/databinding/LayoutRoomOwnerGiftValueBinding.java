/*
 * Looks up the single TextView tv_gift_value under a LinearLayout root and exposes it. If the view
 * is absent, bind throws with the ID's resource name, and both inflate overloads go through bind.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.layout_room_owner_gift_value: the views its screen looks up.
 */
public final class LayoutRoomOwnerGiftValueBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view object that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGiftValue;

  private LayoutRoomOwnerGiftValueBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGiftValue) {
    this.rootView = rootView;
    this.tvGiftValue = tvGiftValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomOwnerGiftValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomOwnerGiftValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only shapes the layout params; the addView below attaches
    // the root and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_room_owner_gift_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomOwnerGiftValueBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, but id is still set before it, so the error path below reads the
    // same as in the larger bindings.
    missingId: {
      id = R.id.tv_gift_value;
      TextView tvGiftValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException even
      // when tv_gift_value exists.
      return new LayoutRoomOwnerGiftValueBinding((LinearLayout) rootView, tvGiftValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
