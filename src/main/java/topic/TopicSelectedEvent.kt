package topic

import com.bralavan.melrevik.core.moments.bean.Topic

/**
 * 在话题广场选中了一个话题
 */
class TopicSelectedEvent(val topic: Topic)
