package audioevent

/**
 * 播放定时的剩余时间变了
 */
class TimerEvent
