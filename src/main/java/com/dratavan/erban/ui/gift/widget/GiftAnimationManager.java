package com.dratavan.erban.ui.gift.widget;

import android.util.SparseArray;

import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;

import giftmessage.GiftAnimationListener;
import giftmessage.GiftSendMessage;

/**
 * Queues gift banner messages and shows each in the first free banner row, in key order; when a
 * row's banner ends, the next queued message takes it. With combo on, a combo message of the
 * sender and gift a row is showing updates that row's count instead of queuing.
 */
public class GiftAnimationManager {
    private final Queue<GiftSendMessage> messages = new LinkedList<>();
    private SparseArray<GiftFrameLayout> layouts = new SparseArray<>();
    private boolean combo;
    private GiftAnimationListener listener;

    public GiftAnimationManager init(boolean combo, SparseArray<GiftFrameLayout> layouts) {
        this.combo = combo;
        this.layouts = layouts;
        return this;
    }

    public void setListener(GiftAnimationListener listener) {
        this.listener = listener;
    }

    public void addMessage(GiftSendMessage message) {
        for (int i = 0; combo && message.isCombo() && i < layouts.size(); i++) {
            GiftSendMessage shown = layouts.valueAt(i).getMessage();
            if (shown != null && Objects.equals(shown.getSendUid(), message.getSendUid())
                    && Objects.equals(shown.getGiftId(), message.getGiftId())) {
                layouts.valueAt(i).showCount(message.getGiftNum() * message.getComboCount());
                return;
            }
        }
        messages.add(message);
        showNext();
    }

    private void showNext() {
        for (int i = 0; i < layouts.size() && !messages.isEmpty(); i++) {
            GiftFrameLayout layout = layouts.valueAt(i);
            if (layout != null && !layout.isShowing()) {
                layout.show(messages.poll(), this::onBannerEnd);
            }
        }
    }

    private void onBannerEnd(GiftFrameLayout layout, GiftSendMessage message) {
        if (listener != null) {
            listener.onGiftAnimationEnd(message);
        }
        showNext();
    }
}
