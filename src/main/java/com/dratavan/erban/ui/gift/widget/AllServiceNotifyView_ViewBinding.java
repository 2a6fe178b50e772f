/*
 * Binds AllServiceNotifyView's annotated fields: the constructor looks up each id inside source
 * and stores the typed view on the target, and unbind nulls them again. unbind may run only once
 * per binding.
 */
package com.dratavan.erban.ui.gift.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.dratavan.erban.common.widget.CircleImageView;

import butterknife.internal.Utils;

public class AllServiceNotifyView_ViewBinding implements Unbinder {
    private AllServiceNotifyView target;

    @UiThread
    public AllServiceNotifyView_ViewBinding(AllServiceNotifyView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view has a
        // different type, so a layout missing any of these ids fails at bind time.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
        target.imgNoble = Utils.findRequiredViewAsType(source, R.id.img_noble, "field 'imgNoble'", ImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllServiceNotifyView target = this.target;
        // target is cleared on the first unbind, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgAvatar = null;
        target.imgNoble = null;
        target.tvNick = null;
        target.clParent = null;
        target.imgBg = null;
    }
}
