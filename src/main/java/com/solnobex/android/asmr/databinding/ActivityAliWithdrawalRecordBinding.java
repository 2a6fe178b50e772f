/*
 * View binding for the withdrawal-record layout. bind looks up twelve required children by id in a
 * fixed order and builds the binding only when all are found; otherwise it throws a
 * NullPointerException naming the first missing one. Both inflate methods inflate the layout and
 * hand the root to bind, so every path goes through the same checks.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_ali_withdrawal_record. The Alipay withdrawal records: account, total, the day picked and the paged list.
 */
public final class ActivityAliWithdrawalRecordBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the given root to ConstraintLayout, so a
   * root of another type fails with a ClassCastException once all lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView tvUserNumber;

  @NonNull
  public final TextView tvAliChange;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so those
   * views can be shown or hidden together.
   */
  @NonNull
  public final Group groupAliAccount;

  private ActivityAliWithdrawalRecordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull ImageView ivTip, @NonNull TextView tvUserNumber, @NonNull TextView tvAliChange, @NonNull TextView tvTotalAmount, @NonNull TextView tvDate, @NonNull ImageView ivDate, @NonNull TextView tvToday, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull Group groupAliAccount) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.ivTip = ivTip;
    this.tvUserNumber = tvUserNumber;
    this.tvAliChange = tvAliChange;
    this.tvTotalAmount = tvTotalAmount;
    this.tvDate = tvDate;
    this.ivDate = ivDate;
    this.tvToday = tvToday;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.groupAliAccount = groupAliAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Has no parent, so the inflated root's layout_ attributes are dropped and the view is not
   * attached.
   */
  @NonNull
  public static ActivityAliWithdrawalRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAliWithdrawalRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so bind receives the layout's own root rather than
    // the parent. The parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_ali_withdrawal_record, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAliWithdrawalRecordBinding bind(@NonNull View rootView) {
    // The first absent view breaks out with id naming it.
    int id;
    missingId: {
      id = R.id.iv_back;
      // findChildViewById searches the root's descendants and returns null when none has the id;
      // the root itself is not matched.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.tv_user_number;
      TextView tvUserNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNumber == null) {
        break missingId;
      }

      id = R.id.tv_ali_change;
      TextView tvAliChange = ViewBindings.findChildViewById(rootView, id);
      if (tvAliChange == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // For example, if tv_date is absent, the lookups after it never run, and the exception names
      // tv_date even when later views are missing too.
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.iv_date;
      ImageView ivDate = ViewBindings.findChildViewById(rootView, id);
      if (ivDate == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.group_ali_account;
      Group groupAliAccount = ViewBindings.findChildViewById(rootView, id);
      if (groupAliAccount == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed.
      return new ActivityAliWithdrawalRecordBinding((ConstraintLayout) rootView, ivBack, tvTitle, ivTip, tvUserNumber, tvAliChange, tvTotalAmount, tvDate, ivDate, tvToday, refreshLayout, recyclerView, groupAliAccount);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
