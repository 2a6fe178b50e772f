/*
 * Binds a RoomCollectView to the count text and the collect icon under a source view. The icon is
 * stored in a field and also given a click listener that calls onViewClick. A missing view or one
 * of the wrong type makes binding fail, with the quoted field names in the message.
 */
package com.dratavan.erban.room.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.onichat.R;

public class RoomCollectView_ViewBinding implements Unbinder {
  private RoomCollectView target;

  private View viewCollect;

  @UiThread
  public RoomCollectView_ViewBinding(final RoomCollectView target, View source) {
    this.target = target;

    View view;
    target.roomCollectNumView = Utils.findRequiredViewAsType(source, R.id.tv_room_collect,
            "field 'roomCollectNumView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect,
            "field 'roomCollectView' and method 'onViewClick'");
    // The view found once above serves both the field and the listener, so castView only checks
    // its type.
    target.roomCollectView = Utils.castView(view,
            R.id.iv_collect, "field 'roomCollectView'",
            ImageView.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomCollectView target = this.target;
    // Unbinding twice is refused here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomCollectNumView = null;
    target.roomCollectView = null;

    viewCollect.setOnClickListener(null);
    viewCollect = null;
  }
}
