package momentevent

/**
 * 时光被删除
 */
class MomentDeleteEvent(val dynamicId: Long)
