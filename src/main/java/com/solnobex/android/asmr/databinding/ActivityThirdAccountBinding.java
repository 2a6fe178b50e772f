/*
 * Wraps an inflated or existing view tree in typed references to its root FrameLayout and three
 * children. Both inflate overloads end in bind. bind checks the children in declared order and
 * stops at the first id it cannot find. It then throws a NullPointerException that carries that
 * id's resource name.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_third_account: the root and one reference per view the screen's code uses.
 */
public final class ActivityThirdAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAccountIcon;

  /**
   * Typed as FrameLayout, so the view under this id must be a FrameLayout or a subclass. Otherwise
   * the assignment in bind throws a ClassCastException before the null check.
   */
  @NonNull
  public final FrameLayout layoutRemoveSuccess;

  @NonNull
  public final TextView tvUnbind;

  /**
   * Private, so instances come only from bind, after all three lookups have returned non-null
   * views.
   */
  private ActivityThirdAccountBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivAccountIcon,
      @NonNull FrameLayout layoutRemoveSuccess,
      @NonNull TextView tvUnbind) {
    this.rootView = rootView;
    this.ivAccountIcon = ivAccountIcon;
    this.layoutRemoveSuccess = layoutRemoveSuccess;
    this.tvUnbind = tvUnbind;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from it without
    // adding the view. The addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.activity_third_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdAccountBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and lands on the exception path.
    // For example, if layout_remove_success is absent, id is left at R.id.layout_remove_success
    // and tv_unbind is never looked up.
    missingId: {
      id = R.id.iv_account_icon;
      ImageView ivAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountIcon == null) {
        break missingId;
      }
      id = R.id.layout_remove_success;
      FrameLayout layoutRemoveSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemoveSuccess == null) {
        break missingId;
      }
      id = R.id.tv_unbind;
      TextView tvUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbind == null) {
        break missingId;
      }
      return new ActivityThirdAccountBinding((FrameLayout) rootView, ivAccountIcon, layoutRemoveSuccess, tvUnbind);
    }
    // Converts the numeric id into its full resource name so the message identifies the missing
    // view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
