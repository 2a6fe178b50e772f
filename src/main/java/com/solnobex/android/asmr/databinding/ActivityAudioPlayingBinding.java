/*
 * Wraps the inflated R.layout.activity_audio_playing tree in typed references, so callers need no
 * findViewById calls. inflate builds the tree and passes its root to bind. bind looks up ten
 * required views by id in a fixed order; three of them are included layouts, each wrapped in its
 * own nested binding class. The first id that is not found stops the lookup with a
 * NullPointerException naming it, so a binding object exists only when every view is present.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_audio_playing.
 */
public final class ActivityAudioPlayingBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reached only through getRoot, which returns it
   * typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rlTop;

  /**
   * Holds the included title layout's binding rather than a plain view, so its inner views are
   * reached through this nested object.
   */
  @NonNull
  public final LayoutAudioPlayTitleBinding layoutTitle;

  @NonNull
  public final ConstraintLayout clBatteryOptimizations;

  @NonNull
  public final TextView tvBatteryOptimizations;

  @NonNull
  public final ImageView ivCloseBattery;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutAudioPlayerRecommendBinding layoutAudioPlayerRecommend;

  @NonNull
  public final LayoutAudioPlayControlBinding layoutAudioPlayControl;

  @NonNull
  public final ImageView imgRedPacket;

  /**
   * Only bind calls this, after every lookup has returned a non-null view, so no argument here is
   * null.
   */
  private ActivityAudioPlayingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rlTop, @NonNull LayoutAudioPlayTitleBinding layoutTitle, @NonNull ConstraintLayout clBatteryOptimizations, @NonNull TextView tvBatteryOptimizations, @NonNull ImageView ivCloseBattery, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull LayoutAudioPlayerRecommendBinding layoutAudioPlayerRecommend, @NonNull LayoutAudioPlayControlBinding layoutAudioPlayControl, @NonNull ImageView imgRedPacket) {
    this.rootView = rootView;
    this.rlTop = rlTop;
    this.layoutTitle = layoutTitle;
    this.clBatteryOptimizations = clBatteryOptimizations;
    this.tvBatteryOptimizations = tvBatteryOptimizations;
    this.ivCloseBattery = ivCloseBattery;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.layoutAudioPlayerRecommend = layoutAudioPlayerRecommend;
    this.layoutAudioPlayControl = layoutAudioPlayControl;
    this.imgRedPacket = imgRedPacket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until someone
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater returns the layout's own root rather than
    // the parent and uses parent only to build layout params. The view is added by hand below, so
    // bind receives the right root either way.
    View root = inflater.inflate(R.layout.activity_audio_playing, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPlayingBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any failed lookup breaks to the throw below while id still holds the id just
    // tried. For example, if refresh_layout is absent, the five lookups before it succeed and the
    // message names refresh_layout.
    missingId: {
      id = R.id.rl_top;
      // findChildViewById searches the root's children and their descendants, but not the root
      // itself, and returns the first match. The result is cast to the declared type, so an id
      // placed on a different widget class throws ClassCastException.
      LinearLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.layout_title;
      // For an include, the include's root is found by the include id, and that view is then
      // passed to the nested binding's bind.
      View layoutTitleView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleView == null) {
        break missingId;
      }
      LayoutAudioPlayTitleBinding layoutTitle = LayoutAudioPlayTitleBinding.bind(layoutTitleView);

      id = R.id.cl_battery_optimizations;
      ConstraintLayout clBatteryOptimizations = ViewBindings.findChildViewById(rootView, id);
      if (clBatteryOptimizations == null) {
        break missingId;
      }

      id = R.id.tv_battery_optimizations;
      TextView tvBatteryOptimizations = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryOptimizations == null) {
        break missingId;
      }

      id = R.id.iv_close_battery;
      ImageView ivCloseBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBattery == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.layout_audio_player_recommend;
      View layoutAudioPlayerRecommendView = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioPlayerRecommendView == null) {
        break missingId;
      }
      LayoutAudioPlayerRecommendBinding layoutAudioPlayerRecommend = LayoutAudioPlayerRecommendBinding.bind(layoutAudioPlayerRecommendView);

      id = R.id.layout_audio_play_control;
      View layoutAudioPlayControlView = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioPlayControlView == null) {
        break missingId;
      }
      LayoutAudioPlayControlBinding layoutAudioPlayControl = LayoutAudioPlayControlBinding.bind(layoutAudioPlayControlView);

      id = R.id.img_red_packet;
      ImageView imgRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (imgRedPacket == null) {
        break missingId;
      }

      // Runs only after all ten lookups pass. The root is cast to LinearLayout, so a root of any
      // other type throws ClassCastException here.
      return new ActivityAudioPlayingBinding((LinearLayout) rootView, rlTop, layoutTitle, clBatteryOptimizations, tvBatteryOptimizations, ivCloseBattery, refreshLayout, recyclerView, layoutAudioPlayerRecommend, layoutAudioPlayControl, imgRedPacket);
    }
    // getResourceName turns the failed numeric id into its full resource name, which is used only
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
