package com.dratavan.erban.room.widget.gift_dialog.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.onichat.R;

import java.util.List;

import app.image.ImageLoader2;

/**
 * One gift flying across the room (GiftView): its picture, and its count once it reaches the
 * centre. A lucky bag then shows the gifts it held, one after another.
 */
public class GiftAnimationItemView extends FrameLayout {

    /** Told the view's size the first time it is laid out. */
    public interface ViewSizeListener {
        void onViewSize(int width, int height);
    }

    private static final long ITEM_GIFT_DURATION = 500L;

    private final ImageView giftImage;
    private final TextView giftNumText;
    private ViewSizeListener viewSizeListener;
    private boolean luckyBag;

    public GiftAnimationItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_gift_animation_item, this);
        giftImage = findViewById(R.id.iv_gift);
        giftNumText = findViewById(R.id.tv_gift_num);
    }

    public void setGiftNum(int giftNum) {
        giftNumText.setText(getContext().getString(R.string.room_gift_num, giftNum));
    }

    public void setGiftPic(String url) {
        ImageLoader2.loadImageDefault(giftImage, url);
    }

    public void setLuckyBag(boolean luckyBag) {
        this.luckyBag = luckyBag;
    }

    public void setViewSizeListener(ViewSizeListener listener) {
        viewSizeListener = listener;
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

    /** The gift has reached the middle of the room: its count shows. */
    public void onReachCenter() {
        giftNumText.setVisibility(View.VISIBLE);
    }

    /** Shows each of a lucky bag's gift pictures in turn, the bag's count hidden meanwhile. */
    public Animator createItemGiftsAnimator(List<String> gifPicList) {
        int count = Math.max(gifPicList.size(), 1);
        ValueAnimator animator = ValueAnimator.ofInt(0, count - 1);
        animator.setDuration(ITEM_GIFT_DURATION * count);
        final int[] shown = {-1};
        animator.addUpdateListener(animation -> {
            int index = (Integer) animation.getAnimatedValue();
            if (index != shown[0] && index < gifPicList.size()) {
                shown[0] = index;
                giftNumText.setVisibility(View.GONE);
                setGiftPic(gifPicList.get(index));
            }
        });
        return animator;
    }
}
