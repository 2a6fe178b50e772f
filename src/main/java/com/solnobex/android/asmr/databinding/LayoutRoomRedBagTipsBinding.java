/*
 * Resolves four views of layout_room_red_bag_tips under a FrameLayout root: two ImageViews and two
 * TextViews. Callers either use inflate, which creates the tree and passes it to bind, or call
 * bind directly on a tree they already hold. Either way bind checks every ID in turn, and the
 * constructor only stores what bind found.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_room_red_bag_tips.
 */
public final class LayoutRoomRedBagTipsBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so that getRoot can return the concrete class; bind casts the given root
   * to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAllServiceTag;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvRedBagCount;

  private LayoutRoomRedBagTipsBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAvatar, @NonNull ImageView ivAllServiceTag, @NonNull TextView tvCountDown, @NonNull TextView tvRedBagCount) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAllServiceTag = ivAllServiceTag;
    this.tvCountDown = tvCountDown;
    this.tvRedBagCount = tvRedBagCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomRedBagTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomRedBagTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching, when requested, happens through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_room_red_bag_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomRedBagTipsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so when a lookup returns null and breaks, id names exactly
    // that view for the error message.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_all_service_tag;
      ImageView ivAllServiceTag = ViewBindings.findChildViewById(rootView, id);
      if (ivAllServiceTag == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_red_bag_count;
      TextView tvRedBagCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRedBagCount == null) {
        break missingId;
      }

      // All four lookups succeeded at this point; a root that is not a FrameLayout fails at this
      // cast with ClassCastException.
      return new LayoutRoomRedBagTipsBinding((FrameLayout) rootView, ivAvatar, ivAllServiceTag, tvCountDown, tvRedBagCount);
    }
    // Converts the failing numeric ID into its resource name so that the exception points at the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
