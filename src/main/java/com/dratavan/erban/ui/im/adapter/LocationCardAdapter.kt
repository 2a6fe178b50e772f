/*
 * Shows moment cards inside a chat message and opens the moment's detail screen when a card is
 * tapped. `convert` picks the cover for each card by `item.type`. Most types load the first entry
 * of `dynamicResList`, or a placeholder when that list is empty. Type 5 uses the share cover, and
 * unlisted types show formatted text over a background. The text view is hidden for every listed
 * type. `getDefItemCount` limits how many cards the list shows.
 */
package com.dratavan.erban.ui.im.adapter

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.my.onichat.R
import com.netease.nim.uikit.business.session.widget.NimEmojiTextView
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.moments.moment.activity.MomentDetailActivity
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import com.dratavan.xchat_android_library.utils.CollectionUtils

import app.image.ImageLoader

import publishutil.MomentTextFormatter

class LocationCardAdapter : BaseRecyclerViewAdapter<MomentBean>(R.layout.item_location_card_msg) {

    // Shows at most four cards
    override fun getDefItemCount(): Int {
        // With 6 moments this returns 4; with 3 or fewer it defers to the base adapter's own
        // count.
        return if (data.size <= 4) {
            super.getDefItemCount()
        } else {
            4
        }
    }

    override fun convert(holder: BaseViewHolder, item: MomentBean) {
        val tvContent = holder.getView<NimEmojiTextView>(R.id.tv_dynamic)
        val imgCover = holder.getView<RoundedImageView>(R.id.img_cover)
        val imgPlay = holder.getView<ImageView>(R.id.img_play)
        // The text colour is reset to grey on every bind because only the else branch switches it
        // to white, and holders are reused between items.
        tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_9BA2B1))
        when (item.type) {
            1 -> {
                tvContent.visibility = View.GONE
                imgPlay.visibility = View.GONE
                // Only the first resource is used; an empty list shows the audio-list placeholder
                // instead of loading anything.
                if (CollectionUtils.isEmpty(item.dynamicResList)) {
                    ImageLoader.setPlaceholder(imgCover, R.drawable.icon_audio_list_default)
                } else {
                    ImageLoader.loadWithPlaceholder(
                        item.dynamicResList?.get(0)?.cover,
                        imgCover,
                        R.drawable.default_cover
                    )
                }
            }

            2 -> {
                tvContent.visibility = View.GONE
                imgPlay.visibility = View.GONE
                if (CollectionUtils.isEmpty(item.dynamicResList)) {
                    ImageLoader.setPlaceholder(imgCover, R.drawable.default_cover)
                } else {
                    // This branch loads `resUrl` rather than `cover`, unlike types 1, 3, 4 and 7.
                    ImageLoader.loadWithPlaceholder(
                        item.dynamicResList?.get(0)?.resUrl,
                        imgCover,
                        R.drawable.default_cover
                    )
                }
            }

            6 -> {
                tvContent.visibility = View.GONE
                imgPlay.visibility = View.GONE
                // No resource lookup happens here; this type always shows the voice placeholder.
                ImageLoader.setPlaceholder(imgCover, R.drawable.icon_voice_default)
            }

            4 -> {
                tvContent.visibility = View.GONE
                imgPlay.visibility = View.GONE
                if (CollectionUtils.isEmpty(item.dynamicResList)) {
                    ImageLoader.setPlaceholder(imgCover, R.drawable.icon_voice_default)
                } else {
                    ImageLoader.loadWithPlaceholder(
                        item.dynamicResList?.get(0)?.cover,
                        imgCover,
                        R.drawable.icon_voice_default
                    )
                }
            }

            // Types 3 and 7 are the only ones that show the play icon over the cover.
            3, 7 -> {
                imgPlay.visibility = View.VISIBLE
                tvContent.visibility = View.GONE
                if (CollectionUtils.isEmpty(item.dynamicResList)) {
                    ImageLoader.setPlaceholder(imgCover, R.drawable.default_cover)
                } else {
                    ImageLoader.loadWithPlaceholder(
                        item.dynamicResList?.get(0)?.cover,
                        imgCover,
                        R.drawable.default_cover
                    )
                }
            }

            5 -> {
                tvContent.visibility = View.GONE
                imgPlay.visibility = View.GONE
                // The image comes from `getShareCover()`, not from the resource list, with the
                // audio-list drawable as fallback.
                ImageLoader.loadWithPlaceholder(
                    item.getShareCover(),
                    imgCover,
                    R.drawable.icon_audio_list_default
                )
            }

            else -> {
                // Type 8 and every type not matched above land here. The background is only a
                // placeholder, and the text is shown on top of it in white.
                if (item.type == 8) {
                    ImageLoader.setPlaceholder(imgCover, R.drawable.icon_chat_msg_confession_bg)
                } else {
                    ImageLoader.setPlaceholder(imgCover, R.color.color_DFDFDF)
                }
                imgPlay.visibility = View.GONE
                tvContent.visibility = View.VISIBLE
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.white))
                tvContent.text = item.content
                // The formatter runs only when the raw content set just above produced non-empty
                // text, so empty content leaves the card blank.
                if (tvContent.text.isNotEmpty()) {
                    tvContent.text = MomentTextFormatter.formatContent(item).toString()
                }
            }
        }
        // The listener is replaced on each bind, so it always opens the `dynamicId` of the item
        // currently bound to this holder.
        holder.itemView.setOnClickListener { view ->
            MomentDetailActivity.start(context, item.dynamicId)
        }
    }
}
