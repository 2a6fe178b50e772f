/*
 * Connects CommentDetailActivity's bound fields and click method to views in a given view tree.
 * The constructor looks up the list and the refresh layout and routes clicks on the write-comment
 * view to onViewClicked through a debouncing listener; unbind undoes all of this. unbind works
 * once, and a second call throws because target has already been cleared.
 */
package com.bralavan.melrevik.comment.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommentDetailActivity_ViewBinding implements Unbinder {
    private CommentDetailActivity target;
    private View writeCommentView;

    @UiThread
    public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted field or method name if the id is absent or
        // the view type does not match.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_write_comment, "method 'onViewClicked'");
        // Kept so that unbind can remove the click listener later.
        writeCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;

        writeCommentView.setOnClickListener(null);
        writeCommentView = null;
    }
}
