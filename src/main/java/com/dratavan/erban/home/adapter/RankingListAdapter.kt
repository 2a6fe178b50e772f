/*
 * Shows relationship ranking cards, one per list item, each drawing up to three top pairs of
 * avatars and opening a ranking web page when its background is tapped. The four registered item
 * types share one layout. convert picks the background drawable, title drawable and click target
 * for each type, then hands avatar binding to bindRankAvatars. That method shows or hides the
 * second and third slots according to how many entries the item's data holds. The click handlers
 * live in the companion and receive the adapter to reach its context.
 */
package com.dratavan.erban.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.my.onichat.R
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.home.bean.RankingListMultiInfo
import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourRankInfo
import app.image.ImageLoader2

/**
 * Each item carries its card variant in itemType and its ranked pairs in data, a list of
 * RoomRankHalfHourRankInfo.
 */
class RankingListAdapter : BaseMultiItemQuickAdapter<RankingListMultiInfo<List<RoomRankHalfHourRankInfo>>, BaseViewHolder>() {
    /**
     * Types 3, 5, 6 and 7 all use item_rank_list, so every card has the same view ids and only
     * drawables and click targets differ.
     */
    init {
        addItemType(3, R.layout.item_rank_list)
        addItemType(5, R.layout.item_rank_list)
        addItemType(6, R.layout.item_rank_list)
        addItemType(7, R.layout.item_rank_list)
    }

    override fun convert(helper: BaseViewHolder,
                         item: RankingListMultiInfo<List<RoomRankHalfHourRankInfo>>) {
        val imgBg = helper.getView<ImageView>(R.id.img_bg)
        val imgTitle = helper.getView<ImageView>(R.id.img_title)
        val itemType = item.itemType
        // Each branch sets the drawables, binds the avatars and then replaces the click listener,
        // so a recycled holder of these types gets its own type's handler. An item of any other
        // type falls through with nothing bound.
        when (itemType) {
            3 -> {
                imgBg.setBackgroundResource(R.drawable.icon_relationship_rank_partner_bg)
                imgTitle.setBackgroundResource(R.drawable.icon_relationship_rank_partner_title)
                bindRankAvatars(helper, item)
                // Inside the lambda this is the adapter, which is passed so the companion function
                // can read its context.
                imgBg.setOnClickListener { view: View -> openPartnerRank(this, view) }
            }
            5 -> {
                imgBg.setBackgroundResource(R.drawable.icon_relationship_rank_confidant_bg)
                imgTitle.setBackgroundResource(R.drawable.icon_relationship_rank_confidant_title)
                bindRankAvatars(helper, item)
                imgBg.setOnClickListener { view: View -> openConfidantRank(this, view) }
            }
            6 -> {
                imgBg.setBackgroundResource(R.drawable.icon_relationship_rank_bestie_bg)
                imgTitle.setBackgroundResource(R.drawable.icon_relationship_rank_bestie_title)
                bindRankAvatars(helper, item)
                imgBg.setOnClickListener { view: View -> openBestieRank(this, view) }
            }
            7 -> {
                imgBg.setBackgroundResource(R.drawable.icon_relationship_rank_buddy_bg)
                imgTitle.setBackgroundResource(R.drawable.icon_relationship_rank_buddy_title)
                bindRankAvatars(helper, item)
                imgBg.setOnClickListener { view: View -> openBuddyRank(this, view) }
            }
        }
    }

    private fun bindRankAvatars(
        helper: BaseViewHolder,
        item: RankingListMultiInfo<List<RoomRankHalfHourRankInfo>>
    ) {
        // Each entry is one pair: avatar goes to the left slot and loverAvatar to the right slot
        // of the same rank.
        val rightAvatars: List<RoomRankHalfHourRankInfo> = item.data
        val imgAvatarOneRight = helper.getView<RoundedImageView>(R.id.round_avatar_one_right)
        val imgAvatarOneLeft = helper.getView<RoundedImageView>(R.id.round_avatar_one_left)
        val imgTwoRight = helper.getView<RoundedImageView>(R.id.round_avatar_two_right)
        val imgTwoLeft = helper.getView<RoundedImageView>(R.id.round_avatar_two_left)
        // Popularity icons only have their visibility toggled along with their slot; no image is
        // loaded into them here.
        val imgPopularityTwoRight = helper.getView<ImageView>(R.id.img_popularity_two_right)
        val imgPopularityTwoLeft = helper.getView<ImageView>(R.id.img_popularity_two_left)
        val imgThreeRight = helper.getView<RoundedImageView>(R.id.round_avatar_third_right)
        val imgThreeLeft = helper.getView<RoundedImageView>(R.id.round_avatar_third_left)
        val imgPopularityThirdRight = helper.getView<ImageView>(R.id.img_popularity_third_right)
        val imgPopularityThirdLeft = helper.getView<ImageView>(R.id.img_popularity_third_left)

        // Slot one is never hidden, and slots two and three are shown only when enough entries
        // exist. Visibility is set both ways because the holder may be recycled from a card with a
        // different count. Only the first three entries are drawn: with 5 entries, indexes 0 to 2
        // fill slots one to three and indexes 3 and 4 are ignored.
        when (rightAvatars.size) {
            0 -> {
                // With no entries the slot-one images are cleared rather than hidden, so slot one
                // stays visible but empty.
                imgAvatarOneLeft.setImageDrawable(null)
                imgAvatarOneRight.setImageDrawable(null)
                hideSlots(imgTwoRight, imgTwoLeft, imgPopularityTwoRight, imgPopularityTwoLeft,
                    imgThreeRight, imgThreeLeft, imgPopularityThirdRight, imgPopularityThirdLeft)
            }
            1 -> {
                hideSlots(imgTwoRight, imgTwoLeft, imgPopularityTwoRight, imgPopularityTwoLeft,
                    imgThreeRight, imgThreeLeft, imgPopularityThirdRight, imgPopularityThirdLeft)
                ImageLoader2.loadImageDefault(imgAvatarOneLeft, rightAvatars[0].avatar)
                ImageLoader2.loadImageDefault(imgAvatarOneRight, rightAvatars[0].loverAvatar)
            }
            2 -> {
                // With two entries slot three is hidden and slot two is explicitly shown again.
                hideSlots(imgThreeRight, imgThreeLeft, imgPopularityThirdRight, imgPopularityThirdLeft)
                imgTwoRight.visibility = View.VISIBLE
                imgTwoLeft.visibility = View.VISIBLE
                imgPopularityTwoRight.visibility = View.VISIBLE
                imgPopularityTwoLeft.visibility = View.VISIBLE
                ImageLoader2.loadImageDefault(imgAvatarOneLeft, rightAvatars[0].avatar)
                ImageLoader2.loadImageDefault(imgAvatarOneRight, rightAvatars[0].loverAvatar)
                ImageLoader2.loadImageDefault(imgTwoLeft, rightAvatars[1].avatar)
                ImageLoader2.loadImageDefault(imgTwoRight, rightAvatars[1].loverAvatar)
            }
            else -> {
                imgTwoRight.visibility = View.VISIBLE
                imgTwoLeft.visibility = View.VISIBLE
                imgPopularityTwoRight.visibility = View.VISIBLE
                imgPopularityTwoLeft.visibility = View.VISIBLE
                imgThreeRight.visibility = View.VISIBLE
                imgThreeLeft.visibility = View.VISIBLE
                imgPopularityThirdRight.visibility = View.VISIBLE
                imgPopularityThirdLeft.visibility = View.VISIBLE
                ImageLoader2.loadImageDefault(imgAvatarOneLeft, rightAvatars[0].avatar)
                ImageLoader2.loadImageDefault(imgAvatarOneRight, rightAvatars[0].loverAvatar)
                ImageLoader2.loadImageDefault(imgTwoLeft, rightAvatars[1].avatar)
                ImageLoader2.loadImageDefault(imgTwoRight, rightAvatars[1].loverAvatar)
                ImageLoader2.loadImageDefault(imgThreeLeft, rightAvatars[2].avatar)
                ImageLoader2.loadImageDefault(imgThreeRight, rightAvatars[2].loverAvatar)
            }
        }
    }

    /**
     * Uses GONE, so hidden slots take no layout space.
     */
    private fun hideSlots(vararg views: View) {
        views.forEach { it.visibility = View.GONE }
    }

    companion object {
        /**
         * The detail argument differs from the item type on every card: type 3 opens 4, 5 opens 8,
         * 6 opens 7 and 7 opens 6. Keep these pairs in step when changing either side.
         */
        private fun openPartnerRank(adapter: RankingListAdapter, view: View) {
            //伴侣榜
            CommonWebViewActivity.start(adapter.context, UriProvider.getRankRelationDetails(4))
        }

        private fun openConfidantRank(adapter: RankingListAdapter, view: View) {
            //知己榜
            CommonWebViewActivity.start(adapter.context, UriProvider.getRankRelationDetails(8))
        }

        private fun openBestieRank(adapter: RankingListAdapter, view: View) {
            //挚友榜
            CommonWebViewActivity.start(adapter.context, UriProvider.getRankRelationDetails(7))
        }

        private fun openBuddyRank(adapter: RankingListAdapter, view: View) {
            //好友榜
            CommonWebViewActivity.start(adapter.context, UriProvider.getRankRelationDetails(6))
        }
    }
}
