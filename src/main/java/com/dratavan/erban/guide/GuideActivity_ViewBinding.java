/*
 * Binds GuideActivity's viewPager field to the view with id view_pager and clears it again on
 * unbind. Butter Knife's findRequiredViewAsType throws if the view is missing, and a second unbind
 * throws because the target is already cleared.
 */
package com.dratavan.erban.guide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.viewPager = null;
        }
    }
}
