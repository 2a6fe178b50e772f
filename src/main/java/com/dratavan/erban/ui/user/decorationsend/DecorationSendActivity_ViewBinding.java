/*
 * Binds the activity's title bar, pager and indicator fields by view ID when the activity's views
 * are bound, and unbind nulls the same three fields. ButterKnife's findRequiredViewAsType throws
 * if a view is missing or has the wrong type.
 */
package com.dratavan.erban.ui.user.decorationsend;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.dratavan.erban.base.TitleBar;
import com.dratavan.erban.ui.widget.magicindicator.MagicIndicator;

import butterknife.internal.Utils;

public class DecorationSendActivity_ViewBinding implements Unbinder {
    private DecorationSendActivity target;

    @UiThread
    public DecorationSendActivity_ViewBinding(DecorationSendActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DecorationSendActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.viewpager = null;
        target.viewIndicator = null;
    }
}
