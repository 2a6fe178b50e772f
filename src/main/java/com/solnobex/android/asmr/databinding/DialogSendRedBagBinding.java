/*
 * Binds dialog_send_red_bag: a LinearLayout root with close and help ImageViews, a CommonTabLayout
 * from com.flyco.tablayout, an EditText, a tips TextView, a nested LinearLayout and a send
 * ImageView. Inflation always detaches first and optionally adds to a parent. bind then checks the
 * seven ids in order and builds the holder, or throws NullPointerException naming the first
 * missing one.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.flyco.tablayout.CommonTabLayout;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.dialog_send_red_bag.
 */
public final class DialogSendRedBagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView ivHelp;

  /**
   * The lookup returns whatever view has tab_layout, cast to CommonTabLayout at assignment, so a
   * different widget class under that id throws ClassCastException.
   */
  @NonNull
  public final CommonTabLayout tabLayout;

  /**
   * Only the EditText reference is held; nothing in this class reads or checks its text.
   */
  @NonNull
  public final EditText etAmount;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final LinearLayout layoutAllService;

  @NonNull
  public final ImageView ivSend;

  private DialogSendRedBagBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn, @NonNull ImageView ivHelp, @NonNull CommonTabLayout tabLayout, @NonNull EditText etAmount, @NonNull TextView tvTips, @NonNull LinearLayout layoutAllService, @NonNull ImageView ivSend) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.ivHelp = ivHelp;
    this.tabLayout = tabLayout;
    this.etAmount = etAmount;
    this.tvTips = tvTips;
    this.layoutAllService = layoutAllService;
    this.ivSend = ivSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendRedBagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendRedBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. addView then
    // attaches it when requested and fails on a null parent.
    View root = inflater.inflate(R.layout.dialog_send_red_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendRedBagBinding bind(@NonNull View rootView) {
    int id;
    // A break from any of the seven checks leaves id at the failing lookup. For example, id is
    // et_amount when close_btn, iv_help and tab_layout were found but et_amount was not.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.layout_all_service;
      LinearLayout layoutAllService = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllService == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      // The LinearLayout cast here applies to the root; layoutAllService is a separate
      // LinearLayout found by its own id.
      return new DialogSendRedBagBinding((LinearLayout) rootView, closeBtn, ivHelp, tabLayout, etAmount, tvTips, layoutAllService, ivSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
