/*
 * Binds the gift wall's contributor header, which has an avatar image and nick and value texts
 * under a LinearLayout root. The inflate overloads build the view tree and pass its root to bind.
 * bind finds the three children in order and throws NullPointerException naming the first missing
 * one. The binding is built only when all three are present.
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
 * Binds R.layout.layout_gift_wall_head_contribute: the gift wall's top contributor above its gifts.
 */
public final class LayoutGiftWallHeadContributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvValue;

  /**
   * Fields are final; bind supplies the avatar first and then the two TextViews, and because both
   * TextViews share a type, swapping tvNick and tvValue in that call would compile.
   */
  private LayoutGiftWallHeadContributeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView tvNick, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNick = tvNick;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftWallHeadContributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftWallHeadContributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is a separate addView so bind always
    // gets the inflated root.
    View root = inflater.inflate(R.layout.layout_gift_wall_head_contribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftWallHeadContributeBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is iv_avatar, tv_nick, tv_value; id keeps the last id tried, which after a
    // break is the missing one.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only when none of the three lookups returned null.
      return new LayoutGiftWallHeadContributeBinding((LinearLayout) rootView, ivAvatar, tvNick, tvValue);
    }
    // Example: with tv_value missing, the message ends in id/tv_value; with iv_avatar missing, it
    // names iv_avatar even if the others are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
