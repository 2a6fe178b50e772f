package com.dratavan.erban.ui.gift.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.onichat.R;
import com.dratavan.erban.room.view.ComboCallback;
import com.dratavan.xchat_android_core.room.event.RoomNobleBarrageInfo;

import app.image.ImageLoader;

import screen.ScreenUtil2;

/**
 * A noble's barrage line: avatar, noble badge and "nick: content" on a start-to-end colour
 * gradient, which crosses the room from the right edge to past the left one, then hides and
 * calls onComboEnd so the room plays its next queued animation.
 */
public class NobleBarrageView extends FrameLayout {
    private final View barrage;
    private final ImageView imgAvatar;
    private final ImageView imgNoble;
    private final TextView tvContent;
    private ComboCallback animationEndListener;
    private boolean animating = false;

    public NobleBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_noble_barrage, this);
        barrage = findViewById(R.id.ll_barrage);
        imgAvatar = findViewById(R.id.img_avatar);
        imgNoble = findViewById(R.id.img_noble);
        tvContent = findViewById(R.id.tv_content);
        setVisibility(GONE);
    }

    public void setOnAnimationEndListener(ComboCallback animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    public void setNobleBarrageData(RoomNobleBarrageInfo info) {
        // Like the all-server notice, a barrage that arrives during an animation is dropped.
        if (animating || info == null) return;
        ImageLoader.loadCircleDefault(info.getUrl(), imgAvatar);
        ImageLoader.loadBitmap(info.getNobleIco(), imgNoble);
        tvContent.setText((info.getNick() != null ? info.getNick() : "") + ": "
                + (info.getContent() != null ? info.getContent() : ""));
        int startColor = parseColor(info.getStartColor());
        int endColor = parseColor(info.getEndColor());
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        background.setCornerRadius(ScreenUtil2.dpToPx(getContext(), 20.0));
        barrage.setBackground(background);
        startAnimation();
    }

    /** A missing or unreadable colour falls back to a translucent black that keeps white text readable. */
    private int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return 0x99000000;
        }
    }

    private void startAnimation() {
        int screenWidth = ScreenUtil2.getScreenWidth(getContext());
        barrage.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        float distance = screenWidth + barrage.getMeasuredWidth();
        ValueAnimator slide = ValueAnimator.ofFloat(screenWidth, -barrage.getMeasuredWidth());
        // Crossing one screen width takes 4000 ms.
        slide.setDuration((long) (distance * 4000f / screenWidth));
        slide.setInterpolator(new LinearInterpolator());
        slide.addUpdateListener(animation -> barrage.setTranslationX((float) animation.getAnimatedValue()));
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                barrage.setTranslationX(screenWidth);
                setVisibility(VISIBLE);
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                animating = false;
                if (animationEndListener != null) {
                    animationEndListener.onComboEnd();
                }
            }
        });
        slide.start();
    }
}
