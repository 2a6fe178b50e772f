/*
 * Resolves five child views of layout_room_relation_level_up_tips under a ConstraintLayout root:
 * two avatar-and-headwear ImageView pairs, one for the user and one for the relation, plus a
 * message TextView. The IDs here are camelCase, such as R.id.ivUserAvatar, so each field name
 * equals its ID. bind returns only after all five lookups succeed, and the private constructor
 * stores the results unchanged.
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
 * Binds R.layout.layout_room_relation_level_up_tips: the views its screen looks up.
 */
public final class LayoutRoomRelationLevelUpTipsBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout; bind casts the incoming root to this class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final ImageView ivUserHeadwear;

  @NonNull
  public final ImageView ivRelationAvatar;

  @NonNull
  public final ImageView ivRelationHeadwear;

  @NonNull
  public final TextView tvMessage;

  private LayoutRoomRelationLevelUpTipsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivUserAvatar, @NonNull ImageView ivUserHeadwear, @NonNull ImageView ivRelationAvatar, @NonNull ImageView ivRelationHeadwear, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.ivUserHeadwear = ivUserHeadwear;
    this.ivRelationAvatar = ivRelationAvatar;
    this.ivRelationHeadwear = ivRelationHeadwear;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomRelationLevelUpTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomRelationLevelUpTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation attaches nothing by itself; when attachToParent is true, the addView below does
    // the attaching and requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_room_relation_level_up_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomRelationLevelUpTipsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, user pair first, then relation pair, then the message; the first
    // one that returns null ends the block with id still set to its ID.
    missingId: {
      id = R.id.ivUserAvatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.ivUserHeadwear;
      ImageView ivUserHeadwear = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHeadwear == null) {
        break missingId;
      }

      // The relation pair is searched only after both user views have been found, so a tree
      // missing both ivUserHeadwear and ivRelationAvatar reports ivUserHeadwear.
      id = R.id.ivRelationAvatar;
      ImageView ivRelationAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRelationAvatar == null) {
        break missingId;
      }

      id = R.id.ivRelationHeadwear;
      ImageView ivRelationHeadwear = ViewBindings.findChildViewById(rootView, id);
      if (ivRelationHeadwear == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The constructor receives the five views in the same order they were looked up, and the
      // root must be a ConstraintLayout or this cast throws ClassCastException.
      return new LayoutRoomRelationLevelUpTipsBinding((ConstraintLayout) rootView, ivUserAvatar, ivUserHeadwear, ivRelationAvatar, ivRelationHeadwear, tvMessage);
    }
    // id still holds the first ID whose lookup failed; getResourceName renders it by name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
