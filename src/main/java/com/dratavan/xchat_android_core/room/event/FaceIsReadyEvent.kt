package com.dratavan.xchat_android_core.room.event

/**
 * 表情资源已就绪
 */
class FaceIsReadyEvent
