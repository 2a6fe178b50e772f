/*
 * Feeds a banner of matched-couple entries. When the entry carries a firstDesc, a page shows a
 * single centred text line with a heart icon. Otherwise it shows both partners' avatars, a
 * coloured sentence naming them and a playing SVGA animation. Avatar taps open the matching user's
 * profile through PageNavigator. The SVGA view is set not to clear its frames when detached, and
 * the animation restarts whenever a page attaches, so pages that scroll back into view resume
 * playing.
 */
package com.dratavan.erban.box.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.my.onichat.R
import com.opensource.svgaplayer.SVGAImageView
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.box.bean.DayOfLoverVos
import com.dratavan.erban.utils.SpanUtils
import com.youth.banner.adapter.BannerAdapter
import app.image.ImageLoader2

class MatchSuccessEntranceAdapter(data: MutableList<DayOfLoverVos>) :
    BannerAdapter<DayOfLoverVos, BaseViewHolder>(data) {

    /**
     * This is the same list the banner was given; getRealCount returns its size.
     */
    private val items = data

    override fun getRealCount(): Int {
        return items.size
    }

    override fun onBindView(holder: BaseViewHolder, data: DayOfLoverVos, position: Int, size: Int) {
        val ivAvatarLeft = holder.getView<RoundedImageView>(R.id.iv_avatar_left)
        val ivAvatarRight = holder.getView<RoundedImageView>(R.id.iv_avatar_right)
        val imgRightHeadBg: View = holder.getView<RoundedImageView>(R.id.img_right_head_bg)
        val imgLeftHeadBg: View = holder.getView<RoundedImageView>(R.id.img_left_head_bg)
        val tvContent = holder.getView<AppCompatTextView>(R.id.tv_content)
        val llContent = holder.getView<LinearLayoutCompat>(R.id.ll_content)
        val ivSVGA = holder.getView<SVGAImageView>(R.id.iv_svga)

        // A non-empty firstDesc switches the page to text-only mode: the avatars, their
        // backgrounds and the SVGA view are hidden, and the text is centred with a heart icon on
        // its left.
        if (data.firstDesc.isNotEmpty()) {
            ivAvatarLeft.visibility = View.GONE
            ivAvatarRight.visibility = View.GONE
            imgRightHeadBg.visibility = View.GONE
            imgLeftHeadBg.visibility = View.GONE
            ivSVGA.visibility = View.GONE

            llContent.gravity = Gravity.CENTER
            tvContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_match_heart, 0, 0, 0)
            tvContent.text = data.firstDesc
            tvContent.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_F5FEC5))
        } else {
            // Every view is made visible again and the icon removed because the holder may have
            // shown a text-only page before.
            ivAvatarLeft.visibility = View.VISIBLE
            ivAvatarRight.visibility = View.VISIBLE
            imgRightHeadBg.visibility = View.VISIBLE
            imgLeftHeadBg.visibility = View.VISIBLE
            ivSVGA.visibility = View.VISIBLE

            llContent.gravity = Gravity.START
            tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            ImageLoader2.loadImageDefault(ivAvatarLeft, data.maleAvatar)
            ImageLoader2.loadImageDefault(ivAvatarRight, data.femaleAvatar)

            var maleName = data.maleNick
            var femaleName = data.femaleNick

            // Nicknames longer than 6 characters are cut to their first 5 plus an ellipsis, so a
            // 7-letter "ABCDEFG" becomes "ABCDE…", while a 6-letter name is kept whole.
            if (data.maleNick.length > 6) {
                maleName = data.maleNick.substring(0, 5) + "…"
            }

            if (data.femaleNick.length > 6) {
                femaleName = data.femaleNick.substring(0, 5) + "…"
            }

            // Builds one sentence of five spans in this order: white resource text, the male name
            // in quotes in the highlight colour, white joining text, the female name in quotes in
            // the highlight colour, and closing white text.
            SpanUtils.with(tvContent)
                .append(AppContextHolder.getContext().getString(R.string.md5_a1651ef8328771b9159af957ba58d8ee))
                .setForegroundColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
                .append( "“" + maleName + "”")
                .setForegroundColor(ContextCompat.getColor(holder.itemView.context, R.color.color_EEFF97))
                .append(AppContextHolder.getContext().getString(R.string.md5_3b04598bd00dd36669cd0c86fb2c15b4))
                .setForegroundColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
                .append( "“" + femaleName + "”")
                .setForegroundColor(ContextCompat.getColor(holder.itemView.context, R.color.color_EEFF97))
                .append(AppContextHolder.getContext().getString(R.string.md5_81ff67b82b6b447d39884ac91819c2f7))
                .setForegroundColor(ContextCompat.getColor(holder.itemView.context, R.color.white)).create()
        
            ivSVGA.startAnimation()
        }

        // Listeners are set in both modes, but in text-only mode the avatars are hidden, so taps
        // only reach them on couple pages.
        ivAvatarLeft.setOnClickListener {
            openMaleUserCenter(holder, data, it)
        }
        ivAvatarRight.setOnClickListener {
            openFemaleUserCenter(holder, data, it)
        }


    }

    /**
     * Opens the profile of the entry's male user, using the item view's context.
     */
    private fun openMaleUserCenter(holder: BaseViewHolder, data: DayOfLoverVos, it: View?) {
        PageNavigator.openUserCenter(holder.itemView.context, data.maleUid)
    }

    /**
     * Opens the profile of the entry's female user, using the item view's context.
     */
    private fun openFemaleUserCenter(holder: BaseViewHolder, data: DayOfLoverVos, it: View?) {
        PageNavigator.openUserCenter(holder.itemView.context, data.femaleUid)
    }

    /**
     * Inflates one banner page. Turning off clearsAfterDetached lets the SVGA view keep its loaded
     * frames when the page scrolls off, so startAnimation on reattach can play it again.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_match_entrance_content, parent, false)
        val baseViewHolder = BaseViewHolder(inflater)
        baseViewHolder.getView<SVGAImageView>(R.id.iv_svga).setClearsAfterDetached(false)
        return baseViewHolder
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        // Restarts the couple animation each time a page comes on screen; on text-only pages the
        // SVGA view is hidden.
        holder.getView<SVGAImageView>(R.id.iv_svga).startAnimation()
    }
}
