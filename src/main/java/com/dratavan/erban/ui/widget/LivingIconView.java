/*
 * An image view that loops the living_icon_animation frame animation while it is attached to a
 * window. setup loads the drawable, makes it repeat, and gives the view 9dp square layout params.
 * running guards against starting twice. attached lets startAnimation act only while the view is
 * on screen, and detaching always stops the animation and clears running.
 */
package com.dratavan.erban.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.my.onichat.R;

import screen.ScreenUtil2;

/**
 * 一点动态效果显示
 */
public class LivingIconView extends AppCompatImageView {
    private int color = Color.RED;

    private  AnimationDrawable animation;

    private volatile boolean running = false;
    private volatile boolean attached = false;

    public LivingIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context) {
        // The cast requires living_icon_animation to be an animation-list drawable; any other type
        // throws ClassCastException at construction.
        animation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.living_icon_animation);
        animation.setOneShot(false);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        setImageDrawable(animation);
        int size = ScreenUtil2.dip2px(context, 9.0);
        setLayoutParams(new ViewGroup.LayoutParams(size,size));

    }


    /**
     * No effect before attach, while already running, or after detach. onAttachedToWindow starts
     * the animation itself, so this mainly helps after an explicit stop.
     */
    public void startAnimation(){
        if(!running && attached && animation != null){
            running = true;
            animation.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if(!running&&animation != null){
            running = true;
            animation.start();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if(animation != null){
            animation.stop();
        }
        running = false;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
