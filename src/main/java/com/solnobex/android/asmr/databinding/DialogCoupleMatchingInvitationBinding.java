/*
 * Inflates the couple-matching invitation dialog layout, or attaches to an existing one, and
 * exposes its LinearLayout root with the close image and agree text as final fields. Both inflate
 * overloads funnel into bind. bind looks the two children up in order and either returns a filled
 * instance or throws, naming the first ID it could not find. Because the constructor is private
 * and is reached only after both checks pass, an instance never holds a null view.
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
 * Binds R.layout.dialog_couple_matching_invitation: the views its screen looks up.
 */
public final class DialogCoupleMatchingInvitationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAgree;

  private DialogCoupleMatchingInvitationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvAgree) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvAgree = tvAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoupleMatchingInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoupleMatchingInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // the parent, which is the view bind expects. Attaching is then done by hand, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_couple_matching_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoupleMatchingInvitationBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that after a break it still holds the ID of the view
    // that was missing.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      return new DialogCoupleMatchingInvitationBinding((LinearLayout) rootView, ivClose, tvAgree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
