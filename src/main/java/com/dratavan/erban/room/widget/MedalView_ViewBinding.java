/*
 * ButterKnife uses this class for a MedalView. The constructor looks up the three child views by
 * id and reads all eleven size fields as pixel sizes from resources. unbind clears the three view
 * fields and drops the target.
 */
package com.dratavan.erban.room.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.Utils;

public class MedalView_ViewBinding implements Unbinder {
  private MedalView target;

  @UiThread
  public MedalView_ViewBinding(MedalView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time.
    target.mTvMedal = Utils.findRequiredViewAsType(source, R.id.tv_medal, "field 'mTvMedal'", TextView.class);
    target.mSpace = Utils.findRequiredViewAsType(source, R.id.space, "field 'mSpace'", Space.class);
    target.mTvMedalLevel = Utils.findRequiredViewAsType(source, R.id.tv_medal_level, "field 'mTvMedalLevel'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.dp1 = res.getDimensionPixelSize(R.dimen.dp_1);
    target.dp2 = res.getDimensionPixelSize(R.dimen.dp_2);
    target.dp3 = res.getDimensionPixelSize(R.dimen.dp_3);
    target.dp10 = res.getDimensionPixelSize(R.dimen.dp_10);
    target.dp12 = res.getDimensionPixelSize(R.dimen.dp_12);
    target.dp14 = res.getDimensionPixelSize(R.dimen.dp_14);
    target.dp18 = res.getDimensionPixelSize(R.dimen.dp_18);
    target.dp20 = res.getDimensionPixelSize(R.dimen.dp_20);
    target.dp22 = res.getDimensionPixelSize(R.dimen.dp_22);
    target.dp23 = res.getDimensionPixelSize(R.dimen.dp_23);
    target.dp28 = res.getDimensionPixelSize(R.dimen.dp_28);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalView target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // The int size fields keep the values they were read with.
    target.mTvMedal = null;
    target.mSpace = null;
    target.mTvMedalLevel = null;
  }
}
