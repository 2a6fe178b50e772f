/*
 * Collects the first-charge dialog's thirteen child views under its ConstraintLayout root: five
 * image views, a RecyclerView, three Space spacers, two text views and two plain Views. inflate
 * creates the dialog_first_charge tree and delegates to bind. bind resolves every child by ID in
 * field order and throws on the first one absent. Only a fully resolved set reaches the private
 * constructor, so every public field is non-null.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

public final class DialogFirstChargeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting the view it receives, so that view must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivGiftBg;

  @NonNull
  public final ImageView ivListTitle;

  @NonNull
  public final ImageView ivListValue;

  @NonNull
  public final RecyclerView rvList;

  /**
   * The Space views are required as well, so removing a spacer from the layout makes bind throw.
   */
  @NonNull
  public final Space spaceAction;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spacePanelValue;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvGift;

  /**
   * Declared as plain View, so any widget class with this ID is accepted.
   */
  @NonNull
  public final View vFrame;

  @NonNull
  public final View vListPanel;

  /**
   * Private; the only caller is bind, after all thirteen lookups have succeeded.
   */
  private DialogFirstChargeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivGift, @NonNull ImageView ivGiftBg, @NonNull ImageView ivListTitle,
      @NonNull ImageView ivListValue, @NonNull RecyclerView rvList, @NonNull Space spaceAction,
      @NonNull Space spaceBottom, @NonNull Space spacePanelValue, @NonNull TextView tvAction,
      @NonNull TextView tvGift, @NonNull View vFrame, @NonNull View vListPanel) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivGift = ivGift;
    this.ivGiftBg = ivGiftBg;
    this.ivListTitle = ivListTitle;
    this.ivListValue = ivListValue;
    this.rvList = rvList;
    this.spaceAction = spaceAction;
    this.spaceBottom = spaceBottom;
    this.spacePanelValue = spacePanelValue;
    this.tvAction = tvAction;
    this.tvGift = tvGift;
    this.vFrame = vFrame;
    this.vListPanel = vListPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout params on the root are ignored until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the returned view is the inflated root, not parent. bind needs
    // that root, and the optional addView follows.
    View root = inflater.inflate(R.layout.dialog_first_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstChargeBinding bind(@NonNull View rootView) {
    int id;
    // Each step saves its ID in id before looking up, so a break carries the failing ID out.
    // Example: with v_frame and v_list_panel both gone, v_frame is checked first and is the one
    // named.
    missingId: {
      id = R.id.iv_close;
      // A view under this ID whose class is not ImageView throws ClassCastException here instead
      // of returning null.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_gift_bg;
      ImageView ivGiftBg = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftBg == null) {
        break missingId;
      }

      id = R.id.iv_list_title;
      ImageView ivListTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivListTitle == null) {
        break missingId;
      }

      id = R.id.iv_list_value;
      ImageView ivListValue = ViewBindings.findChildViewById(rootView, id);
      if (ivListValue == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.space_action;
      Space spaceAction = ViewBindings.findChildViewById(rootView, id);
      if (spaceAction == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.space_panel_value;
      Space spacePanelValue = ViewBindings.findChildViewById(rootView, id);
      if (spacePanelValue == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      TextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.v_frame;
      View vFrame = ViewBindings.findChildViewById(rootView, id);
      if (vFrame == null) {
        break missingId;
      }

      id = R.id.v_list_panel;
      View vListPanel = ViewBindings.findChildViewById(rootView, id);
      if (vListPanel == null) {
        break missingId;
      }

      return new DialogFirstChargeBinding((ConstraintLayout) rootView, ivClose, ivGift, ivGiftBg,
          ivListTitle, ivListValue, rvList, spaceAction, spaceBottom, spacePanelValue, tvAction,
          tvGift, vFrame, vListPanel);
    }
    // getResourceName maps the numeric ID back to its resource name for the message, and the
    // exception thrown is a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
