/*
 * Reuses MomentAdapter's item binding with its own row layout. It hides the attention control on
 * every row and, when currentUid is the signed-in user, swaps in the self variant of the more
 * icon.
 */
package com.bralavan.melrevik.moments.user_moment

import android.content.Context
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.moments.moment.adapter.MomentAdapter
import com.dratavan.xchat_android_core.auth.AuthModel

/**
 * 他人或自己朋友圈列表adapter
 */
class UserMomentAdapter(context: Context, private val currentUid : Long): MomentAdapter(R.layout.item_user_moment_list) {

    override fun convert(helper: BaseViewHolder, item: MomentBean) {
        // Base binding runs first so these changes apply on top of it.
        super.convert(helper, item)
        helper.setGone(R.id.tv_attention, true)
        if(AuthModel.get().isSelf(currentUid)) {
            helper.setImageResource(R.id.iv_more, R.drawable.icon_user_moment_self_more)
        }
    }
}
