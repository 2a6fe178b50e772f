package com.dratavan.erban.audio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import app.asmr.view.OpListener;

/**
 * The voice match's card stack: one BottleLayout at a time. A swipe right likes the card, left
 * passes it, and the next card follows; after the last one the page is told to load more. A swipe
 * the card refuses (the user has no voice of their own yet) asks the page to prompt recording.
 */
public class BottleContainer extends FrameLayout implements BottleLayout.PageListener {
    private final List<VoiceMatchInfo> cards = new ArrayList<>();
    private int index;
    private BottleLayout current;
    private OpListener opListener;

    public BottleContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpListener(OpListener opListener) {
        this.opListener = opListener;
    }

    public void setData(List<VoiceMatchInfo> list) {
        cards.clear();
        cards.addAll(list);
        index = 0;
        showCard();
    }

    public VoiceMatchInfo getCurrentData() {
        return index < cards.size() ? cards.get(index) : null;
    }

    private void showCard() {
        removeAllViews();
        current = null;
        VoiceMatchInfo info = getCurrentData();
        if (info == null) return;
        current = new BottleLayout(getContext(), true);
        addView(current);
        current.setData(info);
        current.setSvga((boolean) SharedPreferenceUtils.get("voice_must_limit_" + AuthModel.get().getCurrentUid(), true));
        current.setOnNextPageListener(this);
        current.startPlayback();
    }

    /** The current card's sound and animation stop: it is on its way out. */
    public void dismissCurrent() {
        if (current != null) current.stopSvga();
    }

    /** The like (right) or pass (left) buttons send the card off as a swipe would. */
    public void swipe(boolean isLike) {
        if (current != null && current.isNotBusy()) current.slideOut(isLike);
    }

    /** The buttons while the user has no voice: the card's own limit decides, as for a swipe. */
    public void showLimitTip(boolean isLike) {
        if (current != null && current.isNotBusy()) current.onSwipeLimited(isLike);
    }

    public void setPaused(boolean paused) {
        if (current == null) return;
        if (paused) {
            current.stopSvga();
        } else {
            current.resumeSvga();
        }
    }

    public void release() {
        if (current != null) current.stopSvga();
        removeAllViews();
        cards.clear();
    }

    @Override
    public void onPageNext(boolean toStart) {
        if (opListener != null) opListener.onRecordPrompt(toStart);
    }

    @Override
    public void onPageSwiped(boolean isSlideRight) {
        VoiceMatchInfo info = getCurrentData();
        index++;
        boolean last = index >= cards.size();
        if (info != null && opListener != null) opListener.onLikeChanged(info, isSlideRight, last);
        showCard();
    }
}
