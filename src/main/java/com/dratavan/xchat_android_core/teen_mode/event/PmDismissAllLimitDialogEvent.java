package com.dratavan.xchat_android_core.teen_mode.event;

/**
 * EventBus event: close every teen-mode limit dialog.
 */
public class PmDismissAllLimitDialogEvent {
}
