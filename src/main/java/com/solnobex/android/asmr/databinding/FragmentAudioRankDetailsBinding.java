/*
 * Binds the fragment_audio_rank_details layout and exposes, beside the ConstraintLayout root, a
 * RecyclerView, a SmartRefreshLayout, play-all image and text, complete and multiple-choice texts
 * and a background view as final fields. Only the three-argument inflate exists, so callers always
 * supply the parent and attach flag; it inflates and then calls bind. bind resolves seven ids in
 * order and throws on the first one missing.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentAudioRankDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPlayAll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvMultipleChoice;

  @NonNull
  public final TextView tvPlayAll;

  @NonNull
  public final View viewBg;

  private FragmentAudioRankDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPlayAll, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvComplete,
      @NonNull TextView tvMultipleChoice, @NonNull TextView tvPlayAll, @NonNull View viewBg) {
    this.rootView = rootView;
    this.imgPlayAll = imgPlayAll;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvComplete = tvComplete;
    this.tvMultipleChoice = tvMultipleChoice;
    this.tvPlayAll = tvPlayAll;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioRankDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent set layout params without attaching; addView does the
    // attaching, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_audio_rank_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioRankDetailsBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.img_play_all;
      ImageView imgPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayAll == null) {
        break missingId;
      }

      // The lookup is confined to this rootView, so the same recycler_view id used in other
      // layouts does not clash.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // Example: with img_play_all through tv_complete present but tv_multiple_choice absent, the
      // block exits here with id set to R.id.tv_multiple_choice, and tv_play_all and view_bg are
      // never checked.
      id = R.id.tv_multiple_choice;
      TextView tvMultipleChoice = ViewBindings.findChildViewById(rootView, id);
      if (tvMultipleChoice == null) {
        break missingId;
      }

      id = R.id.tv_play_all;
      TextView tvPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayAll == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentAudioRankDetailsBinding((ConstraintLayout) rootView, imgPlayAll,
          recyclerView, smartRefreshLayout, tvComplete, tvMultipleChoice, tvPlayAll, viewBg);
    }
    // Turns the unresolved id into its resource name for the NullPointerException message, so the
    // error points at the layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
