/*
 * Binds the moment gift top-avatar layout: a LinearLayout root holding three CircleImageView
 * children, civTop1 to civTop3. inflate and bind produce a binding only when all three are
 * present. Otherwise bind throws NullPointerException naming the first missing id.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dratavan.erban.common.widget.CircleImageView;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_moment_gift_top_avatar.
 */
public final class LayoutMomentGiftTopAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView civTop1;

  @NonNull
  public final CircleImageView civTop2;

  @NonNull
  public final CircleImageView civTop3;

  /**
   * Kept private so that all three references come from a successful bind.
   */
  private LayoutMomentGiftTopAvatarBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView civTop1, @NonNull CircleImageView civTop2, @NonNull CircleImageView civTop3) {
    this.rootView = rootView;
    this.civTop1 = civTop1;
    this.civTop2 = civTop2;
    this.civTop3 = civTop3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMomentGiftTopAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMomentGiftTopAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The explicit addView below replaces the inflater's own attach, so the returned root is
    // always this layout's LinearLayout. Parent cannot be null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_moment_gift_top_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMomentGiftTopAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Checks civ_top1, then civ_top2, then civ_top3. If two are missing, only the earlier one
    // appears in the message.
    missingId: {
      id = R.id.civ_top1;
      CircleImageView civTop1 = ViewBindings.findChildViewById(rootView, id);
      if (civTop1 == null) {
        break missingId;
      }

      id = R.id.civ_top2;
      CircleImageView civTop2 = ViewBindings.findChildViewById(rootView, id);
      if (civTop2 == null) {
        break missingId;
      }

      id = R.id.civ_top3;
      CircleImageView civTop3 = ViewBindings.findChildViewById(rootView, id);
      if (civTop3 == null) {
        break missingId;
      }

      return new LayoutMomentGiftTopAvatarBinding((LinearLayout) rootView, civTop1, civTop2, civTop3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
