/*
 * Shows the cover of a remote video moment with an optional VIP badge, and opens a web-based
 * player on tap. setData hides the view unless the moment is a video with a non-empty media list.
 * It then reads the first media entry and hides the whole view again if that entry is null or has
 * no cover. The click listener builds a play URL from the entry's refId through UriProvider and
 * launches VideoWebViewActivity with it.
 */
package com.bralavan.melrevik.moments.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.solnobex.android.asmr.databinding.LayoutMomentVideoBinding
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.core.moments.bean.MomentMedia
import com.dratavan.erban.ui.webview.VideoWebViewActivity
import com.dratavan.xchat_android_core.UriProvider
import app.image.ImageLoader

class MomentVideoLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LayoutMomentVideoBinding

    init {
        inflateBinding(context, attrs)
    }

    private fun inflateBinding(
        context: Context,
        attrs: AttributeSet?
    ) {
        binding = LayoutMomentVideoBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
    }

    fun setData(moment: MomentBean) {
        val mediaList: List<MomentMedia> = moment.dynamicResList
        if (!moment.isVideo) {
            setVisibility(GONE)
            return
        }
        if (mediaList.isEmpty()) {
            setVisibility(GONE)
            return
        }
        setVisibility(VISIBLE)

        val media: MomentMedia? = mediaList[0]

        val cover = media?.cover

        // A null entry or a null or blank cover takes the else branch, which hides both the cover
        // and this layout. The VIP badge and the click listener below are still set up on the
        // hidden view.
        if (media != null && !cover.isNullOrBlank()) {
            binding.ivVideoCover.setVisibility(View.VISIBLE)
            ImageLoader.loadBitmap(cover, binding.ivVideoCover)
        } else {
            binding.ivVideoCover.setVisibility(View.GONE)
            setVisibility(View.GONE)
        }

        // The badge shows only for a non-null entry whose vip flag is true; in every other case it
        // is GONE.
        binding.ivVip.setVisibility(if (media != null && media.vip) View.VISIBLE else View.GONE)

        // The listener sits on the whole layout rather than the cover and is replaced on each
        // call. It captures this call's media, and when media is null a tap only writes the log
        // line.
        setOnClickListener { view ->
            AbsNimLog.e("MomentVideoLayout", "click moment video")
            if (media != null) {
                media.refId
                // refId is converted to Int for getVideoPlay, and the returned URL is what the web
                // activity opens.
                val videoUrl: String = UriProvider.getVideoPlay(media.refId.toInt())
                VideoWebViewActivity.Launcher.start(
                    getContext(),
                    videoUrl
                )

            }
        }

    }
}
