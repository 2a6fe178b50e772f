/*
 * Binds one row of a moment's comment list: avatar, nickname, content, like state, send time, an
 * optional tag for landlord-flagged comments, and a nested list of replies. convert reads each
 * CommentInfo field and sets every view it touches in both branches of each choice, because a
 * reused holder otherwise keeps the previous comment's state. The only adapter state is
 * writerMode, which setup turns on and which picks the tag text. Tapping the avatar opens that
 * commenter's user center.
 */
package com.bralavan.melrevik.moments.moment.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.netease.nim.uikit.business.session.widget.NimEmojiTextView
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.erban.widget.InterceptRecyclerView
import com.dratavan.xchat_android_core.audio.bean.CommentInfo
import com.dratavan.xchat_android_core.user.UserNickHelper
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

import app.image.ImageLoader

class FoldCommentsAdapter :
    BaseRecyclerViewAdapter<CommentInfo>(R.layout.item_fold_comment) {

    /**
     * Starts false, so landlord rows get the text_anchor label until setup is called; nothing
     * switches it back.
     */
    private var writerMode: Boolean = false

    /** The moment detail's lists: the author's comments are labelled as the writer's. */
    fun setup() {
        writerMode = true
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: CommentInfo) {
        holder.setVisible(R.id.iv_vip, item.isVip)
        val cirImg = holder.getView<CircleImageView>(R.id.cir_avatar)
        val tvNick = holder.getView<NimEmojiTextView>(R.id.tv_nick)
        val contentTv = holder.getView<NimEmojiTextView>(R.id.tv_content)
        val tvTags = holder.getView<TextView>(R.id.tv_tag)
        val tvLikeCount = holder.getView<TextView>(R.id.tv_like)
        val imgLike = holder.getView<ImageView>(R.id.img_like)
        val sendTime = holder.getView<TextView>(R.id.tv_time)
        val tvReplyCount = holder.getView<TextView>(R.id.tv_reply_count)
        val replyRecyclerView = holder.getView<InterceptRecyclerView>(R.id.recycler_view_reply)
        ImageLoader.loadAvatarOrCircle(item.avatar, cirImg, true)
        // A null content becomes an empty string, so a reused row never keeps the previous
        // comment's text.
        contentTv.text = item.content ?: ""
        val nickTxt = UserNickHelper.getNick(item.nick, item.uid)
        tvNick.text = nickTxt
        tvLikeCount.text = "${item.likesNum}"
        sendTime.text = item.timeAgo

        // Both branches set the selected state and the color, because a reused row may still hold
        // the other state.
        if (item.isLike) {
            tvLikeCount.setTextColor(ContextCompat.getColor(context, com.my.onichat.R.color.app_color))
            imgLike.isSelected = true
        } else {
            imgLike.isSelected = false
            tvLikeCount.setTextColor(ContextCompat.getColor(context, com.my.onichat.R.color.color_999999))
        }
        if (item.isLandLordFlag) {
            tvTags.visibility = View.VISIBLE
            // writerMode is read only at bind time, so setup must run before the list
            // is bound. Rows already shown keep their old label.
            tvTags.text = context.getString(if (writerMode) R.string.writer else R.string.text_anchor)
        } else {
            tvTags.visibility = View.GONE
        }

        if (!item.replyList.isNullOrEmpty()) {

            // A fresh ReplyListAdapter and LinearLayoutManager are attached on each bind, so the
            // nested list only ever shows this comment's replyList.
            val replyListAdapter = ReplyListAdapter()
            replyRecyclerView.layoutManager = LinearLayoutManager(context)
            replyRecyclerView.adapter = replyListAdapter
            replyRecyclerView.visibility = View.VISIBLE
            replyListAdapter.setList(item.replyList)
            // The total line depends on replyCount: 3 or fewer hides it, 4 or more shows it with
            // replySum formatted into comment_reply_total_count.
            if (item.replyCount <= 3) {
                tvReplyCount.visibility = View.GONE
            } else {
                tvReplyCount.visibility = View.VISIBLE
                tvReplyCount.text =
                    context.getString(R.string.comment_reply_total_count, item.replySum.toString())
            }
        } else {
            // With a null or empty replyList, both reply views are hidden so nothing is left over
            // from a reused row.
            replyRecyclerView.visibility = View.GONE
            tvReplyCount.visibility = View.GONE
        }

        // The listener is set again on each bind and captures this item, so a reused row opens the
        // uid of the comment it now shows.
        cirImg.setOnClickListener {
            PageNavigator.openUserCenter(
                context, item.uid
            )
        }
    }

}
