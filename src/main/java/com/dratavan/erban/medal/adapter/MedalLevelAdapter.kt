/*
 * Binds each HonorMedal to a row showing its name, its current icon and a state badge. The badge
 * image depends on whether the medal is activated and on a locale flag read once when the adapter
 * is built. Whether the badge shows depends on the medal belonging to the logged-in user.
 */
package com.dratavan.erban.medal.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.medal.bean.HonorMedal
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

import app.image.ImageLoader

class MedalLevelAdapter : BaseRecyclerViewAdapter<HonorMedal>(R.layout.item_medal_level) {

    /**
     * This is read once in init from the cached login user and is false when no cached user
     * exists, so later changes to the user are not picked up.
     */
    private var chinaArea = true

    init {
        val userInfo = UserModel.get().cacheLoginUserInfo
        chinaArea = userInfo != null && userInfo.isChinaArea()
    }

    override fun convert(holder: BaseViewHolder, item: HonorMedal) {
        holder.setText(R.id.tv_medal_name, item.honorName)
        ImageLoader.loadBitmap(item.currentHonorIcon(), holder.getView<ImageView>(R.id.img_medal))
        val tvState = holder.getView<ImageView>(R.id.tv_state)
        // Activated medals get the level-up image and inactive ones get the highlight image, each
        // in a localized or default variant.
        if (item.hasActivate) {
            if (chinaArea) {
                tvState.setImageResource(R.mipmap.icon_medal_level_up_zh)
            } else {
                tvState.setImageResource(R.mipmap.icon_medal_level_up)
            }
        } else {
            if (chinaArea) {
                tvState.setImageResource(R.mipmap.icon_medal_high_light_zh)
            } else {
                tvState.setImageResource(R.mipmap.icon_medal_high_light)
            }
        }

        // In effect the badge is visible only when the medal's uid equals the current uid and
        // hasUp is true. For example, an owned, activated medal at level 3 with hasUp set fails
        // this branch but still shows the badge through the next one.
        if (item.uid == AuthModel.get().currentUid && item.hasActivate && item.hasUp && item.currentLevel < 3) {
            tvState.visibility = View.VISIBLE
        } else if (item.uid == AuthModel.get().currentUid && item.hasUp) {
            tvState.visibility = View.VISIBLE
        } else {
            tvState.visibility = View.GONE
        }

    }
}
