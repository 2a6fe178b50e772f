/*
 * Gives typed access to the views of the video-recommend layout. inflate builds the layout and
 * passes its root to bind. bind looks up each child by ID and returns a binding holding them all,
 * or throws naming the first one it could not find. The root itself serves as recommendContainer,
 * so the four fields cover three distinct views.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * View binding for layout_video_recommend.
 */
public final class LayoutVideoRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout recommendContainer;

  @NonNull
  public final TextView refreshButton;

  @NonNull
  public final RecyclerView rvRecommend;

  private LayoutVideoRecommendBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout recommendContainer, @NonNull TextView refreshButton, @NonNull RecyclerView rvRecommend) {
    this.rootView = rootView;
    this.recommendContainer = recommendContainer;
    this.refreshButton = refreshButton;
    this.rvRecommend = rvRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching the view; attaching is
    // done by hand below, so with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_video_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoRecommendBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so after a break it still holds the ID that failed; if
    // both children are missing, refresh_button is the one reported.
    missingId: {
      // findChildViewById searches below the root, not the root itself, so the container is taken
      // from the root by cast; a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout recommendContainer = (LinearLayout) rootView;

      id = R.id.refresh_button;
      TextView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      return new LayoutVideoRecommendBinding((LinearLayout) rootView, recommendContainer, refreshButton, rvRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
