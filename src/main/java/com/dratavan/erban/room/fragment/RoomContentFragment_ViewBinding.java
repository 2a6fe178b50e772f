/*
 * Connects a RoomContentFragment to its layout. The background, close, title and id views are
 * found in the source view and written into the fragment's fields, and clicks on the close view go
 * to the fragment's onClick. unbind clears those fields and the listener, and may run only once.
 */
package com.dratavan.erban.room.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.onichat.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomContentFragment_ViewBinding implements Unbinder {
    private RoomContentFragment target;
    private View roomMoreView;

    @UiThread
    public RoomContentFragment_ViewBinding(RoomContentFragment target, View source) {
        this.target = target;

        target.ivRoomBg=Utils.findRequiredViewAsType(source, R.id.iv_room_bg, "field 'ivRoomBg'", SVGAImageView.class);
        // The close view is also kept in this binding so that unbind can remove its listener after
        // the fragment's field is cleared.
        View roomMoreV=Utils.findRequiredView(source, R.id.room_close, "field 'roomMore' and method 'onClick'");
        target.roomMore=roomMoreV;
        roomMoreView = roomMoreV;
        roomMoreV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.roomTitle=Utils.findRequiredViewAsType(source, R.id.room_title, "field 'roomTitle'", TextView.class);
        target.roomId=Utils.findRequiredViewAsType(source, R.id.room_id, "field 'roomId'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomContentFragment blindDate = target;
        // Calling unbind twice throws, because target was already set to null.
        if (blindDate == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        blindDate.ivRoomBg = null;
        blindDate.roomMore = null;
        blindDate.roomTitle = null;
        blindDate.roomId = null;

        roomMoreView.setOnClickListener(null);
        roomMoreView = null;
    }
}
