/*
 * Gives typed access to the dynamic gift dialog's views: a CircleImageView, a RecyclerView, three
 * image views, six text views and one plain View. inflate creates the dialog_dynamic_gift tree and
 * calls bind. bind fetches all twelve children by ID, fails fast on the first absent one, and
 * stores them with the ConstraintLayout root in final fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;
import com.dratavan.erban.common.widget.CircleImageView;

public final class DialogDynamicGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CircleImageView, so the layout entry with this ID must be that class or a subclass,
   * or bind fails on the cast.
   */
  @NonNull
  public final CircleImageView cirImg;

  @NonNull
  public final TextView giftNumberText;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final ImageView ivGiftNumberOptions;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvGiftWalletOverage;

  @NonNull
  public final TextView tvGiveTitle;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvRemainingSum;

  @NonNull
  public final TextView tvSend;

  /**
   * Declared as ImageView, unlike viewSendBackground, which accepts any View.
   */
  @NonNull
  public final ImageView viewBackground;

  /**
   * Typed as plain View, so any widget class under this ID satisfies bind.
   */
  @NonNull
  public final View viewSendBackground;

  /**
   * Reachable only from bind, which has already checked all twelve arguments for null.
   */
  private DialogDynamicGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView cirImg, @NonNull TextView giftNumberText,
      @NonNull ImageView ivCoin, @NonNull ImageView ivGiftNumberOptions,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvGiftWalletOverage,
      @NonNull TextView tvGiveTitle, @NonNull TextView tvNick, @NonNull TextView tvRemainingSum,
      @NonNull TextView tvSend, @NonNull ImageView viewBackground,
      @NonNull View viewSendBackground) {
    this.rootView = rootView;
    this.cirImg = cirImg;
    this.giftNumberText = giftNumberText;
    this.ivCoin = ivCoin;
    this.ivGiftNumberOptions = ivGiftNumberOptions;
    this.recyclerView = recyclerView;
    this.tvGiftWalletOverage = tvGiftWalletOverage;
    this.tvGiveTitle = tvGiveTitle;
    this.tvNick = tvNick;
    this.tvRemainingSum = tvRemainingSum;
    this.tvSend = tvSend;
    this.viewBackground = viewBackground;
    this.viewSendBackground = viewSendBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDynamicGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's XML layout params are dropped until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDynamicGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand lets bind run on the inflated root
    // itself, not on parent, which is what inflate would return if it attached.
    View root = inflater.inflate(R.layout.dialog_dynamic_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDynamicGiftBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so the ID reported on failure is the first absent one
    // in this order, from cir_img through view_send_background.
    missingId: {
      id = R.id.cir_img;
      // findChildViewById returns null when nothing matches. A match of another class instead
      // throws ClassCastException at this assignment.
      CircleImageView cirImg = ViewBindings.findChildViewById(rootView, id);
      if (cirImg == null) {
        break missingId;
      }

      id = R.id.gift_number_text;
      TextView giftNumberText = ViewBindings.findChildViewById(rootView, id);
      if (giftNumberText == null) {
        break missingId;
      }

      id = R.id.iv_coin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.iv_gift_number_options;
      ImageView ivGiftNumberOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftNumberOptions == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_gift_wallet_overage;
      TextView tvGiftWalletOverage = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftWalletOverage == null) {
        break missingId;
      }

      id = R.id.tv_give_title;
      TextView tvGiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveTitle == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_remaining_sum;
      TextView tvRemainingSum = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingSum == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.view_background;
      ImageView viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_send_background;
      View viewSendBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewSendBackground == null) {
        break missingId;
      }

      return new DialogDynamicGiftBinding((ConstraintLayout) rootView, cirImg, giftNumberText,
          ivCoin, ivGiftNumberOptions, recyclerView, tvGiftWalletOverage, tvGiveTitle, tvNick,
          tvRemainingSum, tvSend, viewBackground, viewSendBackground);
    }
    // getResourceName turns the numeric ID into its full resource name, such as one ending in
    // id/tv_send if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
