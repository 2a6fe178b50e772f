/*
 * Binds fragment_video_hot_ranking_time. inflate creates the tree detached and adds it to parent
 * when asked, and bind checks for recycler_view under the FrameLayout root. Callers use the
 * three-argument inflate, passing a null parent and false when there is nothing to attach to.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.fragment_video_hot_ranking_time: the root and its list.
 */
public final class FragmentVideoHotRankingTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentVideoHotRankingTimeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoHotRankingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_hot_ranking_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoHotRankingTimeBinding bind(@NonNull View rootView) {
    // With a single required view there is no labelled block; the null check throws directly,
    // using the same message format as the other bindings.
    int id = R.id.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      // getResourceName yields the full package:id/recycler_view name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The FrameLayout cast throws ClassCastException if the layout's root is of another type.
    return new FragmentVideoHotRankingTimeBinding((FrameLayout) rootView, recyclerView);
  }
}
