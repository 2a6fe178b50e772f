/*
 * Binds the dialog_pk_box_open layout to its ConstraintLayout root, a gift image and a gift text.
 * Creation always goes through bind, reached from inflate or called directly on an existing view.
 * bind returns an instance only after both IDs resolve, and otherwise throws NullPointerException
 * with the resource name.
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
 * Binds R.layout.dialog_pk_box_open: the views its screen looks up.
 */
public final class DialogPkBoxOpenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final TextView giftText;

  private DialogPkBoxOpenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView giftImage, @NonNull TextView giftText) {
    this.rootView = rootView;
    this.giftImage = giftImage;
    this.giftText = giftText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view that bind received.
    return rootView;
  }

  @NonNull
  public static DialogPkBoxOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPkBoxOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root because attachToRoot is false. Had it been true, it would
    // return parent instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_pk_box_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPkBoxOpenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.giftImage;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.giftText;
      TextView giftText = ViewBindings.findChildViewById(rootView, id);
      if (giftText == null) {
        break missingId;
      }

      // Lookups run giftImage then giftText, so with both absent the error names giftImage.
      return new DialogPkBoxOpenBinding((ConstraintLayout) rootView, giftImage, giftText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
