package com.dratavan.xchat_android_core.home.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable
import java.util.Locale

/**
 * A video's score as shown on the home video cards, with one decimal.
 */
fun formatPoint(point: Double): String = String.format(Locale.US, "%.1f", point)

/** The home video page: its tags, each tag's videos, and the banner shown under the first tag. */
class HomeVideo {
    var tags: MutableList<Tag> = ArrayList()
    var videoList: List<Tag> = listOf()
    var banner: HomeVideoBanner? = null
}

/** The banner row of the home video page (item type 4): its banners. */
class HomeVideoBanner : ArrayList<BannerInfo>(), MultiItemEntity {
    override val itemType: Int get() = 4
}

/** The "change" row under a tag's videos (item type 3). */
class ItemChange(val tagId: Int) : MultiItemEntity {
    override val itemType: Int get() = 3
}

/** A list row whose item type the lists set from Kotlin (`item.itemType = 2`). */
open class MultiItemBean : MultiItemEntity, Serializable {
    override var itemType: Int = 0
}
