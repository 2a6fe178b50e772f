/*
 * Connects each of the twelve view fields of a BottleLayout to the child with the matching id in a
 * source view, and clears them again on unbind. The constructor looks up every view with
 * findRequiredViewAsType, which throws if a view is missing or has a different type, so the layout
 * must provide all twelve. unbind works only once: it clears target first and then nulls each
 * field, and a second call throws.
 */
package com.dratavan.erban.audio.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.dratavan.erban.common.widget.CircleImageView;

import butterknife.internal.Utils;

public class BottleLayout_ViewBinding implements Unbinder {
    /**
     * Holds the bound layout until unbind, then becomes null. That null is what makes a repeated
     * unbind fail.
     */
    private BottleLayout target;

    @UiThread
    public BottleLayout_ViewBinding(BottleLayout target, View source) {
        this.target = target;

        target.civAvatarBg = Utils.findRequiredViewAsType(source, R.id.civ_avatar_bg, "field 'civAvatarBg'", CircleImageView.class);
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.svgaVoiceBubble = Utils.findRequiredViewAsType(source, R.id.svga_voice_bubble, "field 'svgaVoiceBubble'", SVGAImageView.class);
        target.svgaVoiceBottle = Utils.findRequiredViewAsType(source, R.id.svga_voice_bottle, "field 'svgaVoiceBottle'", SVGAImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
        target.stvConstellation = Utils.findRequiredViewAsType(source, R.id.stv_constellation, "field 'stvConstellation'", TextView.class);
        target.stvLocation = Utils.findRequiredViewAsType(source, R.id.stv_location, "field 'stvLocation'", TextView.class);
        // Looked up as the custom ring view, so the layout must use that class at this id for the
        // progress calls in BottleLayout to work.
        target.plivPlay = Utils.findRequiredViewAsType(source, R.id.pliv_play, "field 'plivPlay'", PlayLoadingImageView.class);
        target.tvLikeValue = Utils.findRequiredViewAsType(source, R.id.tv_like_value, "field 'tvLikeValue'", TextView.class);
        target.ivReport = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'ivReport'", TextView.class);
        target.userInRoomView = Utils.findRequiredViewAsType(source, R.id.tv_user_in_room, "field 'userInRoomView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets target be cleared before the fields are nulled, which marks the
        // binding as released even while cleanup is still in progress.
        BottleLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civAvatarBg = null;
        target.civAvatar = null;
        target.svgaVoiceBubble = null;
        target.svgaVoiceBottle = null;
        target.tvNick = null;
        target.ivGender = null;
        target.stvConstellation = null;
        target.stvLocation = null;
        target.plivPlay = null;
        target.tvLikeValue = null;
        target.ivReport = null;
        target.userInRoomView = null;
    }
}
