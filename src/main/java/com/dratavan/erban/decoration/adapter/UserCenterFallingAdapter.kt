/*
 * Store list adapter for user-center falling items, view type 7, using the same layout as
 * ChatBackgroundAdapter. Holder creation adjusts the layout once. Binding then fills validity
 * days, picture, name, and either a remark or a coin price for each BaseDress.
 */
package com.dratavan.erban.decoration.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.ImageLoader2
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.decoration.bean.BaseDress

class UserCenterFallingAdapter : StoreAdapter<MultiItemEntity>() {

    init {
        addItemType(7, R.layout.item_store_chat_background_user_center_falling)
    }

    /**
     * Runs once per created holder, not on each bind, so these view changes stay with the holder
     * when it is recycled.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        if (viewType == 7) {
            viewHolder.setGone(R.id.iv_preview, false)
            // Only the left padding is set. Top, right and bottom become 0, whatever the layout
            // declared.
            viewHolder.getView<View>(R.id.tv_name).setPadding(context.resources.getDimensionPixelOffset(R.dimen.dp_10), 0, 0, 0)
        }
    }

    override fun convertItem(helper: BaseViewHolder, customer: MultiItemEntity) {
        val dress = customer as BaseDress
        // Unlike ChatBackgroundAdapter, there is no forever case, so validDays is always
        // formatted.
        helper.setText(R.id.tv_days, context.getString(R.string.what_day_is_today, dress.validDays))
        val preview = helper.getView<ImageView>(R.id.iv_pic)
        ImageLoader2.loadImageDefault(preview, dress.picUrl)
        helper.setText(R.id.tv_name, dress.prodName)
        val tvValue = helper.getView<TextView>(R.id.tv_value)
        if (dress.isActivityLimit) {
            tvValue.text = dress.remark
            tvValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            tvValue.setTextColor(ContextCompat.getColor(context, R.color.color_b2b2b2))
        } else {
            tvValue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_coins_small, 0, 0, 0)
            tvValue.text = dress.price.toString()
            tvValue.setTextColor(ContextCompat.getColor(context, R.color.color_FFC807))
        }
    }
}
