/*
 * Binds the comment activity's list and refresh views by id and wires its write-comment button to
 * onViewClicked. unbind reverses each step and clears the target, so the binding can be torn down
 * only once.
 */
package com.dratavan.erban.album.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlbumCommentActivity_ViewBinding implements Unbinder {
    private AlbumCommentActivity target;
    private View writeCommentView;

    @UiThread
    public AlbumCommentActivity_ViewBinding(final AlbumCommentActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        writeCommentView = Utils.findRequiredView(source, R.id.tv_write_comment, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeat taps, so one tap opens the panel once.
        writeCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AlbumCommentActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;

        // The listener is removed so the view no longer holds a reference back to the activity.
        writeCommentView.setOnClickListener(null);
        writeCommentView = null;
    }
}
