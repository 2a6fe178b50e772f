/*
 * Wires RoomMsgActivity's views: the constructor looks up the indicator and pager by id into the
 * activity's fields and gives the root view a click listener that calls onViewClicked. unbind
 * clears the same references.
 */
package com.dratavan.tutu.room_chat.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.onichat.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RoomMsgActivity_ViewBinding implements Unbinder {
    private RoomMsgActivity target;

    private View rootView;

    @UiThread
    public RoomMsgActivity_ViewBinding(final RoomMsgActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has a different type,
        // naming the field in the message.
        target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
        rootView = view;
        // The debouncing listener ignores clicks that follow too closely, so a double tap calls
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomMsgActivity target = this.target;
        // A second unbind fails fast, because target is set to null on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.viewIndicator = null;
        target.viewpager = null;

        rootView.setOnClickListener(null);
        rootView = null;
    }
}
