/*
 * Maps the confession content layout to ten typed child views: two avatar images with their nick
 * texts, a gift image, content and publish-time texts, and three wall_ views. The inflate
 * overloads create the view tree and forward its root to bind. bind resolves each id in turn and
 * constructs the binding only once all ten are found; otherwise it throws NullPointerException
 * naming the missing id. The fields are final and are set only through the private constructor.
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
 * Binding for R.layout.layout_confession_content.
 */
public final class LayoutConfessionContentBinding implements ViewBinding {
  /**
   * Holds the root cast to LinearLayout in bind; a root of any other class makes bind fail with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivLoverAvatar;

  @NonNull
  public final TextView tvLoverNick;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView wallBadge;

  @NonNull
  public final ImageView wallMenu;

  @NonNull
  public final TextView wallCounter;

  @NonNull
  public final TextView tvPublishTime;

  /**
   * Several neighbouring parameters share a type (ivGift and ivLoverAvatar, wallBadge and
   * wallMenu, tvLoverNick and tvContent), so reordering the arguments in bind would still compile
   * but would swap those views.
   */
  private LayoutConfessionContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvNick, @NonNull ImageView ivGift, @NonNull ImageView ivLoverAvatar, @NonNull TextView tvLoverNick, @NonNull TextView tvContent, @NonNull ImageView wallBadge, @NonNull ImageView wallMenu, @NonNull TextView wallCounter, @NonNull TextView tvPublishTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNick = tvNick;
    this.ivGift = ivGift;
    this.ivLoverAvatar = ivLoverAvatar;
    this.tvLoverNick = tvLoverNick;
    this.tvContent = tvContent;
    this.wallBadge = wallBadge;
    this.wallMenu = wallMenu;
    this.wallCounter = wallCounter;
    this.tvPublishTime = tvPublishTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching.
   */
  @NonNull
  public static LayoutConfessionContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfessionContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params and never attaches the view itself,
    // so bind always sees the layout root. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_confession_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfessionContentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, after a break, it identifies the child that was
    // not found.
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

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_lover_avatar;
      ImageView ivLoverAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivLoverAvatar == null) {
        break missingId;
      }

      id = R.id.tv_lover_nick;
      TextView tvLoverNick = ViewBindings.findChildViewById(rootView, id);
      if (tvLoverNick == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The three wall_ views are required like the rest; a layout lacking wall_badge makes bind
      // throw even when every other view is present.
      id = R.id.wall_badge;
      ImageView wallBadge = ViewBindings.findChildViewById(rootView, id);
      if (wallBadge == null) {
        break missingId;
      }

      id = R.id.wall_menu;
      ImageView wallMenu = ViewBindings.findChildViewById(rootView, id);
      if (wallMenu == null) {
        break missingId;
      }

      id = R.id.wall_counter;
      TextView wallCounter = ViewBindings.findChildViewById(rootView, id);
      if (wallCounter == null) {
        break missingId;
      }

      id = R.id.tv_publish_time;
      TextView tvPublishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishTime == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new LayoutConfessionContentBinding((LinearLayout) rootView, ivAvatar, tvNick, ivGift, ivLoverAvatar, tvLoverNick, tvContent, wallBadge, wallMenu, wallCounter, tvPublishTime);
    }
    // Example: if only tv_publish_time is absent, the first nine checks pass, the last one breaks,
    // and the message ends in id/tv_publish_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
