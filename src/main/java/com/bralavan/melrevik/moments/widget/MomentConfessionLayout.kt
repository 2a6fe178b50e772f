/*
 * Renders a confession moment: both avatars, the gift image, both nicknames, the text and publish
 * time. It hides itself when the moment is not a confession or carries no confession data. Tapping
 * the card opens the confession wall. The TTL text appears only when the signed-in account is one
 * of the two people in the confession and the moment has non-blank TTL text.
 */
package com.bralavan.melrevik.moments.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader2
import com.solnobex.android.asmr.databinding.LayoutMomentConfessionBinding
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.moments.moment.confession.ConfessionWallActivity
import com.dratavan.xchat_android_core.auth.AuthModel

/**
 * 表白类型的动态
 * */
class MomentConfessionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Created in the property initializer, which runs before the init block below, so init can
     * already use the binding.
     */
    private val binding:LayoutMomentConfessionBinding = LayoutMomentConfessionBinding
        .inflate(LayoutInflater.from(context),this,true)

    /**
     * The badge, menu and counter of the shared confession layout are hidden once here, and
     * setData never shows them again.
     */
    init {
        binding.layoutConfession.wallBadge.visibility = View.GONE
        binding.layoutConfession.wallMenu.visibility = View.GONE
        binding.layoutConfession.wallCounter.visibility = View.GONE
    }

    fun setData(moment: MomentBean) {
        // This check ensures confession is non-null at the !! below.
        if(!moment.isConfession || moment.confession==null){
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val confession = moment.confession
        ImageLoader2.loadImageDefault(binding.layoutConfession.ivAvatar,confession!!.avatar)
        ImageLoader2.loadImageDefault(binding.layoutConfession.ivLoverAvatar,confession.loverAvatar)
        ImageLoader2.loadImageDefault(binding.layoutConfession.ivGift,confession.giftUrl)
        binding.layoutConfession.tvNick.text = confession.nick
        binding.layoutConfession.tvLoverNick.text = confession.loverNick
        binding.layoutConfession.tvContent.text = confession.content
        binding.layoutConfession.tvPublishTime.text = confession.publishTimeStr

        binding.confessionContainer.setOnClickListener {
            context.startActivity(
                Intent(context, ConfessionWallActivity::class.java)
            )
        }

        // Reset to hidden on every call, so a reused view does not keep the TTL from an earlier
        // moment.
        binding.tvTtl.visibility =View.GONE

        var showTtl = false

        // True when the current account matches either the author uid or the lover uid.
        if((AuthModel.get().isSelf(confession.uid)
                    || AuthModel.get().isSelf(confession.loverUid))){
            showTtl = true
        }

        // Both conditions are needed, so a party to the confession with blank ttlStr still sees no
        // TTL.
        if(showTtl && !moment.ttlStr.isBlank()){
            binding.tvTtl.visibility = View.VISIBLE
            binding.tvTtl.text = moment.ttlStr
        }
    }
}
