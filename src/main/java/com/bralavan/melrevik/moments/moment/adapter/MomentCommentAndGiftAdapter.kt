/*
 * Binds each row of a moment's mixed comment-and-gift list. The item's flags pick the comment or
 * the gift branch, and that branch loads the sender's avatar and builds one colored span of the
 * form "nick: text". The uid chosen in the branch is captured by the avatar's click listener,
 * which opens that user's center page.
 */
package com.bralavan.melrevik.moments.moment.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.bralavan.melrevik.core.moments.bean.MomentCommentAndGift
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.erban.utils.SpanBuilder
import com.dratavan.xchat_android_core.user.UserNickHelper
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import app.image.ImageLoader

class MomentCommentAndGiftAdapter : BaseRecyclerViewAdapter<MomentCommentAndGift>(R.layout.item_moment_comment_and_gift) {
    override fun convert(holder: BaseViewHolder, item: MomentCommentAndGift) {
        super.convert(holder, item)
        val avatarView = holder.getView<CircleImageView>(R.id.civ_avatar)
        // Stays 0 if the item is neither a comment nor a gift, since neither branch assigns it;
        // the click listener below reads whatever value ends up here.
        var uid = 0L
        if (item.isComment) {
            uid = item.comment.uid
            ImageLoader.loadAvatarOrCircle(item.comment.avatar, avatarView, true)
            holder.setText(carbon.R.id.content, SpanBuilder()
                .append("${UserNickHelper.getNick(item.comment.nick, item.comment.uid)}: ")
                .appendColored(item.comment.content, SpanBuilder.colorOf(context, R.color.color_b2b2b2))
                .build())
        } else if (item.isGift){
            uid = item.momentGiftSend.uid
            ImageLoader.loadAvatarOrCircle(item.momentGiftSend.avatar, avatarView, true)
            // The gift text reads nick, a string resource in color_b2b2b2, then the gift name, "X"
            // and the count in color_7896FF; with giftName "Rose" and giftNum 3 it ends as
            // "RoseX3".
            holder.setText(carbon.R.id.content, SpanBuilder()
                .append("${UserNickHelper.getNick(item.momentGiftSend.nick, item.momentGiftSend.uid)}: ")
                .appendColored(AppContextHolder.get().getString(R.string.md5_489a1f1f44043c1e12b0042d2629a385), SpanBuilder.colorOf(context, R.color.color_b2b2b2))
                .appendColored(item.momentGiftSend.giftName, SpanBuilder.colorOf(context, R.color.color_7896FF))
                .appendColored("X", SpanBuilder.colorOf(context, R.color.color_7896FF))
                .appendColored(item.momentGiftSend.giftNum.toString(), SpanBuilder.colorOf(context, R.color.color_7896FF))
                .build())
        }
       avatarView.setOnClickListener {
           PageNavigator.openUserCenter(context, uid)
       }
    }
}
