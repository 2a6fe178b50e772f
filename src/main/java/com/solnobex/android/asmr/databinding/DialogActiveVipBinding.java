/*
 * Gives typed access to a dialog layout with a LinearLayout root and two TextViews, openVipButton
 * and closeButton. Callers either inflate it or call bind on an existing root. bind resolves both
 * views by id before constructing the binding, so neither field is ever null.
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
 * View binding for dialog_active_vip.
 */
public final class DialogActiveVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView openVipButton;

  @NonNull
  public final TextView closeButton;

  private DialogActiveVipBinding(@NonNull LinearLayout rootView, @NonNull TextView openVipButton, @NonNull TextView closeButton) {
    this.rootView = rootView;
    this.openVipButton = openVipButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActiveVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActiveVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout parameters;
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_active_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActiveVipBinding bind(@NonNull View rootView) {
    int id;
    // openVipButton is checked first, so when both views are absent the error names
    // R.id.open_vip_button.
    missingId: {
      id = R.id.open_vip_button;
      TextView openVipButton = ViewBindings.findChildViewById(rootView, id);
      if (openVipButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogActiveVipBinding((LinearLayout) rootView, openVipButton, closeButton);
    }
    // id still holds the failed lookup's id here, because every break follows its assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
