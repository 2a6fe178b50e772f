/*
 * Exposes the two text buttons of layout_dialog_buttons, cancel and confirm, under a LinearLayout
 * root. inflate creates the tree and bind resolves R.id.cancel and then R.id.confirm. The binding
 * is built only when both buttons exist.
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
 * View binding for layout_dialog_buttons.
 */
public final class LayoutDialogButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * Fields match ids by name: cancel comes from R.id.cancel and confirm from R.id.confirm.
   */
  private LayoutDialogButtonsBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below so the returned binding
    // still wraps the layout root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogButtonsBinding bind(@NonNull View rootView) {
    int id;
    // cancel is checked first, so when both buttons are missing the error names cancel.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      return new LayoutDialogButtonsBinding((LinearLayout) rootView, cancel, confirm);
    }
    // Example: a layout with cancel but no confirm breaks on the second check, and the message
    // ends in id/confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
