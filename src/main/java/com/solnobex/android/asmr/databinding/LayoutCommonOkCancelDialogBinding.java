/*
 * Holds typed references to a dialog layout's LinearLayout root and its two TextViews, message and
 * tvTitle. The inflate overloads build the view tree and hand it to bind, which looks up both
 * children by id and throws if either is absent. Since the constructor is private and bind calls
 * it only after both lookups succeed, a returned binding has all three references set.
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

public final class LayoutCommonOkCancelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView tvTitle;

  private LayoutCommonOkCancelDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView message, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.message = message;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonOkCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and is not added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonOkCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand afterwards; parent must be non-null
    // whenever attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.layout_common_ok_cancel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonOkCancelDialogBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new LayoutCommonOkCancelDialogBinding((LinearLayout) rootView, message, tvTitle);
    }
    // id still holds the last id tried, so when message resolves but tv_title does not, the
    // exception names tv_title's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
