/*
 * Binds one returning-user reward box per row, showing its image and its name in fake bold. The
 * divider is hidden only on the final row, found by comparing the 1-based position with data.size.
 */
package com.dratavan.erban.radish.regression.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.radish.regression.bean.UserRegressionPrizeInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.image.ImageLoader

/**
 * Describe:回归礼物
 */
class UserRegressionRewardAdapter:BaseRecyclerViewAdapter<UserRegressionPrizeInfo.PrizeBox>(R.layout.item_user_regression_reward) {
    override fun convert(holder: BaseViewHolder, item: UserRegressionPrizeInfo.PrizeBox) {
        super.convert(holder, item)

        ImageLoader.loadBitmap(item.prizeImg, holder.getView<ImageView>(R.id.iv_regression_reward_img))
        // Fake bold is set again on every bind, so recycled views always render the name in bold.
        holder.getView<TextView>(R.id.tv_regression_reward_name).paint.isFakeBoldText = true
        // For example, with 3 boxes the row at layoutPosition 2 gives 2 + 1 = 3, which equals
        // data.size, so its divider is gone.
        holder.setText(R.id.tv_regression_reward_name, item.prizeName)
        // 最后一项隐藏分割线
        holder.setGone(R.id.diver,(holder.layoutPosition +1) ==data.size)

    }
}
