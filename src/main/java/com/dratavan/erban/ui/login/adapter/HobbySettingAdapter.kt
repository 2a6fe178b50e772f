/*
 * Binds each TagInfo to a hobby-setting row, loading its tag picture into the label image and
 * marking the choice image selected to match the item's selection flag.
 */
package com.dratavan.erban.ui.login.adapter

import android.widget.ImageView
import app.image.ImageLoader
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.bean.TagInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class HobbySettingAdapter : BaseRecyclerViewAdapter<TagInfo>(R.layout.item_hobby_setting) {
    override fun convert(helper: BaseViewHolder, item: TagInfo) {
        ImageLoader.loadBitmap(item.tagPic, helper.getView(R.id.img_label))
        helper.getView<ImageView>(R.id.img_choice).isSelected = item.isSelected
    }
}
