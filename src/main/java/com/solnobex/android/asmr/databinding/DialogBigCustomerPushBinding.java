/*
 * Gives typed access to a dialog layout: a FrameLayout root with two ImageViews and nine
 * TextViews, among them btnChat. inflate builds the tree and passes its root to bind, which may
 * also wrap a root inflated elsewhere. bind looks up the eleven views by id in declaration order
 * and builds the binding only when every one is present. The first missing view ends the search
 * with a NullPointerException naming its id.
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
 * Binding for R.layout.dialog_big_customer_push: the root and one reference per view the screen's code uses.
 */
public final class DialogBigCustomerPushBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarBg;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvDemand;

  @NonNull
  public final TextView tvGenderAge;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvPushUser;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView btnChat;

  /**
   * Nine of the eleven view parameters are TextViews, so the positional call in bind must keep
   * this exact order, or views would land in the wrong fields without a compile error.
   */
  private DialogBigCustomerPushBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarBg,
      @NonNull TextView tvChannel,
      @NonNull TextView tvDemand,
      @NonNull TextView tvGenderAge,
      @NonNull TextView tvId,
      @NonNull TextView tvJob,
      @NonNull TextView tvNick,
      @NonNull TextView tvPushUser,
      @NonNull TextView tvRemark,
      @NonNull TextView btnChat) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarBg = ivAvatarBg;
    this.tvChannel = tvChannel;
    this.tvDemand = tvDemand;
    this.tvGenderAge = tvGenderAge;
    this.tvId = tvId;
    this.tvJob = tvJob;
    this.tvNick = tvNick;
    this.tvPushUser = tvPushUser;
    this.tvRemark = tvRemark;
    this.btnChat = btnChat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBigCustomerPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBigCustomerPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the parent only supplies layout
    // parameters and addView below does the attaching; a null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_big_customer_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBigCustomerPushBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before its lookup, so the break out of this labelled block carries the
    // id of the first missing view to the message; lookups after it never run.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.iv_avatar_bg;
      ImageView ivAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarBg == null) {
        break missingId;
      }
      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }
      id = R.id.tv_demand;
      TextView tvDemand = ViewBindings.findChildViewById(rootView, id);
      if (tvDemand == null) {
        break missingId;
      }
      id = R.id.tv_gender_age;
      TextView tvGenderAge = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderAge == null) {
        break missingId;
      }
      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }
      id = R.id.tv_job;
      TextView tvJob = ViewBindings.findChildViewById(rootView, id);
      if (tvJob == null) {
        break missingId;
      }
      // R.id.tv_nick also appears in the withdrawal screen's binding, and R.id.iv_avatar in the
      // lucky-gift dialog's; each lookup searches only under its own root, so the shared ids do
      // not collide.
      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }
      id = R.id.tv_push_user;
      TextView tvPushUser = ViewBindings.findChildViewById(rootView, id);
      if (tvPushUser == null) {
        break missingId;
      }
      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }
      // btnChat is looked up last, so its id is reported only when all ten views before it were
      // found.
      id = R.id.btn_chat;
      TextView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a FrameLayout.
      return new DialogBigCustomerPushBinding((FrameLayout) rootView, ivAvatar, ivAvatarBg, tvChannel, tvDemand, tvGenderAge, tvId, tvJob, tvNick, tvPushUser, tvRemark, btnChat);
    }
    // For example, if tvJob is the first view missing, id is R.id.tv_job and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
