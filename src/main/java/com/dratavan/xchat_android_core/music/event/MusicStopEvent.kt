package com.dratavan.xchat_android_core.music.event

/**
 * 房间背景音乐播放状态的 EventBus 事件
 */
class MusicStopEvent
