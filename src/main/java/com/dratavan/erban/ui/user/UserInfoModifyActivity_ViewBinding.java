/*
 * Binds UserInfoModifyActivity's view fields and click handlers from a root view, in Butter
 * Knife's style. The constructor looks up each required view under source and stores typed
 * references on the target. Taps on the avatar, nickname, photo, birthday, gender, signature and
 * voice rows all go to the single target.onViewClicked. The binding keeps its own references to
 * those clickable views so unbind can detach their listeners and null every target field; unbind
 * may run once per instance.
 */
package com.dratavan.erban.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.dratavan.erban.common.widget.RectRoundImageView;

public class UserInfoModifyActivity_ViewBinding implements Unbinder {
    private UserInfoModifyActivity target;
    /**
     * Each clickable view is held here, even when the target also has a field for it, so unbind
     * can clear its listener without going through the target.
     */
    private View viewIvAvatar;
    private View viewLlNick;
    private View viewRlPhoto;
    private View viewLlBirthday;
    private View viewLlGender;
    private View viewLlPersonalizedSignature;
    private View viewLlMyVoice;

    @UiThread
    public UserInfoModifyActivity_ViewBinding(final UserInfoModifyActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", RectRoundImageView.class);
        viewIvAvatar = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls this same method, so the activity has to tell them
                // apart by the passed view's id.
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one call.
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'",TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'",TextView.class);
        target.ivGender = Utils.findRequiredViewAsType(source, R.id.ivGender, "field 'ivGender'",ImageView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'",TextView.class);
        target.tvPersonalizedSignature = Utils.findRequiredViewAsType(source, R.id.tvPersonalizedSignature, "field 'tvPersonalizedSignature'",TextView.class);
        view = Utils.findRequiredView(source, R.id.llNick, "field 'llNick' and method 'onViewClicked'");
        target.llNick = Utils.castView(view, R.id.llNick, "field 'llNick'",LinearLayout.class);
        viewLlNick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'",TextView.class);
        view = Utils.findRequiredView(source, R.id.rlPhoto, "field 'rlPhoto' and method 'onViewClicked'");
        target.rlPhoto = Utils.castView(view, R.id.rlPhoto, "field 'rlPhoto'",RelativeLayout.class);
        viewRlPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tvPhoto, "field 'tvPhoto'",TextView.class);
        target.llPhoto = Utils.findRequiredViewAsType(source, R.id.llPhoto, "field 'llPhoto'",LinearLayout.class);
        target.iv0 = Utils.findRequiredViewAsType(source, R.id.iv0, "field 'iv0'",RoundedImageView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'",RoundedImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'",RoundedImageView.class);
        // Birthday, gender, signature and voice rows get only a click handler; the target has no
        // field for them and only this binding keeps them.
        view = Utils.findRequiredView(source, R.id.llBirthday, "method 'onViewClicked'");
        viewLlBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llGender, "method 'onViewClicked'");
        viewLlGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPersonalizedSignature, "method 'onViewClicked'");
        viewLlPersonalizedSignature = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_voice, "method 'onViewClicked'");
        viewLlMyVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoModifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail at the check above.
        this.target = null;

        // Fields are nulled so the activity no longer points at views after unbinding.
        target.ivAvatar = null;
        target.tvNick = null;
        target.tvBirthday = null;
        target.ivGender = null;
        target.tvGender = null;
        target.tvPersonalizedSignature = null;
        target.llNick = null;
        target.tvId = null;
        target.rlPhoto = null;
        target.tvPhoto = null;
        target.llPhoto = null;
        target.iv0 = null;
        target.iv1 = null;
        target.iv2 = null;

        // Detaching listeners drops the anonymous listeners' reference to the activity before the
        // view references are released.
        viewIvAvatar.setOnClickListener(null);
        viewIvAvatar = null;
        viewLlNick.setOnClickListener(null);
        viewLlNick = null;
        viewRlPhoto.setOnClickListener(null);
        viewRlPhoto = null;
        viewLlBirthday.setOnClickListener(null);
        viewLlBirthday = null;
        viewLlGender.setOnClickListener(null);
        viewLlGender = null;
        viewLlPersonalizedSignature.setOnClickListener(null);
        viewLlPersonalizedSignature = null;
        viewLlMyVoice.setOnClickListener(null);
        viewLlMyVoice = null;
    }
}
