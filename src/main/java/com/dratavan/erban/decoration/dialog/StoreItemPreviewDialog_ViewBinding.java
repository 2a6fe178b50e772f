/*
 * Wires a StoreItemPreviewDialog to its layout. The constructor fills nine view fields from the
 * source view and routes clicks on the description, buy and giving views to the dialog's onClick.
 * The giving view is looked up only for its listener and has no field on the dialog. unbind clears
 * the fields and the listeners once; a second call throws because the target is already null.
 */
package com.dratavan.erban.decoration.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.onichat.R;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.erban.home.widget.HeadWearView;

public class StoreItemPreviewDialog_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; null afterwards marks the binding as spent.
   */
  private StoreItemPreviewDialog target;

  private View descView;

  private View buyView;

  private View givingView;

  @UiThread
  public StoreItemPreviewDialog_ViewBinding(StoreItemPreviewDialog target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so a layout without
    // one of these views fails at bind time.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mIvHeadWear = Utils.findRequiredViewAsType(source, R.id.iv_head_wear, "field 'mIvHeadWear'", ImageView.class);
    target.headWearImg = Utils.findRequiredViewAsType(source, R.id.head_wear_img, "field 'headWearImg'", HeadWearView.class);
    target.mIvNote = Utils.findRequiredViewAsType(source, R.id.iv_note, "field 'mIvNote'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_des, "field 'mTvDes' and method 'onClick'");
    target.mTvDes = Utils.castView(view, R.id.tv_des, "field 'mTvDes'", TextView.class);
    descView = view;
    // Debouncing drops a click that comes before the listener re-enables, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGroupPrice = Utils.findRequiredViewAsType(source, R.id.group_price, "field 'mGroupPrice'", Group.class);
    target.mGroupBtnBuy = Utils.findRequiredViewAsType(source, R.id.group_btn_buy, "field 'mGroupBtnBuy'", Group.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onClick'");
    target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Found only to attach the listener; the dialog keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_giving, "method 'onClick'");
    givingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreItemPreviewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mIvHeadWear = null;
    target.headWearImg = null;
    target.mIvNote = null;
    target.mTvDes = null;
    target.mGroupPrice = null;
    target.mGroupBtnBuy = null;
    target.mTvPrice = null;
    target.mTvBuy = null;

    // Listeners are taken off through the kept view references so the views stop holding the
    // dialog.
    descView.setOnClickListener(null);
    descView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    givingView.setOnClickListener(null);
    givingView = null;
  }
}
