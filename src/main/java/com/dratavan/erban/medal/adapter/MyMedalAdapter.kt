/*
 * Shows only each medal's current icon per row, and lets callers find a medal's row by its id.
 */
package com.dratavan.erban.medal.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.medal.bean.HonorMedal
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

import app.image.ImageLoader

class MyMedalAdapter : BaseRecyclerViewAdapter<HonorMedal>(R.layout.item_my_medal) {

    override fun convert(helper: BaseViewHolder, item: HonorMedal) {
        ImageLoader.loadBitmap(item.currentHonorIcon(), helper.getView<ImageView>(R.id.img_medal))
    }

    /** Returns the index of the last medal with the given id, or 0 if none matches. */
    public fun indexOfMedal(medalId: Long): Int {
        var positon: Int = 0
        // The loop never stops early, so the last match wins. With ids [5, 7, 5], searching for 5
        // returns 2. A miss and a match at row 0 both return 0.
        for ((index, value) in data.withIndex()) {
            if (value.honorId == medalId) {
                positon = index
            }
        }
        return positon
    }
}
