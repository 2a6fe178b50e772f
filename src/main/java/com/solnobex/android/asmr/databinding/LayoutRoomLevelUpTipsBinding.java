/*
 * Binds layout_room_level_up_tips: a ConstraintLayout root containing a layoutTips
 * ConstraintLayout, an ivAvatar ImageView and two TextViews, tvNick and tvMessage. inflate builds
 * the tree and hands it to bind. bind resolves the four ids in order and either returns a fully
 * populated binding or throws, naming the first id it could not find.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.layout_room_level_up_tips: the views its screen looks up.
 */
public final class LayoutRoomLevelUpTipsBinding implements ViewBinding {
  /**
   * Outer root returned by getRoot. It is distinct from layoutTips even though both are
   * ConstraintLayouts.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Inner ConstraintLayout found by the layoutTips id. ivAvatar, tvNick and tvMessage are searched
   * from rootView, not from this container.
   */
  @NonNull
  public final ConstraintLayout layoutTips;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvMessage;

  private LayoutRoomLevelUpTipsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutTips, @NonNull ImageView ivAvatar, @NonNull TextView tvNick, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.layoutTips = layoutTips;
    this.ivAvatar = ivAvatar;
    this.tvNick = tvNick;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomLevelUpTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomLevelUpTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root. attachToParent true with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_room_level_up_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomLevelUpTipsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id. If layoutTips and ivAvatar resolve but tvNick does not, the
    // break leaves id on tvNick, and tvMessage is not searched.
    missingId: {
      id = R.id.layoutTips;
      ConstraintLayout layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached after all four lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new LayoutRoomLevelUpTipsBinding((ConstraintLayout) rootView, layoutTips, ivAvatar, tvNick, tvMessage);
    }
    // Resolves the failing id to its resource name so the NullPointerException says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
