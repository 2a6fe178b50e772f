/*
 * Wraps the topic list layout, whose only referenced view is its root FrameLayout. inflate
 * produces the view tree and bind only casts it, so no child lookup can fail here.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_topic_list.
 */
public final class ActivityTopicListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityTopicListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params unless attachToParent is true, in which case
    // addView needs that parent to be non-null.
    View root = inflater.inflate(R.layout.activity_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicListBinding bind(@NonNull View rootView) {
    // There are no child lookups, so the only failure is a root that is not a FrameLayout, which
    // throws a ClassCastException.
    return new ActivityTopicListBinding((FrameLayout) rootView);
  }
}
