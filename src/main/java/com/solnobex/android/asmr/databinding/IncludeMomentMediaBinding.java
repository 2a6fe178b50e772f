/*
 * Binds the include_moment_media layout, a FrameLayout root with one MomentVoiceLayout under
 * moment_media_view. Both inflate overloads end in bind. bind either returns a binding whose
 * fields are non-null or throws a NullPointerException that names the missing view's resource.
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
import com.bralavan.melrevik.moments.widget.MomentVoiceLayout;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.include_moment_media.
 */
public final class IncludeMomentMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MomentVoiceLayout momentMediaView;

  private IncludeMomentMediaBinding(@NonNull FrameLayout rootView, @NonNull MomentVoiceLayout momentMediaView) {
    this.rootView = rootView;
    this.momentMediaView = momentMediaView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMomentMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMomentMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; when attachToParent is true, addView attaches it
    // and requires that the parent is not null.
    View root = inflater.inflate(R.layout.include_moment_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMomentMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.moment_media_view;
      // The view found for the id is returned as MomentVoiceLayout; a view of a different class
      // with this id throws ClassCastException.
      MomentVoiceLayout momentMediaView = ViewBindings.findChildViewById(rootView, id);
      if (momentMediaView == null) {
        break missingId;
      }

      return new IncludeMomentMediaBinding((FrameLayout) rootView, momentMediaView);
    }
    // This line is reached only through the break, with id still holding R.id.moment_media_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
