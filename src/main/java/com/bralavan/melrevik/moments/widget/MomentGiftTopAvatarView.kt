/*
 * Shows up to three avatar images from a list of MomentTopGift entries, one per fixed slot in the
 * inflated layout. setData first sets all three slots to INVISIBLE. It then hides the whole view
 * for an empty list, or shows it and fills each slot whose index exists in the list. Entries after
 * the third are ignored.
 */
package com.bralavan.melrevik.moments.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solnobex.android.asmr.databinding.LayoutMomentGiftTopAvatarBinding
import com.bralavan.melrevik.core.moments.bean.MomentTopGift
import app.image.ImageLoader

class MomentGiftTopAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LayoutMomentGiftTopAvatarBinding
    private val avatarViews = mutableListOf<ImageView>()

    init {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        // With attachToRoot true, the inflated layout is added straight into this ConstraintLayout
        // as its child.
        binding = LayoutMomentGiftTopAvatarBinding.inflate(
            LayoutInflater.from(context), this, true
        )

        // 添加头像视图到列表
        avatarViews.add(binding.civTop1)
        avatarViews.add(binding.civTop2)
        avatarViews.add(binding.civTop3)

    }

    /**
     * Slots are reset to INVISIBLE rather than GONE, so they keep their space. With two entries,
     * slots one and two load avatars and slot three stays blank in place. The reset also clears
     * avatars left from an earlier, longer list.
     */
    fun setData(topGiftList: List<MomentTopGift>) {
        // 隐藏所有头像
        binding.civTop1.setVisibility(View.INVISIBLE)
        binding.civTop2.setVisibility(View.INVISIBLE)
        binding.civTop3.setVisibility(View.INVISIBLE)
        // Returns before any loading, so an empty list leaves all three slots invisible under a
        // GONE parent.
        if (topGiftList.isEmpty()) {
            setVisibility(GONE)
            return
        }
        setVisibility(VISIBLE)

        // 更新头像
        if (topGiftList.size >= 1) {
            binding.civTop1.setVisibility(View.VISIBLE)
            ImageLoader.loadAvatarOrCircle(topGiftList[0].avatar, binding.civTop1, true)
        }
        if (topGiftList.size >= 2) {
            binding.civTop2.setVisibility(View.VISIBLE)
            ImageLoader.loadAvatarOrCircle(topGiftList[1].avatar, binding.civTop2, true)
        }
        if (topGiftList.size >= 3) {
            binding.civTop3.setVisibility(View.VISIBLE)
            ImageLoader.loadAvatarOrCircle(topGiftList[2].avatar, binding.civTop3, true)
        }

    }


}
