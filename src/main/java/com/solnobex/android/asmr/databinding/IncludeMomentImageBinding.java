/*
 * Binds the include_moment_image layout: a FrameLayout root holding one MomentAudioLayout under
 * moment_image_view. inflate creates the views and passes them on to bind. bind checks that the
 * child exists and returns the binding, or throws with the missing id's name.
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
import com.bralavan.melrevik.moments.widget.MomentAudioLayout;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.include_moment_image.
 */
public final class IncludeMomentImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MomentAudioLayout momentImageView;

  private IncludeMomentImageBinding(@NonNull FrameLayout rootView, @NonNull MomentAudioLayout momentImageView) {
    this.rootView = rootView;
    this.momentImageView = momentImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMomentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMomentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.include_moment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMomentImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.moment_image_view;
      MomentAudioLayout momentImageView = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view below the root has this id, and control jumps to the throw.
      if (momentImageView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a root of any other type fails here with
      // ClassCastException.
      return new IncludeMomentImageBinding((FrameLayout) rootView, momentImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
