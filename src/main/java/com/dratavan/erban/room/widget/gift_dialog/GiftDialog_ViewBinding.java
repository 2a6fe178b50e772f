/*
 * Connects a GiftDialog to its inflated layout. The constructor finds the top bar, root, pager,
 * avatar row, avatar image, nick text, indicator and description views in the source view and
 * stores them in the dialog's fields. Clicks on the top bar go to onViewClicked through a
 * debouncing listener. Every lookup is required, so a layout missing any of these ids throws at
 * bind time. unbind clears all the fields and detaches the top bar listener. It may run only once,
 * because the target reference is dropped on the first call.
 */
package com.dratavan.erban.room.widget.gift_dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.erban.ui.widget.magicindicator.GiftIndicator;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GiftDialog_ViewBinding implements Unbinder {
  private GiftDialog target;

  /**
   * Kept only so unbind can remove the top bar's click listener.
   */
  private View topBarView;

  @UiThread
  public GiftDialog_ViewBinding(GiftDialog target, View source) {
    this.target = target;

    View view;
    // The same view fills both the topBar field and the click target of onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_top_bar, "field 'topBar' and method 'onViewClicked'");
    target.topBar = view;
    topBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.root = Utils.findRequiredView(source, R.id.ll_dialog_bottom_gift, "field 'root'");
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", ViewPager.class);
    target.avatarList = Utils.findRequiredViewAsType(source, R.id.avatar_list, "field 'avatarList'", RecyclerView.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarImage'", CircleImageView.class);
    target.nickText = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nickText'", TextView.class);
    target.giftIndicator = Utils.findRequiredViewAsType(source, R.id.gift_indicator, "field 'giftIndicator'", GiftIndicator.class);
    target.descLayout = Utils.findRequiredView(source, R.id.desc_layout, "field 'descLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.root = null;
    target.gridView = null;
    target.avatarList = null;
    target.avatarImage = null;
    target.nickText = null;
    target.giftIndicator = null;
    target.descLayout = null;

    // The listener is removed after the fields are cleared, so the view no longer calls into the
    // dialog.
    topBarView.setOnClickListener(null);
    topBarView = null;
  }
}
