/*
 * Each call to setNobleBarrageData fills the views, paints the band's gradient, shows the view and
 * starts a new linear animation of the band's translation. When it ends, the view hides and the
 * listener set by setOnAnimationEndListener is called. The duration grows with the distance, so
 * the band moves one screen width per CROSS_MILLIS.
 */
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

import com.dratavan.erban.room.view.ComboCallback;
import com.my.onichat.R;

import app.image.ImageLoader;
import com.dratavan.xchat_android_core.room.event.RoomNobleBarrageInfo;
import screen.ScreenUtil2;

/**
 * A noble's barrage in the room: their avatar, noble badge and words on a band in their two
 * colours, drifting from the right edge off the left one; then it hides and calls onComboEnd.
 */
public class NobleBarrageView extends FrameLayout {
    /** Time to cross one screen width. */
    private static final long CROSS_MILLIS = 6000;

    private final View barrage;
    private final ImageView ivAvatar;
    private final ImageView ivNoble;
    private final TextView tvContent;
    private ComboCallback animationEndListener;

    public NobleBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this as parent and attached, so the band is a child of this view.
        LayoutInflater.from(context).inflate(R.layout.layout_noble_barrage, this);
        barrage = findViewById(R.id.ll_barrage);
        ivAvatar = findViewById(R.id.iv_avatar);
        ivNoble = findViewById(R.id.iv_noble);
        tvContent = findViewById(R.id.tv_content);
        setVisibility(GONE);
    }

    public void setOnAnimationEndListener(ComboCallback listener) {
        this.animationEndListener = listener;
    }

    public void setNobleBarrageData(RoomNobleBarrageInfo info) {
        ImageLoader.loadCircleDefault(info.getUrl(), ivAvatar);
        ImageLoader.loadBitmap(info.getNobleIco(), ivNoble);
        // A null nick drops the "nick: " prefix and null content becomes empty, e.g. nick "A" with
        // null content gives "A: ".
        tvContent.setText((info.getNick() != null ? info.getNick() + ": " : "")
                + (info.getContent() != null ? info.getContent() : ""));
        barrage.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{parseColor(info.getStartColor()), parseColor(info.getEndColor())}));
        setVisibility(VISIBLE);
        // Measuring with unspecified specs (0) gives the band's own width before layout, which the
        // drift needs at once.
        barrage.measure(0, 0);
        int screenWidth = ScreenUtil2.getScreenWidth(getContext());
        // The band travels from screenWidth, just past the right edge, to minus its own width,
        // fully off the left edge.
        int distance = screenWidth + barrage.getMeasuredWidth();
        ValueAnimator drift = ValueAnimator.ofFloat(screenWidth, -barrage.getMeasuredWidth());
        // Keeps the speed constant, e.g. screen 1080 and band 540 give 6000 × 1620 / 1080 = 9000
        // ms; Math.max keeps a zero width from dividing by zero.
        drift.setDuration(CROSS_MILLIS * distance / Math.max(screenWidth, 1));
        drift.setInterpolator(new LinearInterpolator());
        drift.addUpdateListener(a -> barrage.setTranslationX((float) a.getAnimatedValue()));
        drift.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                if (animationEndListener != null) {
                    animationEndListener.onComboEnd();
                }
            }
        });
        drift.start();
    }

    /** A missing or unreadable colour is a half-transparent black. */
    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            // Catching RuntimeException covers both a badly formatted string and the exception a
            // null string raises in parseColor.
            return 0x80000000;
        }
    }
}
