/*
 * Wires a StoreMicHaloPreviewDialog to its layout. The constructor fills seven view fields from
 * the source view and routes description, buy and giving clicks to the dialog's onClick. unbind
 * clears those fields and the three listeners, and throws if called a second time.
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

public class StoreMicHaloPreviewDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private StoreMicHaloPreviewDialog target;

  private View descView;

  private View buyView;

  private View givingView;

  @UiThread
  public StoreMicHaloPreviewDialog_ViewBinding(StoreMicHaloPreviewDialog target, View source) {
    this.target = target;

    target.mIvHalo = Utils.findRequiredViewAsType(source, R.id.iv_halo, "field 'mIvHalo'", ImageView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    View view;
    // The error text names both the field and the click method bound to this id.
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc' and method 'onClick'");
    target.mTvDesc = Utils.castView(view, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    descView = view;
    // Debouncing lets only the first of several quick clicks through to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onClick'");
    target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_giving, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_giving, "field 'mTvSend'", TextView.class);
    givingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // bindPreview later resets this group's referenced ids, so the views it hides are set in code.
    target.buyGroup = Utils.findRequiredViewAsType(source, R.id.buy_group, "field 'buyGroup'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreMicHaloPreviewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHalo = null;
    target.mIvAvatar = null;
    target.mTvDesc = null;
    target.mTvBuy = null;
    target.mTvSend = null;
    target.mTvPrice = null;
    target.buyGroup = null;

    // Detaching here stops the views from keeping the dialog reachable through the anonymous
    // listeners.
    descView.setOnClickListener(null);
    descView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    givingView.setOnClickListener(null);
    givingView = null;
  }
}
