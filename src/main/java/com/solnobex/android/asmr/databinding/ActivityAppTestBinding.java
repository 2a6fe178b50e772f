/*
 * View binding for the app test layout, a FrameLayout root holding two TextViews. bind finds both
 * by id and throws a NullPointerException naming the first one that is absent, and each inflate
 * method ends in bind.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_app_test: the root and one reference per view the screen's code uses.
 */
public final class ActivityAppTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView tvAppInfo;

  private ActivityAppTestBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnCopy,
      @NonNull TextView tvAppInfo) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.tvAppInfo = tvAppInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout's own root. The parent only provides
    // layout params and, when attachToParent is true, must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_app_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppTestBinding bind(@NonNull View rootView) {
    int id;
    // btn_copy is checked before tv_app_info, so if both are absent the message names btn_copy.
    missingId: {
      id = R.id.btn_copy;
      TextView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }
      id = R.id.tv_app_info;
      TextView tvAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAppInfo == null) {
        break missingId;
      }
      // The cast needs the given root to be a FrameLayout, which is the layout's root type.
      return new ActivityAppTestBinding((FrameLayout) rootView, btnCopy, tvAppInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
