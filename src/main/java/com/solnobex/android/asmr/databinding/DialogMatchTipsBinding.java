/*
 * Maps the match-tips dialog layout onto a LinearLayout root and four child views, two images and
 * two texts, exposed as final fields. inflate builds the hierarchy without attaching, optionally
 * adds it to the parent, and then lets bind do all lookups. An instance only exists when all four
 * IDs resolved, so callers can set listeners or text without null checks.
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
 * View binding for dialog_match_tips.
 */
public final class DialogMatchTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView actionButton;

  private DialogMatchTipsBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView titleText, @NonNull TextView messageText, @NonNull ImageView actionButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMatchTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attach, leaving the root
    // detached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMatchTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_match_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMatchTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order close_button, title_text, message_text, action_button. If both
      // message_text and action_button are missing, only message_text is reported, because the
      // block exits on the first null.
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.action_button;
      ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new DialogMatchTipsBinding((LinearLayout) rootView, closeButton, titleText, messageText, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
