package momentevent

/**
 * 刷新时光列表
 */
class MomentRefreshEvent
