/*
 * Ties the views of the activity_nim_add_black_list layout to typed public fields, so callers do
 * not have to look each one up by id. A caller either uses inflate, which builds the view tree
 * from the layout and hands its root to bind, or calls bind directly on a tree it already has.
 * bind finds each required child by id in a fixed order and passes them all to the private
 * constructor, which only stores them. If any child is absent, no binding is built and bind throws
 * instead.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;
import com.dratavan.erban.base.TitleBar;
import com.dratavan.xchat_android_library.widget.IOSSwitchView;

/**
 * Holds one final reference for each required view of the layout. All of them are set once in the
 * constructor and never reassigned, so a binding stays tied to the tree it was built from.
 */
public final class ActivityNimAddBlackListBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot. bind fills it by casting the view it
   * is given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView imgBlackBgMore;

  @NonNull
  public final AppCompatImageView imgChatBgMore;

  @NonNull
  public final AppCompatImageView imgRemarkBgMore;

  @NonNull
  public final AppCompatImageView imgReportBgMore;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final IOSSwitchView svTop;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvAddBlackList;

  @NonNull
  public final AppCompatTextView tvChatBackground;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRemark;

  @NonNull
  public final AppCompatTextView tvReport;

  @NonNull
  public final AppCompatTextView tvUser;

  @NonNull
  public final View viewBlackBackground;

  @NonNull
  public final View viewChatBackground;

  @NonNull
  public final View viewMoveTop;

  @NonNull
  public final View viewRemarkBackground;

  @NonNull
  public final View viewReportBackground;

  @NonNull
  public final View viewUser;

  /**
   * Private, so an instance can only exist after bind has found every view. The arguments arrive
   * in the same order that bind looks the views up.
   */
  private ActivityNimAddBlackListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView imgBlackBgMore, @NonNull AppCompatImageView imgChatBgMore,
      @NonNull AppCompatImageView imgRemarkBgMore, @NonNull AppCompatImageView imgReportBgMore,
      @NonNull AppCompatImageView ivAvatar, @NonNull IOSSwitchView svTop,
      @NonNull TitleBar titleBar, @NonNull AppCompatTextView tvAddBlackList,
      @NonNull AppCompatTextView tvChatBackground, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRemark, @NonNull AppCompatTextView tvReport,
      @NonNull AppCompatTextView tvUser, @NonNull View viewBlackBackground,
      @NonNull View viewChatBackground, @NonNull View viewMoveTop,
      @NonNull View viewRemarkBackground, @NonNull View viewReportBackground,
      @NonNull View viewUser) {
    this.rootLayout = rootLayout;
    this.imgBlackBgMore = imgBlackBgMore;
    this.imgChatBgMore = imgChatBgMore;
    this.imgRemarkBgMore = imgRemarkBgMore;
    this.imgReportBgMore = imgReportBgMore;
    this.ivAvatar = ivAvatar;
    this.svTop = svTop;
    this.titleBar = titleBar;
    this.tvAddBlackList = tvAddBlackList;
    this.tvChatBackground = tvChatBackground;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
    this.tvReport = tvReport;
    this.tvUser = tvUser;
    this.viewBlackBackground = viewBlackBackground;
    this.viewChatBackground = viewChatBackground;
    this.viewMoveTop = viewMoveTop;
    this.viewRemarkBackground = viewRemarkBackground;
    this.viewReportBackground = viewReportBackground;
    this.viewUser = viewUser;
  }

  /**
   * Returns the same view that bind received, which is the one to place on screen or into a
   * parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes have no parent
   * to be resolved against.
   */
  @NonNull
  public static ActivityNimAddBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNimAddBlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it.
    // attachToRoot is false and attaching is done below by hand, so bind always gets the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_nim_add_black_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in declaration order and stop at the first absent view. For example, if every view
   * up to tv_add_black_list is found but tv_chat_background is not, id still holds
   * R.id.tv_chat_background when the block is left, so that name goes into the exception.
   */
  @NonNull
  public static ActivityNimAddBlackListBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Leaving the block means the view with the current id is missing.
    missingId: {
      id = R.id.img_black_bg_more;
      // ViewBindings.findChildViewById searches only below rootView, so rootView itself never
      // matches any of these ids.
      AppCompatImageView imgBlackBgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgBlackBgMore == null) {
        break missingId;
      }

      id = R.id.img_chat_bg_more;
      AppCompatImageView imgChatBgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgChatBgMore == null) {
        break missingId;
      }

      id = R.id.img_remark_bg_more;
      AppCompatImageView imgRemarkBgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgRemarkBgMore == null) {
        break missingId;
      }

      id = R.id.img_report_bg_more;
      AppCompatImageView imgReportBgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgReportBgMore == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.sv_top;
      IOSSwitchView svTop = ViewBindings.findChildViewById(rootView, id);
      if (svTop == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add_black_list;
      AppCompatTextView tvAddBlackList = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBlackList == null) {
        break missingId;
      }

      id = R.id.tv_chat_background;
      AppCompatTextView tvChatBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvChatBackground == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      AppCompatTextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_report;
      AppCompatTextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_user;
      AppCompatTextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.view_black_background;
      View viewBlackBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBlackBackground == null) {
        break missingId;
      }

      id = R.id.view_chat_background;
      View viewChatBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewChatBackground == null) {
        break missingId;
      }

      id = R.id.view_move_top;
      View viewMoveTop = ViewBindings.findChildViewById(rootView, id);
      if (viewMoveTop == null) {
        break missingId;
      }

      id = R.id.view_remark_background;
      View viewRemarkBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewRemarkBackground == null) {
        break missingId;
      }

      id = R.id.view_report_background;
      View viewReportBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewReportBackground == null) {
        break missingId;
      }

      id = R.id.view_user;
      View viewUser = ViewBindings.findChildViewById(rootView, id);
      if (viewUser == null) {
        break missingId;
      }

      // rootView must really be a ConstraintLayout. Any other root type fails this cast with a
      // ClassCastException, even when every child was found.
      return new ActivityNimAddBlackListBinding((ConstraintLayout) rootView, imgBlackBgMore,
          imgChatBgMore, imgRemarkBgMore, imgReportBgMore, ivAvatar, svTop, titleBar, tvAddBlackList,
          tvChatBackground, tvName, tvRemark, tvReport, tvUser, viewBlackBackground,
          viewChatBackground, viewMoveTop, viewRemarkBackground, viewReportBackground, viewUser);
    }
    // Reached only through a break. It turns the failing id into its full resource name for the
    // message, and getResourceName itself throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
