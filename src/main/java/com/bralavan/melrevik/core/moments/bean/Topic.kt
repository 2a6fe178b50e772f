/*
 * Topic holds one moments topic and can be passed between Android components as a Parcelable. Its
 * read-only flags are recomputed from the stored ints on every read. The secondary constructors
 * form a chain: each one adds the next parameter and defaults the rest until the primary
 * constructor is reached. writeToParcel and CREATOR.createFromParcel must use the same field order
 * and types, so adding or reordering a field means editing both together. createTopicMoreItem
 * builds a marker entry whose id is TOPIC_ID_ALL.
 */
package com.bralavan.melrevik.core.moments.bean

import android.os.Parcel
import android.os.Parcelable
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.xchat_android_core.R

/**
 * Only topicId and topicName are var, and createTopicMoreItem relies on that to overwrite them
 * after construction. Because this is a data class, both fields also feed equals and hashCode, so
 * changing them on an instance held in a hash-based collection changes its hash.
 */
data class Topic(
    var topicId: Long = 0,
    var topicName: String = "",
    val topicType: Int = 0,
    val browseNum: Int = 0,
    val createTime: Long = 0,
    val dynamicNum: Int = 0,
    val follow: Int = 0,
    val topicActivity: Int = 0,
    val topicBackground: String = "",
    val topicBanner: String = "",
    val topicBannerContent: String = "",
    val topicBannerType: Int = 0,
    val topicContent: String = "",
    val topicCopywriter: String = "",
    val topicLink: String = "",
    val topicStatus: Boolean = false,
    val showTag: String = "",
    val cpPublish: Int = 0,
    val defaultDynamicType: Int = 0,
) : Parcelable {

    /**
     * Built fresh on each read, so it follows later changes to topicName; for example, topicName
     * "music" gives "# music".
     */
    val topicNameFormat: String
        get() = "# $topicName"

    /**
     * True for the marker from createTopicMoreItem, and for any other Topic whose id happens to be
     * -1.
     */
    val isTopicMoreItem: Boolean
        get() = topicId == TOPIC_ID_ALL

    /**
     * Only the exact value 1 counts as followed; 0, 2 or a negative value all read as false.
     */
    val isFollow: Boolean
        get() = follow == 1

    /**
     * The share, voice and cp checks are independent. defaultDynamicType 1, 3 or 5 is share, 4 is
     * voice, and the default 0 or any other value is neither.
     */
    val isShareTopic : Boolean
        get() = defaultDynamicType == 1 || defaultDynamicType == 3 || defaultDynamicType == 5

    val isVoiceTopic: Boolean
        get() = defaultDynamicType == 4

    /**
     * Compares topicType with TYPE_TOPIC_CP (2); the recommend and random types both give false.
     */
    val isCpTopic: Boolean
        get() = topicType == TYPE_TOPIC_CP

    /**
     * Each constructor in this chain passes its own arguments plus one default for the next field
     * ("" for strings, 0 for numbers, false for topicStatus) to the constructor with one more
     * parameter. For example, Topic(7L, "a") goes to (7, "a", 0, 0, 0) and then step by step to
     * the primary constructor. The defaults equal the primary constructor's defaults, so the
     * result matches a call with named arguments.
     */
    constructor(topicId: Long) : this(topicId, "", 0, 0, 0)
    constructor(topicId: Long, topicName: String) : this(topicId, topicName, 0, 0, 0)
    constructor(topicId: Long, topicName: String, topicType: Int) : this(topicId, topicName, topicType, 0, 0)
    constructor(
        topicId: Long,
        topicName: String,
        topicType: Int,
        browseNum: Int
    ) : this(topicId, topicName, topicType, browseNum, 0)

    constructor(
        topicId: Long,
        topicName: String,
        topicType: Int,
        browseNum: Int,
        createTime: Long
    ) : this(topicId, topicName, topicType, browseNum, createTime, 0)

    constructor(
        topicId: Long,
        topicName: String,
        topicType: Int,
        browseNum: Int,
        createTime: Long,
        dynamicNum: Int
    ) : this(topicId, topicName, topicType, browseNum, createTime, dynamicNum, 0)

    constructor(
        topicId: Long,
        topicName: String,
        topicType: Int,
        browseNum: Int,
        createTime: Long,
        dynamicNum: Int,
        follow: Int
    ) : this(topicId, topicName, topicType, browseNum, createTime, dynamicNum, follow, 0)

    constructor(
        topicId: Long,
        topicName: String,
        topicType: Int,
        browseNum: Int,
        createTime: Long,
        dynamicNum: Int,
        follow: Int,
        topicActivity: Int
    ) : this(topicId, topicName, topicType, browseNum, createTime, dynamicNum, follow, topicActivity, "")

    constructor(
        topicId: Long,
        topicName: String,
        topicType: Int,
        browseNum: Int,
        createTime: Long,
        dynamicNum: Int,
        follow: Int,
        topicActivity: Int,
        topicBackground: String
    ) : this(topicId, topicName, topicType, browseNum, createTime, dynamicNum, follow, topicActivity, topicBackground, "")

    constructor(
        topicId: Long,
        topicName: String,
        topicType: Int,
        browseNum: Int,
        createTime: Long,
        dynamicNum: Int,
        follow: Int,
        topicActivity: Int,
        topicBackground: String,
        topicBanner: String
    ) : this(topicId, topicName, topicType, browseNum, createTime, dynamicNum, follow, topicActivity, topicBackground, topicBanner, "")

    constructor(
        topicId: Long,
        topicName: String,
        topicType: Int,
        browseNum: Int,
        createTime: Long,
        dynamicNum: Int,
        follow: Int,
        topicActivity: Int,
        topicBackground: String,
        topicBanner: String,
        topicBannerContent: String
    ) : this(topicId, topicName, topicType, browseNum, createTime, dynamicNum, follow, topicActivity, topicBackground, topicBanner, topicBannerContent, 0)

    constructor(
        topicId: Long,
        topicName: String,
        topicType: Int,
        browseNum: Int,
        createTime: Long,
        dynamicNum: Int,
        follow: Int,
        topicActivity: Int,
        topicBackground: String,
        topicBanner: String,
        topicBannerContent: String,
        topicBannerType: Int
    ) : this(topicId, topicName, topicType, browseNum, createTime, dynamicNum, follow, topicActivity, topicBackground, topicBanner, topicBannerContent, topicBannerType, "")

    constructor(
        topicId: Long,
        topicName: String,
        topicType: Int,
        browseNum: Int,
        createTime: Long,
        dynamicNum: Int,
        follow: Int,
        topicActivity: Int,
        topicBackground: String,
        topicBanner: String,
        topicBannerContent: String,
        topicBannerType: Int,
        topicContent: String
    ) : this(topicId, topicName, topicType, browseNum, createTime, dynamicNum, follow, topicActivity, topicBackground, topicBanner, topicBannerContent, topicBannerType, topicContent, "")

    constructor(
        topicId: Long,
        topicName: String,
        topicType: Int,
        browseNum: Int,
        createTime: Long,
        dynamicNum: Int,
        follow: Int,
        topicActivity: Int,
        topicBackground: String,
        topicBanner: String,
        topicBannerContent: String,
        topicBannerType: Int,
        topicContent: String,
        topicCopywriter: String
    ) : this(topicId, topicName, topicType, browseNum, createTime, dynamicNum, follow, topicActivity, topicBackground, topicBanner, topicBannerContent, topicBannerType, topicContent, topicCopywriter, "")

    /**
     * The Boolean topicStatus is defaulted to false here, not 0 like the numeric fields.
     */
    constructor(
        topicId: Long,
        topicName: String,
        topicType: Int,
        browseNum: Int,
        createTime: Long,
        dynamicNum: Int,
        follow: Int,
        topicActivity: Int,
        topicBackground: String,
        topicBanner: String,
        topicBannerContent: String,
        topicBannerType: Int,
        topicContent: String,
        topicCopywriter: String,
        topicLink: String
    ) : this(topicId, topicName, topicType, browseNum, createTime, dynamicNum, follow, topicActivity, topicBackground, topicBanner, topicBannerContent, topicBannerType, topicContent, topicCopywriter, topicLink, false)

    constructor(
        topicId: Long,
        topicName: String,
        topicType: Int,
        browseNum: Int,
        createTime: Long,
        dynamicNum: Int,
        follow: Int,
        topicActivity: Int,
        topicBackground: String,
        topicBanner: String,
        topicBannerContent: String,
        topicBannerType: Int,
        topicContent: String,
        topicCopywriter: String,
        topicLink: String,
        topicStatus: Boolean
    ) : this(topicId, topicName, topicType, browseNum, createTime, dynamicNum, follow, topicActivity, topicBackground, topicBanner, topicBannerContent, topicBannerType, topicContent, topicCopywriter, topicLink, topicStatus, "")

    constructor(
        topicId: Long,
        topicName: String,
        topicType: Int,
        browseNum: Int,
        createTime: Long,
        dynamicNum: Int,
        follow: Int,
        topicActivity: Int,
        topicBackground: String,
        topicBanner: String,
        topicBannerContent: String,
        topicBannerType: Int,
        topicContent: String,
        topicCopywriter: String,
        topicLink: String,
        topicStatus: Boolean,
        showTag: String
    ) : this(topicId, topicName, topicType, browseNum, createTime, dynamicNum, follow, topicActivity, topicBackground, topicBanner, topicBannerContent, topicBannerType, topicContent, topicCopywriter, topicLink, topicStatus, showTag,0)

    /**
     * This is the last step of the chain and always passes defaultDynamicType 0. A Topic with any
     * other defaultDynamicType can only come from the primary constructor or from
     * createFromParcel.
     */
    constructor(
        topicId: Long,
        topicName: String,
        topicType: Int,
        browseNum: Int,
        createTime: Long,
        dynamicNum: Int,
        follow: Int,
        topicActivity: Int,
        topicBackground: String,
        topicBanner: String,
        topicBannerContent: String,
        topicBannerType: Int,
        topicContent: String,
        topicCopywriter: String,
        topicLink: String,
        topicStatus: Boolean,
        showTag: String,
        cpPublish:Int
    ) : this(topicId, topicName, topicType, browseNum, createTime, dynamicNum, follow, topicActivity, topicBackground, topicBanner, topicBannerContent, topicBannerType, topicContent, topicCopywriter, topicLink, topicStatus, showTag,cpPublish, 0)

    /**
     * Returns 0 because none of the fields hold file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here defines the parcel layout, and createFromParcel reads it back
     * positionally, with no field tags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeLong(topicId)
            writeString(topicName)
            writeInt(topicType)
            writeInt(browseNum)
            writeLong(createTime)
            writeInt(dynamicNum)
            writeInt(follow)
            writeInt(topicActivity)
            writeString(topicBackground)
            writeString(topicBanner)
            writeString(topicBannerContent)
            writeInt(topicBannerType)
            writeString(topicContent)
            writeString(topicCopywriter)
            writeString(topicLink)
            // Parcel is written with writeInt here, so the Boolean is stored as 1 or 0 and decoded
            // by the reader as readInt() != 0.
            writeInt(if (topicStatus) 1 else 0)
            writeString(showTag)
            writeInt(cpPublish)
            writeInt(defaultDynamicType)
        }

    }

    companion object {

        /**
         * Both banner constants are values for topicBannerType.
         */
        const val BANNER_TYPE_ROOM = 1 // 进入语聊房
        const val BANNER_TYPE_H5 = 2 // 跳转h5事件

        /**
         * The three topic-type constants are values for topicType; of these, only TYPE_TOPIC_CP is
         * checked in this class (by isCpTopic).
         */
        const val TYPE_TOPIC_RECOMMEND = 1  // 推荐
        const val TYPE_TOPIC_CP = 2  // cp推荐
        const val TYPE_TOPIC_RANDOM = 3  // 随机

        /**
         * A marker id, not a real topic id; isTopicMoreItem compares against it.
         */
        const val TOPIC_ID_ALL = -1L

        /**
         * Starts from Topic(0) and then sets the id and name, so all other fields keep their
         * defaults. The name is read from a string resource through AppContextHolder.getContext(),
         * so that holder must already have a context when this is called.
         */
        fun createTopicMoreItem(): Topic {
            return Topic(0).apply {
                topicId = TOPIC_ID_ALL
                topicName = AppContextHolder.getContext().getString(R.string.md5_6be0a811ae2c9608db75f16d2604ec64)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Topic> = object : Parcelable.Creator<Topic> {
            // Passes 19 arguments, so this call goes straight to the primary constructor. The
            // reads follow writeToParcel's order exactly; reading one field out of place would
            // shift every later field. The !! on each readString() enforces the non-null String
            // type, which holds for anything writeToParcel wrote because those fields are never
            // null.
            override fun createFromParcel(source: Parcel): Topic {
                return Topic(
                    source.readLong(),
                    source.readString()!!,
                    source.readInt(),
                    source.readInt(),
                    source.readLong(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readString()!!,
                    source.readInt(),
                    source.readInt()
                )
            }

            // Returns an array of nulls of the requested size for the Parcelable framework to
            // fill.
            override fun newArray(size: Int): Array<Topic?> {
                return arrayOfNulls(size)
            }
        }
    }
}
