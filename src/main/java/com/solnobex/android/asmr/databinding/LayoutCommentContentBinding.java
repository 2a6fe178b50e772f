/*
 * Turns an inflated comment row into typed references to its nine child views, so callers don't
 * repeat findViewById. Both inflate overloads inflate R.layout.layout_comment_content and pass the
 * root to bind. bind looks up each child id in a fixed order and hands the views to the private
 * constructor; code that already holds an inflated view calls bind directly. Every field is
 * assigned once in the constructor and is non-null afterwards, because bind throws rather than
 * build a binding with a view missing.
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
 * Binding for R.layout.layout_comment_content.
 */
public final class LayoutCommentContentBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the given root to LinearLayout, so a root of another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvAnchorTag;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvReplyCount;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final TextView tvLikeCount;

  private LayoutCommentContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull ImageView ivVip, @NonNull TextView tvNick, @NonNull TextView tvAnchorTag, @NonNull TextView tvContent, @NonNull TextView tvTime, @NonNull TextView tvReplyCount, @NonNull ImageView ivLike, @NonNull TextView tvLikeCount) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivVip = ivVip;
    this.tvNick = tvNick;
    this.tvAnchorTag = tvAnchorTag;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvReplyCount = tvReplyCount;
    this.ivLike = ivLike;
    this.tvLikeCount = tvLikeCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static LayoutCommentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // adding the view. Adding is done separately below, so bind always receives the layout's own
    // root and not the parent. When attachToParent is true a non-null parent is needed, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.layout_comment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first missing
    // view. The lookups run in field order, so if both tv_time and iv_like are missing, the error
    // names tv_time.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_anchor_tag;
      TextView tvAnchorTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorTag == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_reply_count;
      TextView tvReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyCount == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new LayoutCommentContentBinding((LinearLayout) rootView, ivAvatar, ivVip, tvNick, tvAnchorTag, tvContent, tvTime, tvReplyCount, ivLike, tvLikeCount);
    }
    // Example: a layout without tv_reply_count passes the first six checks and breaks with id set
    // to R.id.tv_reply_count, so the message ends in id/tv_reply_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
