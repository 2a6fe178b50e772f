package com.dratavan.xchat_android_core.room.event

/**
 * 打开分享框
 */
class OpenShareDialogEvent
