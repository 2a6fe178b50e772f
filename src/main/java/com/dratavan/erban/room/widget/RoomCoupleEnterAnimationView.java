/*
 * Plays a one-off banner announcing that a couple entered the room. showCoupleEnter fills in the
 * tip text and both avatars, makes the view visible and starts an animation that slides it in
 * horizontally, then out past the left side, after which the view becomes invisible. Its children
 * are inflated and bound in the constructor.
 */
package com.dratavan.erban.room.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.onichat.R;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.xchat_android_library.utils.ScreenUtils;

import app.image.ImageLoader;
import screen.ScreenUtil2;

/**
 * 情侣进入房间动画
 */
public class RoomCoupleEnterAnimationView extends ConstraintLayout {
    private Interpolator interpolator;

    @BindView(R.id.riv_sender_avatar)
    CircleImageView senderAvatarView;
    @BindView(R.id.riv_receiver_avatar)
    CircleImageView receiverAvatarView;
    @BindView(R.id.tv_tips)
    TextView tipsView;

    public RoomCoupleEnterAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomCoupleEnterAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With this as parent, View.inflate attaches the layout and returns this view, so the bind
        // call below fills this view's fields.
        View root = View.inflate(context, R.layout.layout_room_couple_enter_room, this);
        ButterKnife.bind(root);
        interpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * Start and end positions are read when this method runs, not when each animator starts. The
     * exit begins where the entry ended.
     */
    protected void playEnterAnimation() {
        // slide in from the middle of the screen, then slide out to the left
        ObjectAnimator in = ObjectAnimator.ofFloat(this, "translationX",
                ScreenUtils.getScreenWidth(getContext()) / 2.0F,
                ScreenUtil2.dip2px(getContext(), 10.0))
                .setDuration(2000);
        in.setInterpolator(interpolator);

        // Example: on a 1080 px wide screen at density 3, the entry runs from 540 px to 30 px in
        // 2000 ms. This exit then waits 250 ms and runs from 30 px to minus the view's right
        // coordinate in 500 ms, so the whole sequence lasts 2750 ms.
        ObjectAnimator out = ObjectAnimator.ofFloat(this, "translationX",
                ScreenUtil2.dip2px(getContext(), 10.0), -getRight())
                .setDuration(500);
        out.setInterpolator(interpolator);
        out.setStartDelay(250);
        // INVISIBLE keeps the view's space in the layout; showCoupleEnter makes it visible again
        // before the next run.
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                RoomCoupleEnterAnimationView.this.setVisibility(View.INVISIBLE);
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(in, out);
        set.start();
    }

    public void showCoupleEnter(String name, String senderAvatar, String receiverAvatar) {
        // This must come before the animation starts, because the previous run ended with the view
        // invisible.
        setVisibility(View.VISIBLE);
        tipsView.setText(getContext().getString(R.string.text_member_in_normal, name));
        ImageLoader.loadDefault(senderAvatar, senderAvatarView);
        ImageLoader.loadDefault(receiverAvatar, receiverAvatarView);
        playEnterAnimation();
    }
}
