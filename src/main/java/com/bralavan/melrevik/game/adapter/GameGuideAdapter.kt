/*
 * Binds each GameInfo's avatar into a guide item and shows at most three items, however many the
 * data holds.
 */
package com.bralavan.melrevik.game.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.game.bean.GameInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.image.ImageLoader

class GameGuideAdapter : BaseRecyclerViewAdapter<GameInfo>(R.layout.item_game_guide) {

    /**
     * Caps the count at three. With 5 items it returns 3, and with 2 items it falls back to the
     * parent's count, which is 2.
     */
    override fun getDefItemCount(): Int {
        return if (data.size <= 3) super.getDefItemCount() else 3
    }

    override fun convert(helper: BaseViewHolder, item: GameInfo) {
        ImageLoader.loadWithPlaceholder(item.avatar, helper.getView<ImageView>(R.id.cir_avatar), R.drawable.default_cover)
    }

}
