package com.dratavan.erban.audio.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratavan.erban.audio.view.BottleContainer;
import com.solnobex.android.asmr.media.AudioPlayerManager;

/**
 * The voice match's card stack as the home tab holds it: the buttons send the card off as a swipe
 * would, and a hidden tab keeps its card still and silent.
 */
public class HomeBottleContainer extends BottleContainer {

    public HomeBottleContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void performOp(boolean isLike) {
        swipe(isLike);
    }

    public void showLikeLimitDialog(boolean isLike) {
        showLimitTip(isLike);
    }

    public void setVisibleState(boolean visible) {
        setPaused(!visible);
        if (!visible) {
            AudioPlayerManager.INSTANCE.stop();
        }
    }
}
