/*
 * Store list adapter that binds each chat-background item, view type 6, as a BaseDress. Each row
 * shows validity text, a picture, a name, and either a remark or a coin price.
 */
package com.dratavan.erban.decoration.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.ImageLoader2
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.decoration.bean.BaseDress

class ChatBackgroundAdapter : StoreAdapter<MultiItemEntity>() {

    init {
        addItemType(6, R.layout.item_store_chat_background_user_center_falling)
    }

    override fun convertItem(helper: BaseViewHolder, customer: MultiItemEntity) {
        // Every item must be a BaseDress, or the cast throws.
        val dress = customer as BaseDress
        // Noble-labelled items show the forever text. Other items format validDays into
        // what_day_is_today, so 30 fills in 30.
        helper.setText(R.id.tv_days, if (dress.isNobleLabel) context.getString(R.string.forever) else context.getString(R.string.what_day_is_today, dress.validDays))
        val preview = helper.getView<ImageView>(R.id.iv_pic)
        ImageLoader2.loadImageDefault(preview, dress.picUrl)
        helper.setText(R.id.tv_name, dress.prodName)
        val tvValue = helper.getView<TextView>(R.id.tv_value)
        if (dress.isActivityLimit) {
            tvValue.text = dress.remark
            // The zeros clear any coin icon left on a recycled view by an earlier priced item.
            tvValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            tvValue.setTextColor(ContextCompat.getColor(context, R.color.color_b2b2b2))
        } else {
            tvValue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_coins_small, 0, 0, 0)
            tvValue.text = dress.price.toString()
            tvValue.setTextColor(ContextCompat.getColor(context, R.color.color_FFC807))
        }
    }
}
