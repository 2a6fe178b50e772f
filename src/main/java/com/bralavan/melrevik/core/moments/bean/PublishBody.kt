/*
 * The request body for publishing a moment; the defaults describe a public, text-only moment with
 * no topics, mentions or media.
 */
package com.bralavan.melrevik.core.moments.bean

/**
 * 发布时光的请求体
 */
data class PublishBody(
    var uid: Long = 0,
    var type: Int = MomentBean.TYPE_ONLY_TEXT,
    var content: String = "",
    var showStatus: Int = MomentPrivacyType.PUBLIC.value,
    var topicIdList: List<Long> = ArrayList(),
    var notifyUidList: List<Long> = ArrayList(),
    var dynamicResList: MutableList<MomentMedia> = ArrayList()
) {
    /**
     * Media items are appended in call order, which is the order they are sent in.
     */
    fun addDynamicMedia(media: MomentMedia) {
        dynamicResList.add(media)
    }
}
