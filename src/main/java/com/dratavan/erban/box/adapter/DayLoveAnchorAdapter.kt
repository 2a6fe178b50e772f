/*
 * Binds up to six anchor cards, each showing avatar, charm level, province and timbre, nickname
 * and a voice bar, or a placeholder card when the item is flagged empty. Every bind hides or shows
 * all detail views, so a recycled card switches correctly between placeholder and real anchor.
 * When a card enters the window, a heart-beat SVGA animation is fetched from a fixed remote file
 * into the voice bar's SVGA view. It is stopped again when the card leaves the window.
 */
package com.dratavan.erban.box.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.my.onichat.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.erban.audio.widget.VoiceBar
import com.dratavan.erban.box.bean.AnchorVo
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import media.svga.SvgaLoader
import app.image.ImageLoader
import java.net.URL

class DayLoveAnchorAdapter :
    BaseRecyclerViewAdapter<AnchorVo>(R.layout.item_day_love_anchor) {


    // Shows at most 6 items
    override fun getDefItemCount(): Int {
        // For example, 9 anchors report 6 rows, while 5 anchors fall through to the base count.
        if (data.size > 6) {
            return 6
        }
        return super.getDefItemCount()
    }

    override fun convert(holder: BaseViewHolder, item: AnchorVo) {
        val imgBg = holder.getView<ImageView>(R.id.img_bg)
        val ivLevel = holder.getView<ImageView>(R.id.img_level)
        val tvLevel = holder.getView<TextView>(R.id.tv_level)
        val tvType = holder.getView<TextView>(R.id.tv_type)
        val roundImg = holder.getView<RoundedImageView>(R.id.round_img)
        val voiceBar = holder.getView<VoiceBar>(R.id.voice_bar)
        val viewTitle = holder.getView<View>(R.id.view_title)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val viewAvatarBg = holder.getView<View>(R.id.view_avatar_bg)

        // Placeholder cards keep only the default background and the type text; every other view
        // is hidden.
        if (item.isEmpty) {
            ivLevel.visibility = View.GONE
            tvLevel.visibility = View.GONE
            roundImg.visibility = View.GONE
            voiceBar.visibility = View.GONE
            viewTitle.visibility = View.GONE
            tvTitle.visibility = View.GONE
            viewAvatarBg.visibility = View.GONE

            ImageLoader.setPlaceholder(imgBg, R.drawable.icon_match_box_default_bg)
            tvType.text = AppContextHolder.getContext().getString(R.string.md5_c3d12bafc4311cdd82a1800259ee0ab6)
        } else {
            // Visibility is restored explicitly because the holder may last have been bound to a
            // placeholder.
            ivLevel.visibility = View.VISIBLE
            tvLevel.visibility = View.VISIBLE
            roundImg.visibility = View.VISIBLE
            voiceBar.visibility = View.VISIBLE
            viewTitle.visibility = View.VISIBLE
            tvTitle.visibility = View.VISIBLE
            viewAvatarBg.visibility = View.VISIBLE

            ImageLoader.setPlaceholder(imgBg, R.drawable.icon_match_anchor_item_background)
            ImageLoader.loadBitmap(item.avatar, roundImg)
            tvLevel.text = item.charmSeq.toString()
            // The subtitle joins province and timbre with a middle dot, so province A and timbre B
            // give "A·B".
            tvType.text = item.province + "·" + item.timbre
            tvTitle.text = item.nick

            // The voice bar takes a VoiceMatchInfo, so the anchor's voice link and length are
            // copied into a fresh one on each bind.
            val voiceMatchInfo = VoiceMatchInfo()
            voiceMatchInfo.voiceUrl = item.voiceLink
            voiceMatchInfo.voiceLength = item.voiceLength
            voiceBar.setVoiceMatchInfo(voiceMatchInfo)
        }

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder?) {
        super.onViewAttachedToWindow(holder)
        // The holder is nullable here, so the animation is only loaded for a non-null holder; each
        // attach starts a new decode of the remote file.
        holder?.let {
            val voiceBar = it.getView<VoiceBar>(R.id.voice_bar)

            loadHeartBeatAnimation(voiceBar.getSVGAView())
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val voiceBar = holder.getView<VoiceBar>(R.id.voice_bar)
        // Stopping the animation on detach keeps off-screen cards from animating; the next attach
        // loads it again.
        if (voiceBar.getSVGAView() != null) {
            voiceBar.getSVGAView().stopAnimation()
        }
    }

    private fun loadHeartBeatAnimation(svgaHeartBeat: SVGAImageView?) {
        if (svgaHeartBeat == null) return
        try {
            // Decoding goes through the shared parser and reports back through SvgaLoadCallback.
            // Exceptions thrown while building the URL or starting the decode are only printed.
            SvgaLoader.getInstance().getParser().decodeFromURL(
                URL("https://img.assets.example/svga_heart_beat.svga"),
                SvgaLoadCallback(svgaHeartBeat)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Puts the decoded animation into the SVGA view it was created for, as that view's drawable.
     */
    class SvgaLoadCallback(val view: SVGAImageView) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            val drawable = SVGADrawable(videoItem)
            view.setImageDrawable(drawable)
        }


        override fun onError() {

        }



    }

}
