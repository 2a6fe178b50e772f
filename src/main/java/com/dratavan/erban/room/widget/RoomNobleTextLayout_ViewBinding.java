/*
 * Connects a RoomNobleTextLayout to its children under a source view. Each of the three mode texts
 * is stored in its field and given a debounced click listener that calls onViewClicked with the
 * tapped view. The remaining-count text is stored as a field, and the two label prefixes are read
 * as strings from the source's resources. unbind clears the view fields and listeners and can run
 * once.
 */
package com.dratavan.erban.room.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.onichat.R;

public class RoomNobleTextLayout_ViewBinding implements Unbinder {
  private RoomNobleTextLayout target;

  private View viewNormal;

  private View viewBarrage;

  private View viewAllServiceNotify;

  @UiThread
  public RoomNobleTextLayout_ViewBinding(final RoomNobleTextLayout target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView only checks the type of the view
    // already found.
    view = Utils.findRequiredView(source, R.id.tv_normal,
            "field 'normalView' and method 'onViewClicked'");
    target.normalView = Utils.castView(view,
            R.id.tv_normal, "field 'normalView'", TextView.class);
    viewNormal = view;
    // Drops further clicks on any debounced view until a re-enable posted to the main thread has
    // run, so rapid taps on two modes count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_barrage,
            "field 'barrageView' and method 'onViewClicked'");
    target.barrageView = Utils.castView(view,
            R.id.tv_barrage, "field 'barrageView'", TextView.class);
    viewBarrage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_service_notify,
            "field 'allServiceNotifyView' and method 'onViewClicked'");
    target.allServiceNotifyView = Utils.castView(view,
            R.id.tv_all_service_notify, "field 'allServiceNotifyView'", TextView.class);
    viewAllServiceNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.remainsTimesView = Utils.findRequiredViewAsType(source, R.id.tv_remain_times,
            "field 'remainsTimesView'", TextView.class);

    // The strings are resolved once here from the source view's resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.roomBarrageRemainsTipsFront = res.getString(R.string.text_room_barrage_remains_times);
    target.allServiceNotifyRemainsTipsFront = res.getString(R.string.text_all_service_notify_remains_times);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomNobleTextLayout target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalView = null;
    target.barrageView = null;
    target.allServiceNotifyView = null;
    target.remainsTimesView = null;

    viewNormal.setOnClickListener(null);
    viewNormal = null;
    viewBarrage.setOnClickListener(null);
    viewBarrage = null;
    viewAllServiceNotify.setOnClickListener(null);
    viewAllServiceNotify = null;
  }
}
