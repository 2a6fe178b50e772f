/*
 * Shows a moment published by the system as a card with the day of publish, a "year/month" label,
 * a round avatar and the content in quotes. Any moment whose isPublishBySystem is false hides the
 * card.
 */
package com.bralavan.melrevik.moments.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader
import com.solnobex.android.asmr.databinding.LayoutMomentFirstBinding
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.dratavan.xchat_android_library.utils.DateUtils

class MomentFirstLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttrs)
{
    private lateinit var binding : LayoutMomentFirstBinding
    init {
        initBinding(context,attrs)
    }
    private fun initBinding(context: Context, att:AttributeSet?){
        binding = com.solnobex.android.asmr.databinding.LayoutMomentFirstBinding
            .inflate(LayoutInflater.from(context),this,true)
    }

    fun setData(moment:MomentBean) {
        // Only an explicit false hides the card; every other case fills it in.
        if(moment.isPublishBySystem == false){
            visibility = View.GONE
            return
        }else{
            // The day number and the year/month label are all taken from the same publishTime
            // through DateUtils.
            binding.tvDay.text = DateUtils.getDay(moment.publishTime).toString()
            val m = "${DateUtils.getYear(moment.publishTime)}/${DateUtils.getMonth(moment.publishTime)}"
            binding.tvYearMonth.text = m
            val avatar = moment.avatar
            ImageLoader.loadCircleDefault(avatar,binding.ivAvatar)
            // The content is wrapped in curly quotation marks to display it as a quote.
            binding.tvContent.text = "“" + moment.content+ "”"
        }
    }
}
