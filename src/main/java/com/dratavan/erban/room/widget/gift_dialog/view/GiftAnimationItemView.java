package com.dratavan.erban.room.widget.gift_dialog.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.onichat.R;

import java.util.List;

import app.image.ImageLoader;

/**
 * One gift flying over the room: the gift's picture with its count. The count shows once the
 * gift reaches the centre; a lucky bag's count (its item gifts) shows after its item gifts have
 * been revealed one by one.
 */
public class GiftAnimationItemView extends FrameLayout {
    public interface ViewSizeListener {
        void onViewSize(int width, int height);
    }

    private final ImageView ivGiftPic;
    private final TextView tvGiftNum;
    private boolean luckyBag;
    private ViewSizeListener viewSizeListener;
    private int shownItem = -1;

    public GiftAnimationItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_gift_animation_item, this, true);
        ivGiftPic = findViewById(R.id.iv_gift_pic);
        tvGiftNum = findViewById(R.id.tv_gift_num);
    }

    public void setGiftNum(int giftNum) {
        tvGiftNum.setText("x" + giftNum);
    }

    public void setGiftPic(String url) {
        ImageLoader.loadDefault(url, ivGiftPic);
    }

    public void setLuckyBag(boolean luckyBag) {
        this.luckyBag = luckyBag;
    }

    /** Called once, with the first measured size. */
    public void setViewSizeListener(ViewSizeListener viewSizeListener) {
        this.viewSizeListener = viewSizeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (viewSizeListener != null && w > 0 && h > 0) {
            ViewSizeListener listener = viewSizeListener;
            viewSizeListener = null;
            listener.onViewSize(w, h);
        }
    }

    public void onReachCenter() {
        if (!luckyBag) {
            tvGiftNum.setVisibility(View.VISIBLE);
        }
    }

    /** Shows each item gift's picture in turn, 500ms each, then the count. */
    public Animator createItemGiftsAnimator(List<String> picUrls) {
        ValueAnimator animator = ValueAnimator.ofInt(0, Math.max(picUrls.size() - 1, 0));
        animator.setDuration(500L * picUrls.size());
        animator.addUpdateListener(animation -> {
            int index = (Integer) animation.getAnimatedValue();
            if (index < picUrls.size() && index != shownItem) {
                shownItem = index;
                setGiftPic(picUrls.get(index));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tvGiftNum.setVisibility(View.VISIBLE);
            }
        });
        return animator;
    }
}
