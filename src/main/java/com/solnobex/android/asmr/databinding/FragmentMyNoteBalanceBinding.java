/*
 * Binds the note balance layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_my_note_balance and passes the root to bind. bind fetches ten required
 * children in a fixed order and gives them, with the root cast to ConstraintLayout, to the private
 * constructor. If any lookup returns null, bind skips construction and throws, naming the first
 * missing ID. Callers therefore either get a binding whose fields are all non-null or get no
 * binding.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jude.rollviewpager.RollPagerView;
import com.solnobex.android.asmr.R;

public final class FragmentMyNoteBalanceBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the public fields below are the layout's children, not the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bgCharge, ivWalletNoteBackground and viewHolder are typed as plain View, so any widget type
   * with those IDs satisfies the lookup.
   */
  @NonNull
  public final View bgCharge;

  @NonNull
  public final Button btnChargeNow;

  @NonNull
  public final View ivWalletNoteBackground;

  @NonNull
  public final ImageView ivWalletNoteIcon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * RollPagerView comes from an external library and, like the other fields, is stored exactly as
   * the lookup returned it.
   */
  @NonNull
  public final RollPagerView rollView;

  @NonNull
  public final TextView tvNoteBalance;

  @NonNull
  public final TextView tvNoteBalanceTitle;

  @NonNull
  public final TextView tvTipsSel;

  @NonNull
  public final View viewHolder;

  private FragmentMyNoteBalanceBinding(@NonNull ConstraintLayout rootView, @NonNull View bgCharge,
      @NonNull Button btnChargeNow, @NonNull View ivWalletNoteBackground,
      @NonNull ImageView ivWalletNoteIcon, @NonNull RecyclerView recyclerView,
      @NonNull RollPagerView rollView, @NonNull TextView tvNoteBalance,
      @NonNull TextView tvNoteBalanceTitle, @NonNull TextView tvTipsSel,
      @NonNull View viewHolder) {
    this.rootView = rootView;
    this.bgCharge = bgCharge;
    this.btnChargeNow = btnChargeNow;
    this.ivWalletNoteBackground = ivWalletNoteBackground;
    this.ivWalletNoteIcon = ivWalletNoteIcon;
    this.recyclerView = recyclerView;
    this.rollView = rollView;
    this.tvNoteBalance = tvNoteBalance;
    this.tvNoteBalanceTitle = tvNoteBalanceTitle;
    this.tvTipsSel = tvTipsSel;
    this.viewHolder = viewHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyNoteBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to work out layout params; attachToRoot is false so inflate returns
    // the new root. Attaching is then done by addView, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_note_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyNoteBalanceBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in field order, and the first null ends the search. For example, if both
    // roll_view and tv_tips_sel are absent, the exception names rollView's ID because it is
    // checked earlier, and tv_tips_sel is never looked up.
    missingId: {
      id = R.id.bgCharge;
      View bgCharge = ViewBindings.findChildViewById(rootView, id);
      if (bgCharge == null) {
        break missingId;
      }

      id = R.id.btn_charge_now;
      Button btnChargeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnChargeNow == null) {
        break missingId;
      }

      id = R.id.iv_wallet_note_background;
      View ivWalletNoteBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivWalletNoteBackground == null) {
        break missingId;
      }

      id = R.id.iv_wallet_note_icon;
      ImageView ivWalletNoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWalletNoteIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rollView;
      RollPagerView rollView = ViewBindings.findChildViewById(rootView, id);
      if (rollView == null) {
        break missingId;
      }

      id = R.id.tv_note_balance;
      TextView tvNoteBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteBalance == null) {
        break missingId;
      }

      id = R.id.tv_note_balance_title;
      TextView tvNoteBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips_sel;
      TextView tvTipsSel = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsSel == null) {
        break missingId;
      }

      id = R.id.view_holder;
      View viewHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewHolder == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException instead of the missing-view exception.
      return new FragmentMyNoteBalanceBinding((ConstraintLayout) rootView, bgCharge, btnChargeNow,
          ivWalletNoteBackground, ivWalletNoteIcon, recyclerView, rollView, tvNoteBalance,
          tvNoteBalanceTitle, tvTipsSel, viewHolder);
    }
    // id still holds the ID whose lookup failed, and getResourceName converts it to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
