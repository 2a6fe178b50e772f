package momentevent

/**
 * 时光列表滚动：isVisible 为发布按钮是否显示
 */
class MomentScrollEvent(val isVisible: Boolean)
