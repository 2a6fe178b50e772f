/*
 * Gives typed access to a dialog layout whose FrameLayout root holds an ImageView, ivAvatar, and
 * two TextViews, tvLevel and tvTips. inflate produces the view tree and passes its root to bind,
 * which can also be called on a root inflated elsewhere. bind finds the three views by id in turn
 * and throws a NullPointerException naming the first one missing, so a constructed binding has no
 * null fields.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.dialog_all_service_lucky_gift: the root and one reference per view the screen's code uses.
 */
public final class DialogAllServiceLuckyGiftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvTips;

  /**
   * Argument order must match the call in bind; tvLevel and tvTips share a type, so swapping them
   * would still compile.
   */
  private DialogAllServiceLuckyGiftBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivAvatar,
      @NonNull TextView tvLevel,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvLevel = tvLevel;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAllServiceLuckyGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAllServiceLuckyGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout parameters;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_all_service_lucky_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAllServiceLuckyGiftBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves the first missing view's id; with all
    // three absent, that is R.id.iv_avatar.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a FrameLayout.
      return new DialogAllServiceLuckyGiftBinding((FrameLayout) rootView, ivAvatar, tvLevel, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
