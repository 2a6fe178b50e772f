/*
 * Binds voice-match user cards and drives the heart-beat animation inside each card's VoiceBar.
 * convert fills the avatar, voice bar, gender styling and text, and a tap opens the user's profile
 * by uid. Attaching a card loads and sets the SVGA drawable, and detaching it stops the animation.
 */
package com.dratavan.erban.home.adapter

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.audio.widget.VoiceBar
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.image.ImageLoader2
import media.svga.SvgaLoader
import java.net.URL

class InfluenceAdapter : BaseRecyclerViewAdapter<VoiceMatchInfo>(R.layout.item_influence_layout) {
    protected override fun convert(holder: BaseViewHolder, item: VoiceMatchInfo) {
        val avatar = holder.getView<ImageView>(R.id.img_avatar)
        ImageLoader2.loadImageDefault(avatar, item.avatar)
        val voiceBar = holder.getView<VoiceBar>(R.id.voice_bar)
        // The voice bar is filled and shown only when a voice URL exists; otherwise it is hidden,
        // though its background is still set below.
        if (!(item.voiceUrl).isNullOrEmpty()) {
            voiceBar.setVoiceMatchInfo(item)
            voiceBar.visibility = View.VISIBLE
        } else {
            voiceBar.visibility = View.GONE
        }
        val ivGender = holder.getView<AppCompatImageView>(R.id.img_gender)
        ivGender.setBackgroundResource(item.genderIcon)
        // Gender 1 picks the male background and 2 the female one; any other value, including 0,
        // falls through to the unknown background.
        when (item.gender) {
            1 -> voiceBar.setBackgroundResource(R.drawable.bg_gender_male)

            2 -> voiceBar.setBackgroundResource(R.drawable.bg_gender_famale)

            else -> voiceBar.setBackgroundResource(R.drawable.bg_gender_unknow)
        }
        // A null nick or description binds as an empty string, so the previous card's text does
        // not remain.
        holder.setText(R.id.tv_nick, item.nick ?: "")
        holder.setText(R.id.tv_title, item.userDesc ?: "")
        holder.itemView.setOnClickListener {openUserInfo(item, it) }
    }

    /**
     * The heart-beat animation is downloaded and decoded again on every attach. Detach calls stopAnimation()
     * on the same view.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder?) {
        super.onViewAttachedToWindow(holder)
        val voiceBar = holder?.getViewOrNull<VoiceBar>(R.id.voice_bar) ?: return
        loadHeartBeatSvga(voiceBar.getSVGAView())
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Holders without a voice_bar view are skipped, and the stop only runs when the bar
        // exposes an SVGA view.
        val voiceBar = holder.getViewOrNull<VoiceBar>(R.id.voice_bar) ?: return
        if (voiceBar.getSVGAView() != null) {
            voiceBar.getSVGAView()!!.stopAnimation()
        }
    }

    private fun openUserInfo(item: VoiceMatchInfo, view: View?) {
        PageNavigator.openUserCenter(context, item.uid.toLong())
    }

    /**
     * Returns at once for a null view. The drawable is set inside the completion callback, not
     * when this call returns. A parse error is ignored and a thrown exception is only printed, so
     * in both cases the view gets no new drawable.
     */
    private fun loadHeartBeatSvga(SVGAImageView: SVGAImageView?) {
        if (SVGAImageView == null) return
        try {
            SvgaLoader.getInstance().getParser().decodeFromURL(
                URL("https://img.cdn.example/svga_heart_beat.svga"),
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val drawable = SVGADrawable(videoItem)
                        SVGAImageView.setImageDrawable(drawable)
                    }

                    override fun onError() {}
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
