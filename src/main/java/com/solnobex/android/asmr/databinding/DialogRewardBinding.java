/*
 * Binds the reward dialog layout and exposes eight required children: a close image, a gift image
 * over its background image, two task-center texts, a tips text, a title and a plain frame View.
 * The callers use inflate, or bind on a view tree that already exists. Both paths run through
 * bind. bind tries each id in alphabetical order and either builds the binding with every field
 * set or throws naming the first absent id, so a binding never holds a null view.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

public final class DialogRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final ImageView giftBackground;

  @NonNull
  public final TextView taskCenterText;

  @NonNull
  public final TextView taskCenterRedText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView titleText;

  /**
   * The frame is typed as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View frameView;

  private DialogRewardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView giftImage, @NonNull ImageView giftBackground,
      @NonNull TextView taskCenterText, @NonNull TextView taskCenterRedText,
      @NonNull TextView tipsText, @NonNull TextView titleText, @NonNull View frameView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.giftImage = giftImage;
    this.giftBackground = giftBackground;
    this.taskCenterText = taskCenterText;
    this.taskCenterRedText = taskCenterRedText;
    this.tipsText = tipsText;
    this.titleText = titleText;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout params from the layout file are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the binding's root is always this layout, then attaches it
    // manually when asked; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error names the first missing view.
    int id;
    // Lookups run in alphabetical order of id name, so when several views are missing the message
    // names the alphabetically first one, for example iv_gift_bg before tv_title.
    missingId: {
      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.iv_gift_bg;
      ImageView giftBackground = ViewBindings.findChildViewById(rootView, id);
      if (giftBackground == null) {
        break missingId;
      }

      id = R.id.tv_task_center;
      TextView taskCenterText = ViewBindings.findChildViewById(rootView, id);
      if (taskCenterText == null) {
        break missingId;
      }

      // This is a separate id from tv_task_center, and each must exist independently, so the
      // layout needs both texts.
      id = R.id.tv_task_center_red;
      TextView taskCenterRedText = ViewBindings.findChildViewById(rootView, id);
      if (taskCenterRedText == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_frame;
      // Typed as View, so this check fails only when no descendant has the id, never because of
      // the view's class.
      View frameView = ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogRewardBinding((ConstraintLayout) rootView, closeButton, giftImage,
          giftBackground, taskCenterText, taskCenterRedText, tipsText, titleText, frameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
