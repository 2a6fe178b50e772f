/*
 * Gives typed access to a FrameLayout-rooted screen that holds a RecyclerView and a confirm
 * TextView. inflate creates the tree and calls bind, which looks up both children by id,
 * recycler_view first. bind either returns a binding with both fields set or throws a
 * NullPointerException that names the id it could not find.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_hobby_setting: the root and one reference per view the screen's code uses.
 */
public final class ActivityHobbySettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, so instances come only from bind once both views have been found.
   */
  private ActivityHobbySettingBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHobbySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, producing an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHobbySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params during inflation; it receives the root only
    // when attachToParent is true, and then it must not be null.
    View root = inflater.inflate(R.layout.activity_hobby_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHobbySettingBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the value of the current lookup, so the code after the block can name exactly the
    // view that was missing.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }
      // Both views were found at this point; the cast still requires the root to be a FrameLayout.
      return new ActivityHobbySettingBinding((FrameLayout) rootView, recyclerView, tvConfirm);
    }
    // If both ids are absent, only recycler_view is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
