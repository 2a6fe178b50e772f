/*
 * Full-width banner announcing a server-wide message: it shows a background image, avatar, noble
 * icon and a "nick: msg" line, then slides in from the right, pauses and slides out to the left.
 * setNoticeData fills the views and starts the run, and it ignores new data while a run is in
 * progress. When the sequence ends or is cancelled the view is hidden and moved back to its
 * off-screen start, and the registered ComboCallback is told through onComboEnd.
 */
package com.dratavan.erban.ui.gift.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.onichat.R;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.erban.room.view.ComboCallback;
import com.dratavan.erban.utils.SpanUtils;
import com.dratavan.xchat_android_core.room.bean.AllServiceInfo;

import app.image.ImageLoader;

import screen.ScreenUtil2;

public class AllServiceNotifyView extends RelativeLayout {
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.img_noble)
    ImageView imgNoble;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    @BindView(R.id.img_bg)
    ImageView imgBg;

    private ComboCallback animationEndListener;
    private float startTranslationX;
    /**
     * Set in onAnimationStart and cleared at end or cancel; setNoticeData uses it to drop calls
     * that arrive mid-run.
     */
    private boolean animating = false;
    private int screenWidth;

    public AllServiceNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_all_service_notify,this);
        ButterKnife.bind(view);
        screenWidth = ScreenUtil2.getScreenWidth(getContext());
        int parentWidth = ScreenUtil2.dpToPx(getContext(), 299.0);
        // With a 1080 px screen and 299 dp = 897 px at 3x density this is (1080 + 897) / 2 =
        // 988.5, which for a 299 dp banner centred on screen puts its left edge exactly at the
        // right screen edge.
        startTranslationX = (screenWidth + parentWidth) / 2f;
    }

    private void onSlideInUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();

        setTranslationX(value);
    }

    private void onSlideOutUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        setTranslationX(value);
    }

    private void startAnimation() {
        // Milliseconds per pixel chosen so that crossing a full screen width takes 2000 ms; at
        // 1080 px that is about 1.85 ms/px, so a 988.5 px slide lasts about 1830 ms.
        float times = 2000f / screenWidth;

        ValueAnimator slideIn = ValueAnimator.ofFloat(startTranslationX, 0);
        slideIn.setDuration((long) (startTranslationX * times));
        slideIn.setInterpolator(new DecelerateInterpolator());
        slideIn.addUpdateListener(this::onSlideInUpdate);

        // The pause lasts 250 ms per character of the text now in tvNick, e.g. 20 characters give
        // 5000 ms. The animator has no listener and only holds the banner still between the
        // slides.
        int length = tvNick.getText().length();
        int duration = 250;
        int time = length * duration;
        ValueAnimator stayn = ValueAnimator.ofFloat(0, 1);
        stayn.setDuration(time);

        ValueAnimator slideOut = ValueAnimator.ofFloat(0, -startTranslationX);
        slideOut.setDuration((long) (startTranslationX * times));
        slideOut.setInterpolator(new LinearInterpolator());
        slideOut.addUpdateListener(this::onSlideOutUpdate);

        AnimatorSet animatorSet = new AnimatorSet();
        // Run one after another: decelerating slide in to 0, pause, then linear slide out to the
        // mirrored off-screen position.
        animatorSet.playSequentially(slideIn, stayn, slideOut);
        animatorSet.setTarget(this);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Reset before becoming visible so the banner never flashes at a leftover
                // position.
                setTranslationX(startTranslationX);

                AllServiceNotifyView.this.setVisibility(VISIBLE);
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hiding and resetting here leaves the view ready for the next setNoticeData call
                // to start off-screen.
                AllServiceNotifyView.this.setVisibility(GONE);
                setTranslationX(startTranslationX);

                animating = false;
                if (animationEndListener != null) {
                    animationEndListener.onComboEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                AllServiceNotifyView.this.setVisibility(GONE);
                setTranslationX(startTranslationX);

                animating = false;
                if (animationEndListener != null) {
                    animationEndListener.onComboEnd();
                }
            }
        });

        animatorSet.start();
    }

    public void setOnAnimationEndListener(ComboCallback animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    public ComboCallback getOnAnimationEndListener() {
        return animationEndListener;
    }

    public void setNoticeData(AllServiceInfo allServiceInfo) {
        // Notices arriving during a run are dropped, not queued.
        if (animating) return;
        if (tvNick == null || getContext() == null || allServiceInfo == null) {
            return;
        }
        ImageLoader.loadBitmap(allServiceInfo.getFullPicUrl(),imgBg);
        ImageLoader.loadCircleDefault(allServiceInfo.getAvatar(),imgAvatar);
        ImageLoader.loadBitmap(allServiceInfo.getNobleIcon(),imgNoble);
        int color;
        // A missing or unparseable colour string throws, and the text falls back to white.
        try {
            color = Color.parseColor(allServiceInfo.getFullColor());
        } catch (Exception e) {
            color = getContext().getResources().getColor(R.color.white);
            e.printStackTrace();
        }
        tvNick.setTextColor(color);
        // Null nick or message becomes an empty string, so the text is never shorter than ": ",
        // which keeps the pause at 500 ms or more.
        SpanUtils.w(tvNick)
                .append(allServiceInfo.getNick() != null ? allServiceInfo.getNick() : "")
                .append(": ")
                .append(allServiceInfo.getMsg() != null ? allServiceInfo.getMsg() : "")
                .create();
        startAnimation();
    }
}
