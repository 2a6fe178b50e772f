/*
 * Binds each home recommend section into one shared row layout. For each row, convert first sets
 * the inner list's direction and hides the banner pager, then picks the inner adapter by the row's
 * data class and type. Media data fills a video or media adapter without a title. Section data
 * sets the title, a possible link to more videos, the matching list adapter and, for banners, the
 * roll pager.
 */
package com.dratavan.erban.home.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jude.rollviewpager.RollPagerView
import com.my.onichat.R
import com.dratavan.erban.PageNavigator
import com.dratavan.xchat_android_core.home.bean.HomeRecommendInfo
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMediaInfo
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMultiInfo

/**
 * The home recommend lists: one row per section, its title and its items in the list of the
 * section's kind (albums, videos, audio, rooms, ranks, banners, the recommended audio or videos).
 */
class HomeRecommendAdapter : BaseMultiItemQuickAdapter<HomeRecommendMultiInfo<*>, BaseViewHolder>() {

    /**
     * Every type from TYPE_ALBUM_VIDEO to TYPE_RECOMMEND_VIDEO, both ends included, shares the
     * section layout. A type outside this range gets no layout.
     */
    init {
        for (type in HomeRecommendMultiInfo.TYPE_ALBUM_VIDEO..HomeRecommendMultiInfo.TYPE_RECOMMEND_VIDEO) {
            addItemType(type, R.layout.item_home_recommend_section)
        }
    }

    override fun convert(holder: BaseViewHolder, item: HomeRecommendMultiInfo<*>) {
        val list = holder.getView<RecyclerView>(R.id.recycler_view)
        // Only the rank section scrolls vertically; every other section is a horizontal strip.
        val horizontal = item.itemType != HomeRecommendMultiInfo.TYPE_RANK_DATA.toInt()
        list.layoutManager = LinearLayoutManager(context, if (horizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false)
        // Rows are recycled, so the banner pager is hidden on every bind and shown again only for
        // banner sections.
        holder.setGone(R.id.roll_view, true)
        when (val data = item.data) {
            is HomeRecommendMediaInfo -> {
                holder.setGone(R.id.tv_title, true)
                // Recommended videos get the video adapter; any other media type, such as
                // recommended audio, gets the media adapter.
                list.adapter = if (item.itemType == HomeRecommendMultiInfo.TYPE_RECOMMEND_VIDEO.toInt()) {
                    HomeRecommendVideoAdapter(data.list)
                } else {
                    HomeRecommendMediaAdapter(data.list)
                }
            }
            is HomeRecommendInfo -> {
                holder.setGone(R.id.tv_title, false)
                // The category name stands in when the section has no name of its own.
                holder.setText(R.id.tv_title, data.name ?: data.categoryName)
                // a videos' section with more opens the video list of its category
                holder.getView<View>(R.id.tv_title).setOnClickListener(
                    if (item.itemType == HomeRecommendMultiInfo.TYPE_VIDEO.toInt() && data.isMore) {
                        View.OnClickListener { PageNavigator.openOpusVideoList(context, data.categoryId) }
                    } else null
                )
                // Banner sections and unknown types get no adapter, so their inner list is empty;
                // banners draw in the roll pager instead.
                list.adapter = when (item.itemType) {
                    HomeRecommendMultiInfo.TYPE_ALBUM_VIDEO.toInt() -> HomeAlbumVideoAdapter(data.albumVoList)
                    HomeRecommendMultiInfo.TYPE_ALBUM_AUDIO.toInt() -> HomeAlbumAudioAdapter().apply { setList(data.albumVoList) }
                    HomeRecommendMultiInfo.TYPE_ALBUM_ANCHOR.toInt() -> HomeAlbumAnchorAdapter(data.albumVoList)
                    HomeRecommendMultiInfo.TYPE_VIDEO.toInt() -> HomeRecommendVideoAdapter(data.videoList)
                    HomeRecommendMultiInfo.TYPE_AUDIO.toInt() -> HomeRecommendMediaAdapter(data.videoList)
                    HomeRecommendMultiInfo.TYPE_ROOM.toInt() -> HomeRecommendRoomAdapter(data.roomVoList)
                    // The section itself is one rank entry, and exceptionalRank is added only when
                    // it is not null, so the list holds one or two entries.
                    HomeRecommendMultiInfo.TYPE_RANK_DATA.toInt() -> HomeRecommendRankAdapter(listOfNotNull(data, data.exceptionalRank))
                    else -> null
                }
                if (item.itemType == HomeRecommendMultiInfo.TYPE_BANNER_DATA.toInt()) {
                    val rollView = holder.getView<RollPagerView>(R.id.roll_view)
                    holder.setGone(R.id.roll_view, false)
                    // A new BannerAdapter is created on each bind, built from this section's
                    // banners and bound to this row's pager.
                    rollView.setAdapter(BannerAdapter(data.bannerList, context, rollView))
                }
            }
        }
    }
}
