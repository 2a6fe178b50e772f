/*
 * Binds the game-invite dialog layout, whose root is a ConstraintLayout, to final fields for six
 * of its children, among them a ConstraintLayout Group and a LinearLayout container. inflate and
 * bind share one path: inflate never attaches through the inflater, bind then resolves each ID in
 * order, and the private constructor only stores what bind found.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.dialog_game_invite.
 */
public final class DialogGameInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnReject;

  /**
   * A Group is looked up like any other child, and changing its visibility applies to the views
   * named by its constraint_referenced_ids in the XML, not to children of its own.
   */
  @NonNull
  public final Group groupButtons;

  @NonNull
  public final LinearLayout layoutStatus;

  private DialogGameInviteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvMessage, @NonNull TextView btnAgree, @NonNull TextView btnReject, @NonNull Group groupButtons, @NonNull LinearLayout layoutStatus) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvMessage = tvMessage;
    this.btnAgree = btnAgree;
    this.btnReject = btnReject;
    this.groupButtons = groupButtons;
    this.layoutStatus = layoutStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_game_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameInviteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      TextView btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.group_buttons;
      Group groupButtons = ViewBindings.findChildViewById(rootView, id);
      if (groupButtons == null) {
        break missingId;
      }

      id = R.id.layout_status;
      LinearLayout layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout to match getRoot's return type. If the layout's root
      // element changes type, this cast fails at bind time rather than at compile time.
      return new DialogGameInviteBinding((ConstraintLayout) rootView, ivClose, tvMessage, btnAgree, btnReject, groupButtons, layoutStatus);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a package:type/entry
    // string, so a missing btn_reject yields a message ending in id/btn_reject. For an ID these
    // resources do not know, getResourceName itself throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
