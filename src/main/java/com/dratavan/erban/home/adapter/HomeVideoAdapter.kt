/*
 * Binds a home video feed made of five row kinds, keyed by the integer type codes 0 to 4: tags,
 * section titles, video cards, a change row and a banner. convert checks each item's runtime class
 * before binding, so an item whose type code and class disagree is left unbound. The deleteMode
 * flag, set from outside, controls whether video cards show their delete icon.
 */
package com.dratavan.erban.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jude.rollviewpager.RollPagerView
import com.my.onichat.R
import com.dratavan.xchat_android_core.home.bean.BannerInfo
import com.dratavan.xchat_android_core.home.bean.Tag
import com.dratavan.xchat_android_core.home.bean.Video
import com.dratavan.xchat_android_core.home.bean.formatPoint
import app.util.DateUtils
import app.image.ImageLoader2

class HomeVideoAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(), LoadMoreModule {

    /**
     * Read only while video cards are being bound. setDeleteMode does not trigger a refresh, so a
     * change appears only on rows bound after it.
     */
    private var deleteMode = false

    /**
     * Type 3 has a layout but no branch in convert, so its row shows the inflated layout
     * unchanged.
     */
    init {
        addItemType(0, R.layout.item_home_video_tag)        // 标签
        addItemType(1, R.layout.item_home_video_title)
        addItemType(2, R.layout.item_home_video)           // 视频
        addItemType(3, R.layout.item_home_video_change)    // 换一换
        addItemType(4, R.layout.item_home_video_banner)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            0 -> {
                if (item is Tag) {
                    val ivTag = holder.getView<ImageView>(R.id.iv_tag)
                    // Tag id -100 uses the bundled ranking drawable instead of loading tagPic.
                    if (item.tagId == -100) {
                        ivTag.setImageResource(R.drawable.ic_home_video_tag_ranking)
                    } else {
                        ImageLoader2.loadImageDefault(ivTag, item.tagPic)
                    }
                    holder.setText(R.id.tv_tag, item.tagName)
                }
            }

            1 -> {
                if (item is Tag) {
                    holder.setGone(R.id.iv_tag, !item.isVip)
                    holder.setText(R.id.tv_title, item.tagName)
                }
            }

            2 -> {
                if (item is Video) {
                    val ivCover = holder.getView<ImageView>(R.id.iv_video_cover)
                    ImageLoader2.loadImageDefault(ivCover, item.opusCover)
                    holder.setText(R.id.tv_point, formatPoint(item.opusPoint))
                    holder.setText(R.id.tv_duration, DateUtils.formatDurationShort(item.opusDuration))
                    holder.setText(R.id.tv_title, item.opusTitle)
                    holder.setGone(R.id.iv_delete, !deleteMode)
                    holder.setGone(R.id.tv_new, !item.newFlag)
                }
            }

            4 -> {
                // A banner item is itself iterable. Only its BannerInfo elements are kept, and a
                // new BannerAdapter is built on each bind. The row's root view must be a
                // RollPagerView for the cast below to work.
                if (item is MutableIterable<*>) {
                    val list = ArrayList<BannerInfo>()
                    item.forEach {
                        if (it is BannerInfo) {
                            list.add(it)
                        }
                    }
                    val rollPagerView = holder.itemView as RollPagerView
                    val adapter = BannerAdapter(list, context, rollPagerView)
                    adapter.setBannerType(6)
                    rollPagerView.setAdapter(adapter)
                }
            }
        }
    }

    fun setDeleteMode(deleteMode: Boolean) {
        this.deleteMode = deleteMode
    }
}
