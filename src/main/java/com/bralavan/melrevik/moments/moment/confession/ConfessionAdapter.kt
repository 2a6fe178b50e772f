/*
 * Lists confession moments, each showing two avatars and nicks, content, time, and comment, gift
 * and like counts. A tap on the like view asks MomentModel to flip the like. The row itself
 * changes only when a MomentLikeEvent arrives, which updates the matching bean and redraws its
 * like view. The adapter listens on the default EventBus only while it is attached to a
 * RecyclerView.
 */
package com.bralavan.melrevik.moments.moment.confession

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.netease.nim.uikit.common.ToastHelper
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.core.moments.moment.MomentModel
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import event.MomentLikeEvent
import app.image.ImageLoader2
import app.widget.text.TrailingClickMovementMethod
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConfessionAdapter : BaseRecyclerViewAdapter<MomentBean>(R.layout.item_confession) {


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Paired with the unregister in onDetachedFromRecyclerView; events posted while the
        // adapter is detached do not reach it.
        EventBus.getDefault().register(this)
    }


    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        EventBus.getDefault().unregister(this)
    }

    override fun onItemViewHolderCreated(vh: BaseViewHolder, viewType: Int) {
        // Set once per created holder, so convert does not need to reassign it on every rebind.
        vh.getView<TextView>(R.id.tv_content).movementMethod = TrailingClickMovementMethod
    }

    /**
     * 点赞&取消点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMomentLikeEvent(event: MomentLikeEvent) {
        // Every bean with the event's dynamicId is updated. A liked event on a count of 5 gives 6,
        // and an unliked one gives 4.
        data.forEachIndexed { index, bean ->
            if (event.dynamicId == bean.dynamicId) {
                bean.isLike = event.isLike
                if (bean.isLike) {
                    bean.likeCount++
                } else {
                    bean.likeCount--
                }
                // When the row has no holder, for example because it is not laid out, this
                // non-local return leaves the whole handler; the bean already holds the new values
                // for its next bind.
                val holder = recyclerView.findViewHolderForAdapterPosition(index) as BaseViewHolder? ?: return
                updateLikeView(bean, holder.getView(R.id.tv_like_confession))
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: MomentBean) {
        ImageLoader2.loadImageDefault(helper.getView(R.id.iv_avatar_left), item.confession?.avatar)
        ImageLoader2.loadImageDefault(helper.getView(R.id.iv_avatar_right), item.confession?.loverAvatar)

        ImageLoader2.loadImageDefault(helper.getView(R.id.iv_gift), item.confession?.giftUrl)

        helper.setText(R.id.tv_nick_from, item.confession?.nick)
            .setText(R.id.tv_nick_to, item.confession?.loverNick)
            .setText(R.id.tv_content, item.confession?.content)
            .setText(R.id.tv_time, item.confession?.publishTimeStr)
            .setText(R.id.tv_comment_confession, item.commentCount.toString())
            .setText(R.id.tv_gift_confession, item.giftSendUserCount.toString())

        var likeView = helper.getView<TextView>(R.id.tv_like_confession)
        likeView.setOnClickListener {
            // Sends the opposite of isLike as read at click time. Success does nothing here, and
            // an error shows its message as a toast.
            MomentModel.instance.likeMoment(item.dynamicId, item.uid, !item.isLike, 4)
                .compose(RxHelper.bindContext(context))
                .subscribe({

                }, {
                    ToastHelper.showToast(context, it.message)
                })
        }
        updateLikeView(item, likeView)
    }

    /**
     * Shows the count and switches the icon and text color: the liked icon in color_FF5353 when
     * isLike is true, otherwise the unliked icon in white_transparent_50.
     */
    private fun updateLikeView(bean: MomentBean, view: TextView) {
        view.text = bean.likeCount.toString()
        if (bean.isLike) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_moment_like_true, 0, 0, 0)
            view.setTextColor(ContextCompat.getColor(context, R.color.color_FF5353))
        } else {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_moment_like_false, 0, 0, 0)
            view.setTextColor(ContextCompat.getColor(context, R.color.white_transparent_50))
        }
    }


}
