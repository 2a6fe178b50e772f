/*
 * Shows received combo gifts as rows with sender avatar, gift image, receivers and count, with at
 * most six rows shown. Each bind restarts the row's animated background and starts a five-second
 * timer held by its view holder. When the timer fires on the main thread, the item at the holder's
 * current position is removed from data and the removal is notified, so entries drop out on their
 * own. Scheduling disposes the holder's previous timer first, so one timer at most runs per
 * holder. The timer is also passed through withResumedLifecycle with the row's item view.
 */
package com.dratavan.erban.room.adapter

import lifecycle.withResumedLifecycle
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.ext.loadImage
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.user.bean.UserInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 连击礼物
 */
class RoomComboAdapter : BaseQuickAdapter<MultiGiftReceiveInfo, RoomComboAdapter.ComboViewHolder>(R.layout.item_room_combo_gift_receive_view) {

    companion object {
        // 每条连击礼物的停留时长（毫秒）
        private const val TIME_STAY = 5000L
    }

    // 最多展示6条
    override fun getDefItemCount(): Int {
        // Only the count reported to the list is capped, not data itself. For example, eight
        // entries report 6, and the last two stay in data without being bound.
        return if (data.size <= 6) data.size else 6
    }

    override fun convert(helper: ComboViewHolder, item: MultiGiftReceiveInfo) {
        helper.getView<ImageView>(R.id.iv_avatar).loadImage(item.avatar)
        helper.getView<ImageView>(R.id.iv_gift).loadImage(item.gift.giftUrl)
        helper.setText(R.id.tv_sender, item.nick)
        context.run {
            // When the number of receivers equals the mic member count, one fixed string stands in
            // for the receivers. Otherwise their nicks are joined.
            val who = if (item.targetUsers.size == AvRoomDataManager.get().microMemberCount) {
                getString(R.string.md5_a961d72579fae0b980ef1f5c0e94463b)
            } else {
                item.targetUsers.joinNicks()
            }
            helper.setText(R.id.tv_receiver, getString(R.string.combo_gift_to_who, who))
            helper.setText(R.id.tv_count, getString(R.string.x_times, item.giftNum))
        }
        helper.animateBackground()
        helper.scheduleHide()
    }

    /**
     * Appends each nick followed by a comma, then deletes the last character to drop the trailing
     * comma. For example, nicks A and B give "A,B".
     */
    private fun List<UserInfo>.joinNicks(): String {
        val builder = StringBuilder()
        forEach {
            builder.append(it.nick).append(",")
        }
        return builder.deleteCharAt(builder.length - 1).toString()
    }

    private fun ComboViewHolder.animateBackground() {
        val background = getView<View>(R.id.v_anim_count).background
        // Only an Animatable background is animated. A running animation is stopped first so that
        // each bind starts it again rather than leaving it running as it was.
        if (background is Animatable) {
            val animatable: Animatable = background
            if (animatable.isRunning) {
                animatable.stop()
            }
            animatable.start()
        }
    }

    inner class ComboViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * Disposable of the pending hide timer for the item this holder currently shows. It is
         * null until the first scheduleHide.
         */
        private var hideTimer: Disposable? = null

        init {
            // The gradient needs the text view's laid-out height, so it is built on the first
            // layout change. The listener then removes itself, so this runs once per holder. The
            // gradient runs top to bottom between the two colours over that height.
            getView<View>(R.id.tv_count).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    val view = v as TextView
                    view.removeOnLayoutChangeListener(this)
                    view.paint.shader = LinearGradient(
                            0f, 0f, 0f, (bottom - top).toFloat(),
                            ContextCompat.getColor(view.context, R.color.color_FFE85F),
                            ContextCompat.getColor(view.context, R.color.color_FF9315), Shader.TileMode.CLAMP
                    )
                }
            })
        }

        fun scheduleHide() {
            // Disposing the earlier timer keeps a recycled holder from removing a row on behalf of
            // an item it no longer shows.
            hideTimer?.dispose()
            hideTimer = Observable.timer(TIME_STAY, TimeUnit.MILLISECONDS).withResumedLifecycle(this.itemView)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        // The position is read when the timer fires, not when it was scheduled, so
                        // it reflects any rows removed in between.
                        data.removeAt(absoluteAdapterPosition)
                        notifyItemRemoved(absoluteAdapterPosition)
                    }, { it.printStackTrace() })
        }
    }
}
