package com.dratavan.xchat_android_core.pay.event;

/**
 * EventBus event: the wallet info changed.
 */
public class UpdateWalletInfoEvent {
}
