/*
 * Shows a tappable cover for a moment whose video is stored locally, sized to fit the screen width
 * minus side margins. setData hides the view unless the moment is a local video with at least one
 * media entry. It then sizes the cover from the first entry and loads either that entry's cover
 * image or a still frame decoded from the video itself. Tapping the cover opens
 * VideoPreviewActivity with the entry's resUrl.
 */
package com.bralavan.melrevik.moments.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.LayoutMomentLocalVideoBinding
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.moments.preview.VideoPreviewActivity
import app.image.ImageLoader
import media.UserMomentView
import screen.ScreenUtil2

class MomentLocalVideoLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LayoutMomentLocalVideoBinding

    /**
     * Computed once when the view is built: the screen width minus the left-margin dimension
     * counted on both sides. This is the width limit passed to getScaleSize.
     */
    private val contentWidth =
        ScreenUtil2.getScreenWidth(context) - context.resources.getDimensionPixelOffset(R.dimen.dp_square_dynamic_left_margin) * 2

    init {
        inflateBinding(context)
    }

    private fun inflateBinding(
        context: Context,
    ) {
        binding = LayoutMomentLocalVideoBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    fun setData(moment: MomentBean) {
        if (!moment.isLocalVideo) {
            setVisibility(GONE)
            return
        }
        if (moment.dynamicResList.isNullOrEmpty()) {
            setVisibility(GONE)
            return
        }
        setVisibility(VISIBLE)
        // The emptiness check only proves that an element exists; the !! throws if that first
        // element is null.
        val mediaRes = moment.dynamicResList[0]!!
        val scaleSize = UserMomentView.getScaleSize(mediaRes, contentWidth)
        // The computed width and height are written into the cover's existing layout params object
        // rather than into a new one.
        val layoutParams = binding.ivVideoCover.layoutParams
        layoutParams.width = scaleSize.width
        layoutParams.height = scaleSize.height

        // Without a cover, show the first frame of the local video
        if (mediaRes.cover.isBlank()) {
            // asBitmap together with frame(0L) makes Glide decode one still image at time zero
            // from resUrl.
            Glide.with(binding.ivVideoCover)
                    .asBitmap()
                    .load(mediaRes.resUrl)
                    .apply(RequestOptions().frame(0L))
                    .into(binding.ivVideoCover)
        } else {
            ImageLoader.loadBitmap(mediaRes.cover, binding.ivVideoCover)
        }
        // The listener is replaced on every setData call, so a recycled view opens the resUrl of
        // the latest entry.
        binding.ivVideoCover.setOnClickListener {
            VideoPreviewActivity.start(context, mediaRes.resUrl)
        }

    }

}
