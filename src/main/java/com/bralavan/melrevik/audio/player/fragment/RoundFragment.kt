/*
 * Shows one cover image, cropped to fill, on the player page's record.
 */
package com.bralavan.melrevik.audio.player.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.image.ImageLoader

/**
 * 播放页唱片上的一张封面
 */
class RoundFragment : Fragment() {

    companion object {
        private const val ARG_COVER = "cover"

        @JvmStatic
        fun newInstance(cover: String?) = RoundFragment().apply {
            // The cover travels in the arguments, so a fragment the system re-creates still knows
            // its image.
            arguments = Bundle().apply { putString(ARG_COVER, cover) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val cover = ImageView(inflater.context)
        cover.scaleType = ImageView.ScaleType.CENTER_CROP
        // A missing argument passes null to the loader.
        ImageLoader.loadCover(arguments?.getString(ARG_COVER), cover)
        return cover
    }
}
