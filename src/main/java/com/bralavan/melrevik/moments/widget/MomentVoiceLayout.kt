/*
 * Shows a voice moment as an optional cover image plus a voice play view. setData accepts a moment
 * flagged as voice or recording that has a non-empty media list. The first entry's cover becomes
 * an image that opens a preview on tap. The entry's resUrl and duration go to the play view
 * through a VoiceMatchInfo. The cover is set up before the voice-url check, so it is configured
 * even when the layout ends up hidden.
 */
package com.bralavan.melrevik.moments.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.solnobex.android.asmr.databinding.LayoutMomentVoiceBinding
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.core.moments.bean.MomentMedia
import com.dratavan.erban.PictureSelectorHelper
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo
import app.image.ImageLoader2
import mediautil.MediaUtils

class MomentVoiceLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LayoutMomentVoiceBinding

    init {
        inflateBinding(context, attrs)
    }

    private fun inflateBinding(
        context: Context,
        attrs: AttributeSet?
    ) {
        binding = LayoutMomentVoiceBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
    }

    fun setData(moment: MomentBean) {
        // Either flag is enough to continue; only a moment with neither flag is hidden here.
        if (!moment.isVoice && !moment.isRecording) {
            setVisibility(GONE)
            return
        }
        val dynamicResList = moment.dynamicResList

        if (dynamicResList.isEmpty()) {
            setVisibility(GONE)
            return
        }

        val mediaRes: MomentMedia? = dynamicResList[0]


        val cover = mediaRes?.cover
        if (mediaRes != null && !cover.isNullOrBlank()) {
            binding.ivVoiceCover.setVisibility(View.VISIBLE)
            ImageLoader2.loadImage(binding.ivVoiceCover, cover)
            // A tap previews index 0 of the list that MediaUtils.convertCover builds from this
            // entry. The cast requires the view's context to be an Activity.
            binding.ivVoiceCover.setOnClickListener { view ->
                PictureSelectorHelper.previewImages(
                    context as Activity, 0,
                    MediaUtils.convertCover(mediaRes)
                )
            }
        } else {
            binding.ivVoiceCover.setVisibility(View.GONE)
        }

        // Only a present but blank voice url hides the layout
        if (mediaRes?.resUrl?.isBlank() == true) {
            setVisibility(GONE)
            return
        }

        // A null entry also reaches this point, so the play view is shown with a null url and
        // length 0.
        setVisibility(VISIBLE)
        binding.voicePlayView.setVisibility(View.VISIBLE)
        val voiceMatchInfo = VoiceMatchInfo()
        voiceMatchInfo.setVoiceUrl(mediaRes?.resUrl)
        // A missing entry or a null duration falls back to a length of 0.
        voiceMatchInfo.setVoiceLength(mediaRes?.resDuration?.toInt() ?: 0)
        binding.voicePlayView.setVoiceMatchInfo(voiceMatchInfo)
    }

}
