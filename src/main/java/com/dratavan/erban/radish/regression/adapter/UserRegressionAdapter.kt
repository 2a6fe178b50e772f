/*
 * Binds each returning-user prize row. It fills in a day label from the row's 1-based position,
 * the prize name and image, and a mask that depends on whether the prize was received. It also
 * picks the background by checking whether the row is the last item in the adapter's data.
 */
package com.dratavan.erban.radish.regression.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.xchat_android_core.radish.regression.bean.UserRegressionPrizeInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.image.ImageLoader

class UserRegressionAdapter:BaseRecyclerViewAdapter<UserRegressionPrizeInfo.Prize>(R.layout.item_user_regression_prize) {
    override fun convert(holder: BaseViewHolder, item:UserRegressionPrizeInfo.Prize ){
        super.convert(holder, item)

        // The position is 1-based, so the first row has layoutPosition 0 and shows day 1. The same
        // value is compared with data.size below.
        val position = holder.layoutPosition + 1

        holder.setText(
            R.id.tv_days,
            AppContextHolder.getContext().getString(R.string.md5_eb597cfd6be6d267540af57bc68ca4c1,position)
        ).setText(R.id.tv_prize_name,item.regressPrizeBagVo.prizeName)

        ImageLoader.loadBitmap(item.regressPrizeBagVo.prizeImg,holder.getView<ImageView>(R.id.iv_prize_img))

        // The mask is visible only when hasReceived() returns true and is gone for prizes that
        // have not been received.
        holder.setGone(R.id.view_mask,!item.hasReceived())

        val view = holder.getView<View>(R.id.cl_container)

        // 最后一项使用大背景
        if (position ==data.size){
            // For example, with 7 items the row at layoutPosition 6 gives position 7, which equals
            // data.size, so it gets the big background.
            view.setBackgroundResource(R.drawable.bg_item_user_regression_prize_big)
        }else{
            view.setBackgroundResource(R.drawable.bg_item_user_regression_prize)
        }
    }
}
