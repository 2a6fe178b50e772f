/*
 * Shows the first resource of an audio or audio-album moment as a card with cover, title, author
 * and an album tag, and hides itself for any other moment or when there is no resource. Tapping
 * opens the audio player for a single audio or the album page for an album. setData sets
 * visibility and replaces the click listener on each call, so a reused view takes on the new
 * moment.
 */
package com.bralavan.melrevik.moments.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader2
import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.solnobex.android.asmr.bean.MediaInfo
import com.solnobex.android.asmr.databinding.LayoutMomentAudioBinding
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.dratavan.erban.PageNavigator

class MomentAudioLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttrs)
{
    private lateinit var binding : LayoutMomentAudioBinding
    init {
        initBinding(context,attrs)
    }

    /**
     * attachToRoot is true, so the inflated views become children of this ConstraintLayout; the
     * attribute set is not read.
     */
    private fun initBinding(context: Context,att:AttributeSet?){
        binding = LayoutMomentAudioBinding
            .inflate(LayoutInflater.from(context),this,true)
    }

    fun setData(moment: MomentBean) {
        val dynamicResList = moment.dynamicResList
        val isAudio = moment.isAudio
        val isAudioAlbum = moment.isAudioAlbum
        // Only moments flagged as audio or audio album are shown; when both flags are false the
        // card is hidden.
        if(!(isAudio || isAudioAlbum)){
            visibility = View.GONE
            return
        }

        if(dynamicResList.isEmpty() ){
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE
        // Only the first resource is displayed, even when the list holds more.
        val momentMedia = dynamicResList[0]
        // A null or blank cover falls back to a drawable chosen by type, with one default for
        // albums and another for single audio.
        if(momentMedia!=null && !momentMedia.cover.isNullOrBlank()){
            binding.ivCover.visibility = View.VISIBLE
            ImageLoader2.loadImageDefault(binding.ivCover,momentMedia.cover)
        }else{
            binding.ivCover.setImageResource(
                if (isAudioAlbum) R.drawable.icon_audio_list_default else R.drawable.default_cover)
        }

        // Null-safe reads, so a null first item leaves title and author empty.
        binding.tvTitle.text = momentMedia?.title
        binding.tvAuthor.text = momentMedia?.author

        if(isAudioAlbum){
            binding.albumTag.visibility = View.VISIBLE
        }else{
            binding.albumTag.visibility = View.GONE
        }

        // Set anew on each setData so the lambda captures the current moment and media.
        setOnClickListener {
            AbsNimLog.e("MomentVideoLayout","click moment audio")
            if(moment.isAudio){
                val mediaInfo = MediaInfo()
                if(momentMedia!=null){
                    momentMedia.refId
                    mediaInfo.mediaId = momentMedia.refId
                    mediaInfo.sourceUrl = momentMedia.resUrl
                    mediaInfo.seconds = momentMedia.resDuration.toInt()
                    mediaInfo.cover = momentMedia.cover
                    mediaInfo.title = momentMedia.title
                }
                AudioPlayingActivity.start(context, mediaInfo)
            }
            // The two checks are separate ifs, so a moment flagged as both audio and album runs
            // both actions.
            if(moment.isAudioAlbum){
                if(momentMedia!=null){
                    val refId = momentMedia.refId
                    PageNavigator.openAlbumInfoByUid(context,moment.uid,momentMedia.refId)
                }
            }
        }
    }
}
