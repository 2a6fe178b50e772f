/*
 * Binds recommended-anchor rows with avatar, nickname, room status text and a gender-driven
 * selected state, then starts a live animation on each bind. The room-status SVGA icon is not
 * loaded in convert. It is loaded when a row attaches to the window and stopped when the row
 * detaches, so its playback follows what is on screen. The load goes through SvgaLoader's
 * observable. On success the icon is shown and started, and on failure it is logged and hidden.
 */
package com.dratavan.erban.home.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.solnobex.android.asmr.block_content.FilterUserBlockRoomAdapter
import com.dratavan.xchat_android_core.home.bean.HomeRecommendAnchorInfo
import com.dratavan.xchat_android_core.user.UserNickHelper
import com.dratavan.xchat_android_core.utils.net.RxHelper
import app.image.ImageLoader
import media.svga.SvgaLoader
import animation.MediaAnimationHelper

class HomeRecommendAnchorAdapter : FilterUserBlockRoomAdapter<HomeRecommendAnchorInfo>(R.layout.item_recommend_anchor) {

    override fun convert(helper: BaseViewHolder, item: HomeRecommendAnchorInfo) {
        ImageLoader.loadPlain(item.avatar, helper.getView<ImageView>(R.id.cv_image))
        val viewState = helper.setText(R.id.tv_content, UserNickHelper.getNick(item.getNick(), item.getUid()))
                .setText(R.id.tv_state, item.roomStatusDesc)
                .getView<View>(R.id.view_state)
        val view_background = helper.getView<View>(R.id.view_background)
        val view_live_animation = helper.getView<View>(R.id.view_live_animation)
        // Only gender 1 gives true, and every other value gives false. Setting the flag on all
        // three views on each bind keeps them in step, so a recycled row never keeps the previous
        // item's state.
        val genderSelected = item.gender == 1
        viewState.isSelected = genderSelected
        view_background.isSelected = genderSelected
        view_live_animation.isSelected = genderSelected

        // Runs on every bind, not only the first.
        MediaAnimationHelper.startLiveAnimation(view_live_animation)
    }

    override fun onViewAttachedToWindow(vh: BaseViewHolder?) {
        super.onViewAttachedToWindow(vh)
        vh?.let {
            // layoutPosition counts header rows, so headerLayoutCount is subtracted to reach the
            // data index. For example, with one header, layout position 3 maps to item 2.
            val recommendAnchorInfo = getItem(vh.layoutPosition - headerLayoutCount)
            // With a blank picture no load starts, and the icon view is left as it is.
            if (!recommendAnchorInfo.roomStatusPic.isBlank()) {
                val svgaImageView = vh.getView<SVGAImageView>(R.id.img_live_icon)
                loadRoomStatusPic(recommendAnchorInfo.roomStatusPic, svgaImageView)
            }
        }

    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops the icon whether or not a drawable was ever loaded into it.
        holder.getView<SVGAImageView>(R.id.img_live_icon).stopAnimation()
    }

    @SuppressLint("CheckResult")
    private fun loadRoomStatusPic(uri: String, view: SVGAImageView) {
        // Returns early on a blank uri, the same check the attach callback makes.
        if (uri.isBlank()) return
        SvgaLoader.getInstance().loadObservable(uri)
                .compose(RxHelper.bindContext(context))
                .subscribe({ entity: SVGAVideoEntity ->
                    val svgDrawable = SVGADrawable(entity)
                    view.loops = -1
                    view.visibility = View.VISIBLE
                    // Clears any View animation before the new drawable is set and started.
                    view.clearAnimation()
                    view.setImageDrawable(svgDrawable)
                    view.startAnimation()
                }, { throwable: Throwable ->
                    throwable.printStackTrace()
                    AbsNimLog.e("HomeRecommendAnchorAdapter", "load svga for roomStatusPic error: " + throwable.message)
                    // On failure the icon is hidden rather than left showing an older drawable.
                    view.visibility = View.GONE
                })
    }
}
