/*
 * Binds rows of followed anchors, plus a row whose uid is -1 that is drawn as the user's own room.
 * convert fills the avatar, the nick, the status text and the gender-based selected state, but it
 * never touches the live icon. The SVGA live icon is loaded in onViewAttachedToWindow and stopped
 * in onViewDetachedFromWindow, so it animates only while a row is attached. Loading goes through
 * loadRoomStatusPic, which shows the icon on success and hides it on failure.
 */
package com.dratavan.erban.home.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import animation.MediaAnimationHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.solnobex.android.asmr.block_content.FilterUserBlockRoomAdapter
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.xchat_android_core.home.bean.HomeRecommendAnchorInfo
import com.dratavan.xchat_android_core.user.UserNickHelper
import com.dratavan.xchat_android_core.utils.net.RxHelper
import app.image.ImageLoader
import media.svga.SvgaLoader

class OnlineFollowAnchorListAdapter() :
    FilterUserBlockRoomAdapter<HomeRecommendAnchorInfo>(
        R.layout.item_online_follow_anchor,
    ) {
    override fun convert(
        holder: BaseViewHolder,
        item: HomeRecommendAnchorInfo,
    ) {
        val viewCv = holder.getView<CircleImageView>(R.id.cv_image)
        val viewUserState = holder.getView<Group>(R.id.group_user_state)
        val viewTitle = holder.getView<TextView>(R.id.tv_content)
        val viewState = holder.getView<View>(R.id.view_state)
        val viewLiveAnimation = holder.getView<View>(R.id.view_live_animation)
        val viewBackground = holder.getView<View>(R.id.view_background)

        //我的房间
        if (item.uid == -1L) {
            viewUserState.visibility = View.GONE
            ImageLoader.setPlaceholder(viewCv, R.drawable.icon_my_game_room)
            viewTitle.text = context.getString(R.string.my_room)
        } else {
            // Set back to VISIBLE because a recycled holder may last have bound the uid -1 row,
            // which hid this group.
            viewUserState.visibility = View.VISIBLE
            // Only gender 1 selects the state, background and animation views; any other value, 0
            // included, leaves all three unselected.
            val isMAnchorInfo = item.gender == 1
            viewState.isSelected = isMAnchorInfo
            viewBackground.isSelected = isMAnchorInfo
            viewLiveAnimation.isSelected = isMAnchorInfo
            MediaAnimationHelper.start(viewLiveAnimation)
            ImageLoader.loadAvatarOrCircle(item.avatar, viewCv, true)
            viewTitle.text = UserNickHelper.getNick(item.nick, item.uid)
            holder.setText(R.id.tv_state, item.roomStatusDesc)
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder?) {
        super.onViewAttachedToWindow(holder)
        if (holder == null) {
            return
        }
        // layoutPosition counts header views, so subtracting headerLayoutCount gives the data
        // index; for example, with one header, layout position 3 reads item 2.
        val pos = holder.layoutPosition - headerLayoutCount
        getItem(pos)?.let {
            if (it.roomStatusPic.isNotBlank()) {
                val imgLiveIcon = holder.getView<SVGAImageView>(R.id.img_live_icon)
                loadRoomStatusPic(it.roomStatusPic, imgLiveIcon)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops the looping SVGA started on attach so detached rows stop animating; it is loaded
        // and started again when the row reattaches.
        val imgLiveIcon = holder.getView<SVGAImageView>(R.id.img_live_icon)
        imgLiveIcon.stopAnimation()
    }

    /**
     * The Disposable returned by subscribe is not kept, hence the CheckResult suppression; the
     * stream is composed with RxHelper.bindContext(context).
     */
    @SuppressLint("CheckResult")
    private fun loadRoomStatusPic(url: String, viewTarget: SVGAImageView) {
        if (url.isBlank()) {
            return
        }
        SvgaLoader.getInstance().loadObservable(url).compose(RxHelper.bindContext(context)).subscribe(
            {
                val drawable = SVGADrawable(it)
                // A loop count of -1 keeps the animation repeating. VISIBLE undoes a GONE left by
                // an earlier failed load on this recycled view. clearAnimation runs before the new
                // drawable is set and started.
                viewTarget.loops = -1
                viewTarget.visibility = View.VISIBLE
                viewTarget.clearAnimation()
                viewTarget.setImageDrawable(drawable)
                viewTarget.startAnimation()
            },
            {
                it.printStackTrace()
                AbsNimLog.e("HomeRecommendAnchorAdapter", "load svga for roomStatusPic error: ${it.message}")
                // On failure the icon is hidden, so no earlier drawable stays visible on this
                // view.
                viewTarget.visibility = View.GONE
            }
        )
    }

    companion object
}
