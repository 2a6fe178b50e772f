/*
 * Binds the views of the activity_p2p_message layout to typed public fields, reached either
 * through inflate, which builds the tree and forwards its root, or through bind on an existing
 * tree. bind looks up sixteen children by id in a fixed order, stops at the first one that is
 * absent, and reports its resource name in a NullPointerException. When every lookup succeeds, the
 * private constructor stores the references unchanged next to the ConstraintLayout root. The
 * fields include a ConstraintLayout Group and a ViewStub, and both depend on the state of the tree
 * at the moment bind runs.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.nim.uikit.business.session.widget.NimEmojiTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.solnobex.android.asmr.R;

/**
 * Every field is final and set once in the constructor, so each binding belongs to exactly one
 * inflated tree.
 */
public final class ActivityP2pMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * A ConstraintLayout Group holds only the ids of other views; setting its visibility applies to
   * all of them, so it works only while it sits inside the ConstraintLayout root.
   */
  @NonNull
  public final Group groupRoomStatus;

  @NonNull
  public final ImageView imgRelationship;

  @NonNull
  public final ImageView ivAddBlackList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout messageFragmentContainer;

  @NonNull
  public final SVGAImageView svgaRoomStatus;

  @NonNull
  public final TextView tvAddBlackTip;

  @NonNull
  public final TextView tvAttention;

  @NonNull
  public final TextView tvFindHim;

  @NonNull
  public final TextView tvRelationship;

  @NonNull
  public final TextView tvRoomTitle;

  @NonNull
  public final NimEmojiTextView tvToolbarTitle;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewRoomStatus;

  @NonNull
  public final View viewStatusBg;

  /**
   * Once inflated, a ViewStub removes itself from its parent, so this field then points at a
   * detached stub and cannot be inflated a second time. bind must therefore run while the stub is
   * still in the tree, or the vs_guide lookup can fail.
   */
  @NonNull
  public final ViewStub vsGuide;

  /**
   * Private, so callers obtain instances only through bind, after every lookup has succeeded.
   */
  private ActivityP2pMessageBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Group groupRoomStatus, @NonNull ImageView imgRelationship,
      @NonNull ImageView ivAddBlackList, @NonNull ImageView ivBack,
      @NonNull FrameLayout messageFragmentContainer, @NonNull SVGAImageView svgaRoomStatus,
      @NonNull TextView tvAddBlackTip, @NonNull TextView tvAttention, @NonNull TextView tvFindHim,
      @NonNull TextView tvRelationship, @NonNull TextView tvRoomTitle,
      @NonNull NimEmojiTextView tvToolbarTitle, @NonNull View viewBackground,
      @NonNull View viewRoomStatus, @NonNull View viewStatusBg, @NonNull ViewStub vsGuide) {
    this.rootLayout = rootLayout;
    this.groupRoomStatus = groupRoomStatus;
    this.imgRelationship = imgRelationship;
    this.ivAddBlackList = ivAddBlackList;
    this.ivBack = ivBack;
    this.messageFragmentContainer = messageFragmentContainer;
    this.svgaRoomStatus = svgaRoomStatus;
    this.tvAddBlackTip = tvAddBlackTip;
    this.tvAttention = tvAttention;
    this.tvFindHim = tvFindHim;
    this.tvRelationship = tvRelationship;
    this.tvRoomTitle = tvRoomTitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.viewBackground = viewBackground;
    this.viewRoomStatus = viewRoomStatus;
    this.viewStatusBg = viewStatusBg;
    this.vsGuide = vsGuide;
  }

  /**
   * Returns the view that bind was given, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Uses no parent and no attaching, so the root's layout_ attributes are not resolved against any
   * parent.
   */
  @NonNull
  public static ActivityP2pMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityP2pMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and not the parent. Attaching,
    // if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_p2p_message, parent, false);
    // With attachToParent true, a null parent causes a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityP2pMessageBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the catch-all code after it can still read the id whose
    // lookup failed.
    int id;
    // Leaving the block means the view with the current id is missing.
    missingId: {
      // Lookups go in a fixed order. If, say, svga_room_status is absent, the block is left with
      // id set to R.id.svga_room_status, and the later views are never searched.
      id = R.id.group_room_status;
      Group groupRoomStatus = ViewBindings.findChildViewById(rootView, id);
      if (groupRoomStatus == null) {
        break missingId;
      }

      id = R.id.img_relationship;
      ImageView imgRelationship = ViewBindings.findChildViewById(rootView, id);
      if (imgRelationship == null) {
        break missingId;
      }

      id = R.id.iv_add_black_list;
      ImageView ivAddBlackList = ViewBindings.findChildViewById(rootView, id);
      if (ivAddBlackList == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.message_fragment_container;
      FrameLayout messageFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageFragmentContainer == null) {
        break missingId;
      }

      id = R.id.svga_room_status;
      SVGAImageView svgaRoomStatus = ViewBindings.findChildViewById(rootView, id);
      if (svgaRoomStatus == null) {
        break missingId;
      }

      id = R.id.tv_add_black_tip;
      TextView tvAddBlackTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBlackTip == null) {
        break missingId;
      }

      id = R.id.tv_attention;
      TextView tvAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.tv_find_him;
      TextView tvFindHim = ViewBindings.findChildViewById(rootView, id);
      if (tvFindHim == null) {
        break missingId;
      }

      id = R.id.tv_relationship;
      TextView tvRelationship = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationship == null) {
        break missingId;
      }

      id = R.id.tv_room_title;
      TextView tvRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      NimEmojiTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_room_status;
      View viewRoomStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewRoomStatus == null) {
        break missingId;
      }

      id = R.id.view_status_bg;
      View viewStatusBg = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBg == null) {
        break missingId;
      }

      id = R.id.vs_guide;
      ViewStub vsGuide = ViewBindings.findChildViewById(rootView, id);
      if (vsGuide == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException, even
      // after every child lookup succeeded.
      return new ActivityP2pMessageBinding((ConstraintLayout) rootView, groupRoomStatus,
          imgRelationship, ivAddBlackList, ivBack, messageFragmentContainer, svgaRoomStatus,
          tvAddBlackTip, tvAttention, tvFindHim, tvRelationship, tvRoomTitle, tvToolbarTitle,
          viewBackground, viewRoomStatus, viewStatusBg, vsGuide);
    }
    // Reached only by a break. It converts the stored id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
