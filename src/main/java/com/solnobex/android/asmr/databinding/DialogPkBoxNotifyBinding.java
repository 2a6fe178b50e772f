/*
 * Turns the dialog_pk_box_notify layout into an object holding its ConstraintLayout root and three
 * children: an image, a content text and a join text. inflate creates the tree and bind resolves
 * the IDs, throwing on the first absent one. The constructor runs only after all three checks
 * pass, so the resulting fields are always filled.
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
 * Binds R.layout.dialog_pk_box_notify: the views its screen looks up.
 */
public final class DialogPkBoxNotifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView joinButton;

  private DialogPkBoxNotifyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage, @NonNull TextView contentText, @NonNull TextView joinButton) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.contentText = contentText;
    this.joinButton = joinButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPkBoxNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPkBoxNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pk_box_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPkBoxNotifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These IDs are camelCase, so the constants are R.id.avatarImage and the like rather than
      // underscore names. Renaming an ID in the XML changes the constant and breaks this lookup at
      // compile time.
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.joinButton;
      TextView joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      return new DialogPkBoxNotifyBinding((ConstraintLayout) rootView, avatarImage, contentText, joinButton);
    }
    // id holds whichever lookup failed. For example, a missing joinButton after two successful
    // lookups yields a message ending in id/joinButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
