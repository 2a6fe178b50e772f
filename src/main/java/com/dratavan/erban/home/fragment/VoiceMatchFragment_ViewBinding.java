/*
 * Connects VoiceMatchFragment's view fields and its onClick handler to the inflated layout, and
 * disconnects them again. The constructor looks up each required view by id, assigns and casts the
 * field views, and gives every clickable view a debouncing listener that forwards to onClick. The
 * clickable views are also kept here so unbind can remove their listeners. unbind nulls the
 * fragment's view fields, and the fragment's null checks on views such as groupVoiceLayout and
 * flStatusParent detect exactly that after the view is gone.
 */
package com.dratavan.erban.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.dratavan.erban.audio.widget.HomeBottleContainer;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VoiceMatchFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are already gone.
     */
    private VoiceMatchFragment target;

    /**
     * Views that carry a click listener, kept so unbind can detach each one.
     */
    private View viewDontLike;
    private View viewLike;
    private View viewSvgaLike;
    private View viewMyVoiceEntrance;
    private View viewChatHimIcon;
    private View viewChatHimText;

    @UiThread
    public VoiceMatchFragment_ViewBinding(VoiceMatchFragment target, View source) {
        this.target = target;

        View view; 
        // findRequiredView throws an exception naming the field when the id is absent from the
        // layout, so a layout mismatch shows up at bind time.
        target.bottleContainer = Utils.findRequiredViewAsType(source, R.id.fl_group_content, "field 'bottleContainer'", HomeBottleContainer.class);
        target.flStatusParent = Utils.findRequiredViewAsType(source, R.id.fl_status_parent, "field 'flStatusParent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_group_dont_like, "field 'ivDontLike' and method 'onClick'"); 
        target.ivDontLike = Utils.castView(view, R.id.iv_group_dont_like, "field 'ivDontLike'", ImageView.class);
        viewDontLike = view;
        // DebouncingOnClickListener drops rapid repeat taps before they reach onClick, which
        // routes by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_group_like, "field 'ivLike' and method 'onClick'"); 
        target.ivLike = Utils.castView(view, R.id.iv_group_like, "field 'ivLike'", ImageView.class);
        viewLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.groupVoiceLayout = Utils.findRequiredViewAsType(source, R.id.group_voice_layout, "field 'groupVoiceLayout'", Group.class);
        view = Utils.findRequiredView(source, R.id.svga_group_voice_like, "field 'svgaGroupVoiceLike' and method 'onClick'"); 
        target.svgaGroupVoiceLike = Utils.castView(view, R.id.svga_group_voice_like, "field 'svgaGroupVoiceLike'", SVGAImageView.class);
        viewSvgaLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_my_voice_entrance, "field 'layoutMyVoiceEntrance' and method 'onClick'"); 
        // Stored as a plain View, so no cast is needed.
        target.layoutMyVoiceEntrance = view;
        viewMyVoiceEntrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvMyVoiceEntrance = Utils.findRequiredViewAsType(source, R.id.tv_my_voice_entrance, "field 'tvMyVoiceEntrance'", TextView.class);
        // Both chat views are looked up only for their listener; the fragment has no field for
        // them and reads the current bottle in onClick instead.
        view = Utils.findRequiredView(source, R.id.iv_chat_him, "method 'onClick'"); 
        viewChatHimIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chat_him, "method 'onClick'"); 
        viewChatHimText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceMatchFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields makes the fragment's view guards return early for callbacks that
        // arrive after the view is destroyed.
        target.bottleContainer = null;
        target.flStatusParent = null;
        target.ivDontLike = null;
        target.ivLike = null;
        target.groupVoiceLayout = null;
        target.svgaGroupVoiceLike = null;
        target.layoutMyVoiceEntrance = null;
        target.tvMyVoiceEntrance = null;

        // Removing the listeners drops the views' references to the fragment.
        viewDontLike.setOnClickListener(null);
        viewDontLike = null;
        viewLike.setOnClickListener(null);
        viewLike = null;
        viewSvgaLike.setOnClickListener(null);
        viewSvgaLike = null;
        viewMyVoiceEntrance.setOnClickListener(null);
        viewMyVoiceEntrance = null;
        viewChatHimIcon.setOnClickListener(null);
        viewChatHimIcon = null;
        viewChatHimText.setOnClickListener(null);
        viewChatHimText = null;
    }
}
