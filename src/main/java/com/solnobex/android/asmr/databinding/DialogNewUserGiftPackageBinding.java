/*
 * Binds the new-user gift package dialog layout, whose ConstraintLayout root holds two image
 * views, background and confirm. inflate creates the tree and bind resolves both views by ID. bind
 * returns the binding, or throws for whichever view is missing first.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

public final class DialogNewUserGiftPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView confirm;

  /**
   * The constructor is private; bind is the only caller and passes views it has already checked
   * for null.
   */
  private DialogNewUserGiftPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull ImageView confirm) {
    this.rootView = rootView;
    this.background = background;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserGiftPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserGiftPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When the one-argument inflate passes a null parent, no parent layout params are applied to
    // the root.
    View root = inflater.inflate(R.layout.dialog_new_user_gift_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserGiftPackageBinding bind(@NonNull View rootView) {
    int id;
    // The background view is checked first, so if both IDs are absent the error names only
    // iv_background.
    missingId: {
      id = R.id.iv_background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout rooted in another ViewGroup type fails here.
      return new DialogNewUserGiftPackageBinding((ConstraintLayout) rootView, background, confirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
