/*
 * Binds and clears the two RoomTitleEditActivity view fields for ButterKnife.
 */
package com.dratavan.erban.avroom.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.dratavan.erban.base.TitleBar;

import butterknife.internal.Utils;

public class RoomTitleEditActivity_ViewBinding implements Unbinder {
    private RoomTitleEditActivity target;

    @UiThread
    public RoomTitleEditActivity_ViewBinding(RoomTitleEditActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has the wrong type, so a layout
        // lacking either view fails at bind time.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'editText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomTitleEditActivity target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.editText = null;
    }
}
