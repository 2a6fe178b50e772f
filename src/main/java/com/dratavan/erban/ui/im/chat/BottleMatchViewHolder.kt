/*
 * Shows the bottle text of a bottle-match message in a single TextView.
 */
package com.dratavan.erban.ui.im.chat

import android.widget.TextView
import com.my.onichat.R
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.dratavan.xchat_android_core.im.custom.attachment.BottleMatchAttachment

class BottleMatchViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {

    private lateinit var tvBottleText: TextView

    override fun getContentResId(): Int {
        return R.layout.nim_message_item_audio_bottle
    }

    override fun inflateContentView() {
        tvBottleText = findViewById(R.id.tv_bottle_text)
    }


    /**
     * If the attachment is another type or carries no match info, the text view is left as it was.
     */
    override fun bindContentView() {
        val attachment = message.attachment
        if (attachment is BottleMatchAttachment) {
            val bottleMatchInfo = attachment.bottleMatchInfo
            if (null != bottleMatchInfo) {
                tvBottleText.setText(bottleMatchInfo.bottleText)
            }
        }
    }
}
