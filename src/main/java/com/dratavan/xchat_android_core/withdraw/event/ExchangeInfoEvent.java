/*
 * Carries one ExchangerInfo to EventBus subscribers. The reference is fixed at construction and is
 * not checked for null.
 */
package com.dratavan.xchat_android_core.withdraw.event;

import com.dratavan.xchat_android_core.withdraw.bean.ExchangerInfo;

/**
 * EventBus event: the result of an exchange.
 */
public class ExchangeInfoEvent {
    private final ExchangerInfo exchangerInfo;

    public ExchangeInfoEvent(ExchangerInfo exchangerInfo) {
        this.exchangerInfo = exchangerInfo;
    }

    public ExchangerInfo getExchangerInfo() {
        return exchangerInfo;
    }
}
