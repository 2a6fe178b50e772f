/*
 * ButterKnife view binding for RadishRecordActivity. The constructor finds the indicator and pager
 * by id and writes them into the activity's fields; a missing view or wrong type fails there.
 * unbind clears those fields and the stored target, and a second call throws.
 */
package com.dratavan.erban.radish.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.dratavan.erban.ui.widget.magicindicator.MagicIndicator;

import butterknife.internal.Utils;

public class RadishRecordActivity_ViewBinding implements Unbinder {

    private RadishRecordActivity target;

    @UiThread
    public RadishRecordActivity_ViewBinding(RadishRecordActivity target, View source) {
        this.target = target;

        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mi_radish_record, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mVpRadishRecord = Utils.findRequiredViewAsType(source, R.id.vp_radish_record, "field 'mVpRadishRecord'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RadishRecordActivity target = this.target;
        if (target == null) {
            // A second unbind is reported as an error rather than ignored.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields so that any later call hits the check above.
        this.target = null;

        target.mMagicIndicator = null;
        target.mVpRadishRecord = null;
    }

}
