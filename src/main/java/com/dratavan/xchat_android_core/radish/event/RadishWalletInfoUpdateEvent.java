package com.dratavan.xchat_android_core.radish.event;

/**
 * EventBus event: the radish wallet changed.
 */
public class RadishWalletInfoUpdateEvent {
}
