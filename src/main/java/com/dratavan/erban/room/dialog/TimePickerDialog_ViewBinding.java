/*
 * Connects a TimePickerDialog to its layout. The constructor finds the cancel, sure, title,
 * toolbar and container views in the source view and stores them in the dialog's fields, and both
 * buttons forward their clicks to the dialog's single onClick handler. unbind undoes this by
 * clearing those fields and click listeners, and it may run only once per binding.
 */
package com.dratavan.erban.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.onichat.R;

public class TimePickerDialog_ViewBinding implements Unbinder {
    private TimePickerDialog target;
    private View cancelView;
    private View sureView;

    @UiThread
    public TimePickerDialog_ViewBinding(TimePickerDialog target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent and puts the description string in its
        // message. The cancel view is also kept in this binding so that unbind can detach its
        // listener.
        View cancelPerV=Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancel' and method 'onClick'");
        target.cancel =Utils.castView(cancelPerV, R.id.tv_cancel, "field 'cancel'", TextView.class);
        cancelView = cancelPerV;
        // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so
        // rapid taps on either button reach onClick once.
        cancelPerV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View okPerV=Utils.findRequiredView(source, R.id.tv_sure, "field 'sure' and method 'onClick'");
        target.sure=Utils.castView(okPerV, R.id.tv_sure, "field 'sure'", TextView.class);
        sureView = okPerV;
        okPerV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.title=Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.toolbar=Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.container=Utils.findRequiredView(source, R.id.ll_container, "field 'container'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TimePickerDialog acceptableTimeKitty = target;
        // A second unbind finds target already null and throws, so a double release fails loudly
        // instead of passing silently.
        if (acceptableTimeKitty == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        acceptableTimeKitty.cancel = null;
        acceptableTimeKitty.sure = null;
        acceptableTimeKitty.title = null;
        acceptableTimeKitty.toolbar = null;
        acceptableTimeKitty.container = null;

        // The listeners are detached so the views no longer call into the dialog after unbinding.
        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
