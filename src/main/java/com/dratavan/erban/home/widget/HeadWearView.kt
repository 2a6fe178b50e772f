/*
 * Shows a headwear decoration in one of three stacked layers: an MP4 (VAP) player, an SVGA
 * animation view or a static picture. bindInfo and bindUrls each call reset first to stop and
 * clear every layer. They then start only the first non-blank source, in the order MP4, SVGA,
 * picture, and make that layer visible. The SVGA source is decoded asynchronously through the
 * shared SvgaLoader parser, and playback starts in the completion callback.
 */
package com.dratavan.erban.home.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGADrawable
import com.solnobex.android.asmr.databinding.ViewUserHeadwearBinding
import com.solnobex.android.asmr.ext.playVapWhenIdle
import com.tencent.qgame.animplayer.util.ScaleType
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo
import com.dratavan.xchat_android_core.noble.NobleUtil
import drawable.HeadWearDrawable
import java.net.URL
import media.svga.SvgaLoader

/**
 * 头饰展示View
 */
class HeadWearView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's children are added directly to this
     * FrameLayout.
     */
    private val binding: ViewUserHeadwearBinding =
        ViewUserHeadwearBinding.inflate(LayoutInflater.from(context), this, true)

    @SuppressLint("CheckResult")
    private fun loadSvga(url: String) {
        val parser = SvgaLoader.getInstance().getParser()
        // Decoding is asynchronous, so the view is filled only when onComplete runs. A string with
        // no recognizable protocol makes the URL constructor throw before decoding starts.
        parser.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                binding.svgaView.loops = -1
                binding.svgaView.clearAnimation()
                binding.svgaView.setImageDrawable(drawable)
                binding.svgaView.startAnimation()
            }

            override fun onError() {
                // Only the SVGA layer is hidden on error; the other layers are left as they are.
                binding.svgaView.visibility = GONE
            }
        })
    }

    /**
     * Stops and clears all three layers without changing their visibility. The bind methods call
     * it so a previous headwear does not keep playing under the new one.
     */
    fun reset() {
        binding.svgaView.stopAnimation()
        binding.svgaView.clear()
        binding.mp4HeadWear.stopPlay()
        binding.mp4HeadWear.clearAnimation()
        binding.picView.setImageDrawable(null)
        // Cancels any pending Glide request into picView, so a late-finishing earlier load cannot
        // overwrite the new picture.
        Glide.with(context).clear(binding.picView)
    }

    fun bindInfo(info: HeadWearInfo?) {
        // A null info hides the whole view and returns without calling reset.
        if (info == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        reset()
        // mp4
        if (!info.mp4Url.isNullOrBlank()) {
            binding.mp4HeadWear.visibility = VISIBLE
            // A loop count of Int.MAX_VALUE keeps the VAP animation repeating for as long as it
            // stays shown.
            binding.mp4HeadWear.setLoop(Int.MAX_VALUE)
            binding.mp4HeadWear.setScaleType(ScaleType.FIT_XY)
            binding.mp4HeadWear.playVapWhenIdle(info.mp4Url)
            return
        }
        // svga
        if (!info.svgaUrl.isNullOrBlank()) {
            binding.svgaView.visibility = VISIBLE
            loadSvga(info.svgaUrl)
            return
        }
        // pic
        if (!info.pic.isNullOrBlank()) {
            binding.picView.visibility = VISIBLE
            NobleUtil.loadHeadWear(info.pic, binding.picView)
        }
    }

    /**
     * Uses the same MP4, SVGA, picture priority as bindInfo, but always makes the view visible. If
     * all three URLs are null or blank, the view stays visible with every layer cleared.
     */
    fun bindUrls(picUrl: String?, mp4Url: String?, svgaUrl: String?) {
        visibility = VISIBLE
        reset()
        // mp4
        if (!mp4Url.isNullOrBlank()) {
            binding.mp4HeadWear.visibility = VISIBLE
            binding.mp4HeadWear.setLoop(Int.MAX_VALUE)
            binding.mp4HeadWear.setScaleType(ScaleType.FIT_XY)
            binding.mp4HeadWear.playVapWhenIdle(mp4Url)
            return
        }
        // svga
        if (!svgaUrl.isNullOrBlank()) {
            binding.svgaView.visibility = VISIBLE
            loadSvga(svgaUrl)
            return
        }
        // pic
        if (!picUrl.isNullOrBlank()) {
            binding.picView.visibility = VISIBLE
            NobleUtil.loadHeadWear(picUrl, binding.picView)
        }
    }

    /**
     * Acts only on a null drawable, clearing the SVGA, stopping the MP4 and blanking the picture.
     */
    fun setImageDrawable(drawable: HeadWearDrawable?) {
        if (drawable == null) {
            binding.svgaView.clear()
            binding.mp4HeadWear.stopPlay()
            binding.picView.setImageDrawable(null)
        }
    }
}
