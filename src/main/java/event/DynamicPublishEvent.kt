package event

/**
 * 发布了一条时光
 */
class DynamicPublishEvent
