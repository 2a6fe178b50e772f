/*
 * Connects ReplyCommentDialog's annotated fields and click handler to views found in the given
 * source view, and disconnects them again in unbind. Both the close icon and the write-comment
 * button route their clicks to the dialog's onViewClicked through debounced listeners.
 */
package com.bralavan.melrevik.audio.player.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.onichat.R;

public class ReplyCommentDialog_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as already cleared.
     */
    private ReplyCommentDialog target;

    /**
     * The clicked views are kept only so that unbind can detach their listeners.
     */
    private View closeView;
    private View writeCommentView;

    @UiThread
    public ReplyCommentDialog_ViewBinding(final ReplyCommentDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted field description when the view is missing
        // from the layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title_reply_comment, "field 'titleView'", TextView.class);
        // The close view is looked up once and serves both as the closeImageView field and as a
        // click source.
        view=Utils.findRequiredView(source, R.id.iv_close, "field 'closeImageView' and method 'onViewClicked'");
        target.closeImageView = Utils.castView(view, R.id.iv_close, "field 'closeImageView'", ImageView.class);
        closeView= view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        // The write-comment view has no field in the dialog; only its click is bound.
        writeCommentView = Utils.findRequiredView(source, R.id.tv_write_comment, "method 'onViewClicked'");
        writeCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyCommentDialog currentTarget=this.target;
        // A second unbind throws, because the first call has already cleared target.
        if(currentTarget==null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        currentTarget.recyclerView = null;
        currentTarget.titleView = null;
        currentTarget.closeImageView = null;
        // The listeners are removed so that the views no longer reach the dialog through them.
        closeView.setOnClickListener(null);
        closeView = null;
        writeCommentView.setOnClickListener(null);
        writeCommentView = null;
    }
}
