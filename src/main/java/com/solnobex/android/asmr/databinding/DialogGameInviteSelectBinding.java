/*
 * Wraps the views of the game-invite selection dialog so callers get typed references instead of
 * repeated lookups. Both inflate overloads end in bind, which checks each required child in a
 * fixed order and either returns a fully populated binding or throws, naming the first absent ID.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.dialog_game_invite_select: inviteImage, btnClose and the games' list rvGame
 * under the root ConstraintLayout; getRoot narrows the ViewBinding return type.
 */
public final class DialogGameInviteSelectBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ImageView inviteImage;

  @NonNull
  public ImageView btnClose;

  @NonNull
  public RecyclerView rvGame;

  private DialogGameInviteSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView inviteImage, @NonNull ImageView btnClose, @NonNull RecyclerView rvGame) {
    this.rootView = rootView;
    this.inviteImage = inviteImage;
    this.btnClose = btnClose;
    this.rvGame = rvGame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameInviteSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameInviteSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent set to false so that the root view itself is
    // returned, not the parent. The parent still supplies layout params, and attaching is done by
    // hand just below.
    View root = inflater.inflate(R.layout.dialog_game_invite_select, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true, so the caller must then pass a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameInviteSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // searched for. The code after the block turns that ID into a readable name.
    missingId: {
      id = R.id.invite_image;
      ImageView inviteImage = ViewBindings.findChildViewById(rootView, id);
      if (inviteImage == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rv_game;
      RecyclerView rvGame = ViewBindings.findChildViewById(rootView, id);
      if (rvGame == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout.
      return new DialogGameInviteSelectBinding((ConstraintLayout) rootView, inviteImage, btnClose,
          rvGame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
