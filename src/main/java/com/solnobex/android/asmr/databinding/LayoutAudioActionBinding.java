/*
 * Wraps the inflated audio action row. The inflate methods build the layout's view tree, and bind
 * looks up ten required child views by id and stores them in final fields next to the LinearLayout
 * root. Both inflate overloads end in bind, so every instance comes from a tree that passed all
 * ten lookups. If any lookup fails, bind throws a NullPointerException naming the first missing
 * id, and no binding is created.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_audio_action.
 */
public final class LayoutAudioActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewCollect;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final LinearLayout viewTimer;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final LinearLayout viewReward;

  @NonNull
  public final TextView tvRewardNum;

  @NonNull
  public final LinearLayout viewDownload;

  @NonNull
  public final LinearLayout viewShare;

  /**
   * Private, so instances come only from bind; the argument order must match the order in which
   * bind's final new call passes the views.
   */
  private LayoutAudioActionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout viewCollect, @NonNull ImageView ivCollect, @NonNull TextView tvCollect, @NonNull LinearLayout viewTimer, @NonNull ImageView ivTimer, @NonNull TextView tvTimer, @NonNull LinearLayout viewReward, @NonNull TextView tvRewardNum, @NonNull LinearLayout viewDownload, @NonNull LinearLayout viewShare) {
    this.rootView = rootView;
    this.viewCollect = viewCollect;
    this.ivCollect = ivCollect;
    this.tvCollect = tvCollect;
    this.viewTimer = viewTimer;
    this.ivTimer = ivTimer;
    this.tvTimer = tvTimer;
    this.viewReward = viewReward;
    this.tvRewardNum = tvRewardNum;
    this.viewDownload = viewDownload;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioActionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are dropped; pass a parent through the other overload to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the inflater returns this layout's own root
    // instead of the parent; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.layout_audio_action, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioActionBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so when a lookup returns null and breaks out of this
    // block, id still holds the failed id; leaving the block reaches the throw below.
    missingId: {
      id = R.id.view_collect;
      LinearLayout viewCollect = ViewBindings.findChildViewById(rootView, id);
      if (viewCollect == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.view_timer;
      LinearLayout viewTimer = ViewBindings.findChildViewById(rootView, id);
      if (viewTimer == null) {
        break missingId;
      }

      id = R.id.iv_timer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.view_reward;
      LinearLayout viewReward = ViewBindings.findChildViewById(rootView, id);
      if (viewReward == null) {
        break missingId;
      }

      id = R.id.tv_reward_num;
      TextView tvRewardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardNum == null) {
        break missingId;
      }

      id = R.id.view_download;
      LinearLayout viewDownload = ViewBindings.findChildViewById(rootView, id);
      if (viewDownload == null) {
        break missingId;
      }

      id = R.id.view_share;
      LinearLayout viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new LayoutAudioActionBinding((LinearLayout) rootView, viewCollect, ivCollect, tvCollect, viewTimer, ivTimer, tvTimer, viewReward, tvRewardNum, viewDownload, viewShare);
    }
    // getResourceName turns the int id into its package:type/entry name, so a missing iv_collect
    // is reported with an entry ending in id/iv_collect, naming the view to restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
