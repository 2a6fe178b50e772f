/*
 * Connects VoiceMatchActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view by id, casts it into the target's field, and installs a
 * debounced listener on six views, each forwarding to target.onClick. The clickable views are also
 * kept in fields of their own so that unbind can detach those listeners. unbind nulls every field
 * it set and can run only once.
 */
package com.dratavan.erban.audio;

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
import com.dratavan.erban.audio.view.BottleContainer;
import com.dratavan.erban.base.TitleBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VoiceMatchActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null marks the binding as already spent.
     */
    private VoiceMatchActivity target;
    /**
     * These listener holders exist only so unbind can remove what the constructor installed.
     */
    private View viewDontLike;
    private View viewLike;
    private View viewSvgaLike;
    private View viewMyVoiceEntrance;
    private View viewChatHimIcon;
    private View viewChatHimText;

    @UiThread
    public VoiceMatchActivity_ViewBinding(final VoiceMatchActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with the quoted description if the id is missing from the
        // layout or the view has the wrong type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.bottleContainer = Utils.findRequiredViewAsType(source, R.id.fl_group_content, "field 'bottleContainer'", BottleContainer.class);
        target.flStatusParent = Utils.findRequiredViewAsType(source, R.id.fl_status_parent, "field 'flStatusParent'", FrameLayout.class);

        // A view that is both a field and a click target is found once, cast into the field, and
        // then given its listener.
        View view = Utils.findRequiredView(source, R.id.iv_group_dont_like, "field 'ivDontLike' and method 'onClick'");
        target.ivDontLike = Utils.castView(view, R.id.iv_group_dont_like, "field 'ivDontLike'", ImageView.class);
        viewDontLike = view;
        // DebouncingOnClickListener drops a click that follows another too quickly; every click
        // routes into the one onClick switch, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_group_like, "field 'ivLike' and method 'onClick'");
        target.ivLike = Utils.castView(view, R.id.iv_group_like, "field 'ivLike'", ImageView.class);
        viewLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.groupVoiceLayout = Utils.findRequiredViewAsType(source, R.id.group_voice_layout, "field 'groupVoiceLayout'", Group.class);

        view = Utils.findRequiredView(source, R.id.svga_group_voice_like, "field 'svgaGroupVoiceLike' and method 'onClick'");
        target.svgaGroupVoiceLike = Utils.castView(view, R.id.svga_group_voice_like, "field 'svgaGroupVoiceLike'", SVGAImageView.class);
        viewSvgaLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_my_voice_entrance, "field 'layoutMyVoiceEntrance' and method 'onClick'");
        target.layoutMyVoiceEntrance = Utils.castView(view, R.id.layout_my_voice_entrance, "field 'layoutMyVoiceEntrance'", FrameLayout.class);
        viewMyVoiceEntrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.tvMyVoiceEntrance = Utils.findRequiredViewAsType(source, R.id.tv_my_voice_entrance, "field 'tvMyVoiceEntrance'", TextView.class);

        // The chat views have no field in the activity; only their listener holders are kept here.
        viewChatHimIcon = Utils.findRequiredView(source, R.id.iv_chat_him, "method 'onClick'");
        viewChatHimIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        viewChatHimText = Utils.findRequiredView(source, R.id.tv_chat_him, "method 'onClick'");
        viewChatHimText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be cleared first, so a second call finds null and
        // throws.
        VoiceMatchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.titleBar = null;
            target.bottleContainer = null;
            target.flStatusParent = null;
            target.ivDontLike = null;
            target.ivLike = null;
            target.groupVoiceLayout = null;
            target.svgaGroupVoiceLike = null;
            target.layoutMyVoiceEntrance = null;
            target.tvMyVoiceEntrance = null;
            // Removing the listeners drops their references to the activity.
            this.viewDontLike.setOnClickListener(null);
            this.viewDontLike = null;
            this.viewLike.setOnClickListener(null);
            this.viewLike = null;
            this.viewSvgaLike.setOnClickListener(null);
            this.viewSvgaLike = null;
            this.viewMyVoiceEntrance.setOnClickListener(null);
            this.viewMyVoiceEntrance = null;
            this.viewChatHimIcon.setOnClickListener(null);
            this.viewChatHimIcon = null;
            this.viewChatHimText.setOnClickListener(null);
            this.viewChatHimText = null;
        }
    }
}
