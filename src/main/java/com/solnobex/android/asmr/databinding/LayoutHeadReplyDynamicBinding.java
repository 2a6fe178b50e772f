/*
 * Binds the header of a dynamic's reply page: avatar, nick, owner tag, time and content, a like
 * area and a reply-count area, thirteen children under a LinearLayout root. The inflate overloads
 * inflate the layout and hand its root to bind. bind looks up each id in declaration order, stops
 * at the first one that is missing and throws NullPointerException naming it. Otherwise it passes
 * the views to the private constructor, which stores them in final fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_head_reply_dynamic.
 */
public final class LayoutHeadReplyDynamicBinding implements ViewBinding {
  /**
   * getRoot returns this cast root, not the inner replyCountLayout, even though both are
   * LinearLayouts.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView ownerTag;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvContent;

  /**
   * clLike is a ConstraintLayout container, but bind treats it like any other required child and
   * looks it up by R.id.cl_like.
   */
  @NonNull
  public final ConstraintLayout clLike;

  @NonNull
  public final ImageView ivLike;

  /**
   * ivLike and ivLikedTag are separate ImageViews with separate ids; both must exist for bind to
   * succeed.
   */
  @NonNull
  public final ImageView ivLikedTag;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvReply;

  /**
   * replyCountLayout is a LinearLayout found by R.id.reply_count_layout and stored alongside the
   * tvReplyCount text.
   */
  @NonNull
  public final LinearLayout replyCountLayout;

  @NonNull
  public final TextView tvReplyCount;

  @NonNull
  public final TextView tvReplyTitle;

  /**
   * Arguments must arrive in the same order bind passes them. Many share a type (five TextViews
   * before clLike, four after ivLikedTag), so a reordered call would compile but mix up views.
   */
  private LayoutHeadReplyDynamicBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvNick, @NonNull TextView ownerTag, @NonNull TextView tvTime, @NonNull TextView tvContent, @NonNull ConstraintLayout clLike, @NonNull ImageView ivLike, @NonNull ImageView ivLikedTag, @NonNull TextView tvLikeCount, @NonNull TextView tvReply, @NonNull LinearLayout replyCountLayout, @NonNull TextView tvReplyCount, @NonNull TextView tvReplyTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNick = tvNick;
    this.ownerTag = ownerTag;
    this.tvTime = tvTime;
    this.tvContent = tvContent;
    this.clLike = clLike;
    this.ivLike = ivLike;
    this.ivLikedTag = ivLikedTag;
    this.tvLikeCount = tvLikeCount;
    this.tvReply = tvReply;
    this.replyCountLayout = replyCountLayout;
    this.tvReplyCount = tvReplyCount;
    this.tvReplyTitle = tvReplyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and not attaching.
   */
  @NonNull
  public static LayoutHeadReplyDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeadReplyDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; addView below attaches it when asked, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.layout_head_reply_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeadReplyDynamicBinding bind(@NonNull View rootView) {
    int id;
    // The order of the thirteen lookups decides which id is reported: with owner_tag and tv_reply
    // both missing, the error names owner_tag.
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

      id = R.id.owner_tag;
      TextView ownerTag = ViewBindings.findChildViewById(rootView, id);
      if (ownerTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The container's lookup comes before the views listed after it, so a layout missing cl_like
      // fails here before ivLike is checked.
      id = R.id.cl_like;
      ConstraintLayout clLike = ViewBindings.findChildViewById(rootView, id);
      if (clLike == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_liked_tag;
      ImageView ivLikedTag = ViewBindings.findChildViewById(rootView, id);
      if (ivLikedTag == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      // reply_count_layout is checked before tv_reply_count and tv_reply_title, so removing that
      // container from the layout is reported under its own id first.
      id = R.id.reply_count_layout;
      LinearLayout replyCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyCountLayout == null) {
        break missingId;
      }

      id = R.id.tv_reply_count;
      TextView tvReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyCount == null) {
        break missingId;
      }

      id = R.id.tv_reply_title;
      TextView tvReplyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found their views; the cast requires the root to be
      // a LinearLayout.
      return new LayoutHeadReplyDynamicBinding((LinearLayout) rootView, ivAvatar, tvNick, ownerTag, tvTime, tvContent, clLike, ivLike, ivLikedTag, tvLikeCount, tvReply, replyCountLayout, tvReplyCount, tvReplyTitle);
    }
    // Example: if only tv_reply_title is missing, twelve checks pass, the last one breaks, and the
    // message ends in id/tv_reply_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
