package event

/**
 * 时光被点赞或取消点赞
 */
class MomentLikeEvent(val dynamicId: Long, val isLike: Boolean)
