/*
 * Renders one reply as a single colored line in tv_content. The line is the replier's nick, then
 * either a reply-to segment when toNick is set or a bare colon, then the content.
 */
package com.bralavan.melrevik.moments.moment.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.bralavan.melrevik.core.moments.bean.ReplyInfo
import com.dratavan.erban.utils.SpanUtils
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class ReplyListAdapter : BaseRecyclerViewAdapter<ReplyInfo>(R.layout.item_reply_layout) {


    override fun convert(helper: BaseViewHolder, item: ReplyInfo) {
        val tv = helper.getView<TextView>(R.id.tv_content)
        val spanUtils = SpanUtils.with(tv)
        spanUtils.append(item.nick)
                .setForegroundColor(ContextCompat.getColor(context, R.color.app_color))
        // With nick "A", toNick "B" and content "hi", the line reads "A <reply string> B: hi"; an
        // empty or null toNick gives "A: hi" instead.
        if (!TextUtils.isEmpty(item.toNick)) {
            spanUtils.append(" ")
                    .append(AppContextHolder.get().getString(R.string.reply))
                    .append(" ")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_1a1a1a_deffffff))
                    .append("${item.toNick}: ")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_b2b2b2_7affffff))
        } else {
            // The colon takes app_color, so it matches the nick it follows.
            spanUtils.append(": ")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.app_color))
        }
        // The result of create() is not assigned here; the builder was opened on tv through
        // SpanUtils.with.
        spanUtils.append(item.content)
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_1a1a1a_deffffff))
                .create()
    }
}
