/*
 * Holds typed references into a FrameLayout-rooted form with a commit button, two text inputs and
 * two text views. A caller gets an instance through inflate, which inflates activity_feedback and
 * then calls bind, or by calling bind on a view that is already inflated. bind resolves the five
 * children one after another and either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_feedback: the root and one reference per view the screen's code uses.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a TextView, so the layout may use a TextView or any subclass for this id.
   */
  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvUserService;

  /**
   * Private, so every instance is built by bind with non-null views that it has already checked.
   */
  private ActivityFeedbackBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnCommit,
      @NonNull EditText etContent,
      @NonNull EditText etContact,
      @NonNull TextView tvCount,
      @NonNull TextView tvUserService) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etContent = etContent;
    this.etContact = etContact;
    this.tvCount = tvCount;
    this.tvUserService = tvUserService;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching is decided
    // separately by attachToParent, which requires a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each found view is kept in a local declared inside the block, so it is in scope only for the
    // constructor call at the end.
    missingId: {
      id = R.id.btn_commit;
      TextView btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }
      id = R.id.et_contact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }
      id = R.id.tv_user_service;
      TextView tvUserService = ViewBindings.findChildViewById(rootView, id);
      if (tvUserService == null) {
        break missingId;
      }
      // The FrameLayout cast assumes the layout root type; a different root fails with
      // ClassCastException after all five lookups succeed.
      return new ActivityFeedbackBinding((FrameLayout) rootView, btnCommit, etContent, etContact, tvCount, tvUserService);
    }
    // With several ids missing, only the earliest in the order btn_commit, et_content, et_contact,
    // tv_count, tv_user_service appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
