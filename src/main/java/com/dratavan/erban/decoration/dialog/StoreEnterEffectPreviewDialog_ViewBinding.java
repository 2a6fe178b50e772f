/*
 * Wires a StoreEnterEffectPreviewDialog to its layout. The constructor looks up six views under
 * the source view and stores them in the dialog's fields. It also sends clicks on the description,
 * buy and giving text views to the dialog's onClick. unbind undoes both steps and may run only
 * once per binding, since it clears the target first and throws on a second call.
 */
package com.dratavan.erban.decoration.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.onichat.R;
import com.dratavan.erban.decoration.widgets.EnterEffectView;

public class StoreEnterEffectPreviewDialog_ViewBinding implements Unbinder {
  private StoreEnterEffectPreviewDialog target;

  /**
   * Kept here, rather than read back from the target, so unbind can still detach the listener
   * after it has nulled the target's fields.
   */
  private View descView;

  private View buyView;

  private View givingView;

  @UiThread
  public StoreEnterEffectPreviewDialog_ViewBinding(StoreEnterEffectPreviewDialog target,
      View source) {
    this.target = target;

    target.mEffectView = Utils.findRequiredViewAsType(source, R.id.enter_effect_view, "field 'mEffectView'", EnterEffectView.class);
    View view;
    // Throws if the id is missing from the source view; the text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc' and method 'onClick'");
    target.mTvDesc = Utils.castView(view, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    descView = view;
    // The debouncing listener drops a click that follows another before it re-enables itself, so a
    // fast double tap reaches onClick only once.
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
    target.buyGroup = Utils.findRequiredViewAsType(source, R.id.buy_group, "field 'buyGroup'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreEnterEffectPreviewDialog target = this.target;
    // A second unbind lands here because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEffectView = null;
    target.mTvDesc = null;
    target.mTvBuy = null;
    target.mTvSend = null;
    target.mTvPrice = null;
    target.buyGroup = null;

    descView.setOnClickListener(null);
    descView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    givingView.setOnClickListener(null);
    givingView = null;
  }
}
