/*
 * MomentBean is the data for one feed post, sometimes called a moment: its media, text, counters,
 * gift, CP and room details, and visibility. It extends BaseUserInfo, so the poster's user fields,
 * including the avatar used for the share cover, come with each post. Most fields are mutable, so
 * callers can update a post in place, for example when marking a gift as sent. Equality and
 * hashing depend only on dynamicId. The read-only properties and helper methods turn the numeric
 * codes for type, status and visibility into simple checks.
 */
package com.bralavan.melrevik.core.moments.bean

import com.dratavan.xchat_android_core.user.bean.BaseUserInfo

/**
 * Summary: 个人动态
 */
data class MomentBean(
    // 个人动态类型
    var type: Int = TYPE_ONLY_TEXT,
    // 个人动态资源列表
    var dynamicResList: List<MomentMedia> = ArrayList(),
    // 动态内容
    var content: String = "",
    // 点赞数
    var likeCount: Int = 0,
    // 是否点过赞	true点过赞false没有点过赞
    var isLike: Boolean = false,
    // 动态ID
    val dynamicId: Long = 0L,
    // 评论数
    var commentCount: Int = 0,
    // 评论详情列表
    var commentList: MutableList<Comment> = ArrayList(),
    // 动态创建时间
    var publishTime: Long = 0L,
    // 动态来源	1系统发送
    var publishType: Int = 0,
    // 动态创建时间的，格式化后的展示的内容
    var publishTimeStr: String = "",
    // 审核状态	1通过
    val status: Int = 0,
    // 置顶状态	0未置顶1已置顶
    var topStatus: Int = 0,
    // 送礼人数
    var giftSendUserCount: Int = 0,
    // 是否已送礼	0没有1有，用户送了礼物后动态需要标记下
    var sendGiftStatus: Int = STATUS_NO_SEND_GIFT,
    // 动态标签列表
    var topicList: List<Topic> = ArrayList(),
    // 关注的话题列表
    var followList: List<Topic> = ArrayList(),
    // 发表过的话题列表
    var publishList: List<Topic> = ArrayList(),
    // 送礼列表
    var giftSendList: MutableList<MomentGiftSend> = ArrayList(),
    // 送礼榜
    var topGiftList: MutableList<MomentTopGift> = ArrayList(),
    // 是否悄悄关注我的用户
    var isFansLike: Boolean = false,
    // CP用户id
    var cpUid: Long = 0,
    // CP用户昵称
    var cpNick: String = "",
    // CP用户头像
    var cpAvatar: String = "",
    // CP用户性别
    var cpGender: Int = 0,
    // 在哪个房间 roomTagDesc
    var roomTagDesc: String = "",
    // 房间ID inRoomId
    var inRoomId: Long = 0L,
    // 是否是第一次发布动态
    val isFirstDynamic: Boolean = false,
    // 动态的房间状态图片
    var roomStatusPic: String = "",
    // 动态的房间状态描述
    var roomStatusDesc: String = "",
    // 表白消息
    var confession: ConfessionBean? = null,
    // 可见范围，取值见 MomentPrivacyType
    var showStatus: Int = MomentPrivacyType.PUBLIC.value,
    // 倒计时字符串
    val ttlStr: String = "",

    var svgaUrl: String = "",

    var mp4Url: String = "",

    var relationMp4Url: String = "",
    var relationSvgaUrl: String = "",

) : BaseUserInfo() {

    /**
     * Type codes 0 to 8 are matched against type by the property checks below. The two gift codes
     * are the only values that hasSendGift and updateSendGift read or write.
     */
    companion object {

        // type 为纯文字
        const val TYPE_ONLY_TEXT = 0

        // type 为发表了语音
        const val TYPE_AUDIO = 1

        // type 为发表了图片
        const val TYPE_IMAGE = 2

        // type 为发表了视频
        const val TYPE_SHARE_VIDEO = 3

        //  音色语音动态
        const val TYPE_VOICE = 4

        //  声音相册动态
        const val TYPE_AUDIO_ALBUM = 5

        //  录制的视频动态
        const val TYPE_RECORDING = 6

        //  本地选择的视频动态
        const val TYPE_LOCAL_VIDEO = 7

        //  表白动态
        const val TYPE_CONFESSION = 8

        // 未送礼
        const val STATUS_NO_SEND_GIFT = 0

        // 已经送礼
        const val STATUS_SEND_GIFT = 1
    }

    /**
     * This replaces the data-class equals, which would compare every field. Two copies of the same
     * post with different likeCount or commentList values still count as equal, so list lookups
     * find a post after its counters change.
     */
    override fun equals(other: Any?): Boolean {
        return other is MomentBean && dynamicId == other.dynamicId
    }

    // 与 equals 保持一致，只取决于动态ID
    override fun hashCode(): Int {
        return dynamicId.hashCode()
    }

    /**
     * 是否语音
     */
    val isAudio: Boolean get() = type == TYPE_AUDIO

    /**
     * 是否是音色语音
     */
    val isVoice: Boolean get() = type == TYPE_VOICE

    /**
     * 是否是声音相册 (连续发布了多条语音使用一条动态展示)
     */
    val isAudioAlbum: Boolean get() = type == TYPE_AUDIO_ALBUM

    /**
     * 是否是录制的视频
     */
    val isRecording: Boolean get() = type == TYPE_RECORDING

    /**
     * 是否是本地视频
     */
    val isLocalVideo: Boolean get() = type == TYPE_LOCAL_VIDEO

    /**
     * 是否为视频
     */
    val isVideo: Boolean get() = type == TYPE_SHARE_VIDEO

    /**
     * 是否为表白类型
     */
    val isConfession: Boolean get() = type == TYPE_CONFESSION

    /**
     * 是否置顶了的
     */
    val isTopping: Boolean get() = topStatus == 1

    /**
     * 未审核通过的动态
     */
    fun isChecking(): Boolean = status != 1

    /**
     * 是否已经送礼
     */
    fun hasSendGift(): Boolean {
        // Only the value 1 counts as sent. The value 0, or any other value, returns false.
        return sendGiftStatus == STATUS_SEND_GIFT
    }

    /**
     * 更新送礼状态
     */
    fun updateSendGift() {
        // The status only ever moves from 0 to 1. A repeated call does nothing, and a status
        // holding any other value is left unchanged.
        if (sendGiftStatus == STATUS_NO_SEND_GIFT) {
            sendGiftStatus = STATUS_SEND_GIFT
        }
    }

    /**
     * 是否为CP可见
     */
    val isPrivateForCP: Boolean get() {
        // This compares with the enum's value, which is the same scale used for the PUBLIC default
        // of showStatus.
        return showStatus == MomentPrivacyType.CP.value
    }

    /**
     * 是系统发布
     */
    val isPublishBySystem: Boolean get() {
        // Both conditions must hold. A post with publishType 1 but type TYPE_IMAGE returns false.
        return publishType == 1 && type == TYPE_ONLY_TEXT
    }

    /**
     * 是否为纯文字或者图片动态类型
     */
    fun isTextOrImageItem(): Boolean {
        // Only types 0 and 2 match. Audio, voice, video, recording and confession posts return
        // false.
        return type == TYPE_ONLY_TEXT || type == TYPE_IMAGE
    }

    // 分享的封面：取动态资源中第一张有链接的 jpg/png 图片，没有则使用头像
    fun getShareCover(): String {
        // The avatar is the fallback when no resource qualifies.
        var coverUrl = avatar
        dynamicResList.forEach {
            // A resource needs a non-blank resUrl and must pass isJpgOrPng. For example, with
            // [video, png with blank url, a.png], a.png is chosen.
            if (it?.resUrl.isNullOrBlank().not() && it.isJpgOrPng()) {
                coverUrl = it.resUrl
                // Because forEach is inline, this return leaves getShareCover at the first match,
                // and later images are never examined.
                return coverUrl
            }
        }
        // This line is reached only when no resource qualified, so it returns the avatar.
        return coverUrl
    }
}
