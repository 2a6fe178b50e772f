/*
 * Wires StoreChatBubblePreviewDialog's views. The constructor finds each required id in the source
 * view and casts it into the dialog's field. For the description, buy and giving views it also
 * installs a click listener that forwards to the dialog's onClick. Those three views are kept in
 * fields here so unbind can remove their listeners after clearing the dialog's fields. The
 * listeners are DebouncingOnClickListener instances, which ignore rapid repeat clicks, so a quick
 * double tap does not start an action twice.
 */
package com.dratavan.erban.decoration.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StoreChatBubblePreviewDialog_ViewBinding implements Unbinder {
  private StoreChatBubblePreviewDialog target;

  private View descView;

  private View buyView;

  private View sendView;

  @UiThread
  public StoreChatBubblePreviewDialog_ViewBinding(StoreChatBubblePreviewDialog target,
      View source) {
    this.target = target;

    target.mIvBubble = Utils.findRequiredViewAsType(source, R.id.iv_bubble, "field 'mIvBubble'", ImageView.class);
    View view;
    // The view is fetched as a plain View first so that one instance can be both cast into the
    // field and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc' and method 'onClick'");
    target.mTvDesc = Utils.castView(view, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    descView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onClick'");
    target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_giving, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_giving, "field 'mTvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.buyGroup = Utils.findRequiredViewAsType(source, R.id.buy_group, "field 'buyGroup'", Group.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    StoreChatBubblePreviewDialog target = this.target;
    // Unbinding twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBubble = null;
    target.mTvDesc = null;
    target.mTvBuy = null;
    target.mTvSend = null;
    target.mTvPrice = null;
    target.buyGroup = null;

    // Removing the listeners stops these views from calling onClick on a dialog whose fields are
    // now null.
    descView.setOnClickListener(null);
    descView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
