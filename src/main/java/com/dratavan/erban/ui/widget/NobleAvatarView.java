/*
 * Shows a circle-cropped avatar with an optional noble frame drawn over it. Both images are
 * full-size children centred in this frame. The frame view is added second, so it draws on top of
 * the avatar. setSize resizes both images, and setData loads their pictures through Glide.
 */
package com.dratavan.erban.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratavan.xchat_android_core.noble.NobleInfo;

/**
 * A round avatar with the user's noble frame (the noble icon) drawn around it.
 */
public class NobleAvatarView extends FrameLayout {
    private final ImageView avatarView;
    private final ImageView nobleView;

    public NobleAvatarView(Context context) {
        this(context, null);
    }

    public NobleAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new ImageView(context);
        nobleView = new ImageView(context);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(nobleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Avatar and frame sizes in dp. */
    public void setSize(float avatarSize, float frameSize) {
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels and rounds: a 50 dp avatar at density 3 becomes 150 px. A 60 dp
        // frame at density 2.75 becomes 165 px.
        int avatar = Math.round(avatarSize * density);
        int frame = Math.round(frameSize * density);
        avatarView.setLayoutParams(new LayoutParams(avatar, avatar, Gravity.CENTER));
        nobleView.setLayoutParams(new LayoutParams(frame, frame, Gravity.CENTER));
    }

    public void setData(String avatar, NobleInfo nobleInfo) {
        Glide.with(this).load(avatar).apply(RequestOptions.circleCropTransform()).into(avatarView);
        // A null nobleInfo and a missing icon lead to the same branch. When the view is reused for
        // another user, clearing the drawable stops the previous user's frame from showing.
        String frame = nobleInfo == null ? null : nobleInfo.getNobleIcon();
        if (TextUtils.isEmpty(frame)) {
            nobleView.setImageDrawable(null);
            nobleView.setVisibility(GONE);
        } else {
            // The view is made visible before the load starts, because an earlier call may have
            // set it to GONE.
            nobleView.setVisibility(VISIBLE);
            Glide.with(this).load(frame).into(nobleView);
        }
    }
}
