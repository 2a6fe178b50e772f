/*
 * Each row is one banner slot. show binds a message and schedules its end, and isShowing reports
 * the slot busy while a message is bound. showCount rewrites only the count text, which lets a
 * caller raise a running banner's count without restarting it.
 */
package com.dratavan.erban.ui.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.onichat.R;

import app.image.ImageLoader;
import giftmessage.GiftSendMessage;

/**
 * One row of the room's gift banner bar: sender, receiver, gift and count. It slides in, stays
 * three seconds, then hides and hands its message back.
 */
public class GiftFrameLayout extends FrameLayout {
    public interface OnBannerEnd {
        void onBannerEnd(GiftFrameLayout layout, GiftSendMessage message);
    }

    /**
     * Counted from the call to show, so the 300 ms slide-in is part of it.
     */
    static final long SHOW_MILLIS = 3000L;

    private final ImageView ivAvatar, ivGiftPic;
    private final TextView tvNick, tvReceiver, tvGiftNum;
    private GiftSendMessage message;

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_gift_frame, this, true);
        ivAvatar = findViewById(R.id.iv_avatar);
        ivGiftPic = findViewById(R.id.iv_gift_pic);
        tvNick = findViewById(R.id.tv_nick);
        tvReceiver = findViewById(R.id.tv_receiver);
        tvGiftNum = findViewById(R.id.tv_gift_num);
        // INVISIBLE keeps the row's layout space, so rows don't shift as banners come and go.
        setVisibility(INVISIBLE);
    }

    public boolean isShowing() {
        return message != null;
    }

    public GiftSendMessage getMessage() {
        return message;
    }

    public void show(GiftSendMessage message, OnBannerEnd onEnd) {
        this.message = message;
        ImageLoader.loadCircleDefault(message.getSendAvatar(), ivAvatar);
        ImageLoader.loadDefault(message.getGiftPic(), ivGiftPic);
        tvNick.setText(message.getSendNick());
        tvReceiver.setText(getContext().getString(R.string.gift_banner_send_to, message.getReceiverNick()));
        // A combo count below 1 counts as 1, e.g. 5 gifts with combo 0 show "x5", and with combo 3
        // show "x15".
        showCount(message.getGiftNum() * Math.max(message.getComboCount(), 1));
        setVisibility(VISIBLE);
        // Starts one screen width to the left, off screen, then animates to 0 over 300 ms.
        setTranslationX(-getResources().getDisplayMetrics().widthPixels);
        animate().translationX(0).setDuration(300L).start();
        postDelayed(() -> {
            this.message = null;
            setVisibility(INVISIBLE);
            // Inside the lambda, message is show's parameter, so the callback still gets the
            // message after the field was cleared on the line above.
            onEnd.onBannerEnd(this, message);
        }, SHOW_MILLIS);
    }

    public void showCount(int count) {
        tvGiftNum.setText("x" + count);
    }
}
