/*
 * Shows room activity entrances, each with a name and an image that is either a static picture or
 * an SVGA animation. Static pictures are bound in convert and again on attach. SVGA files are
 * loaded only when a row is attached to the window, and playback is stopped when the row is
 * detached, so rows off screen do not keep animating.
 */
package com.dratavan.erban.room.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import app.image.ImageLoader
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import media.svga.SvgaLoader

class RoomEventEntranceAdapter : BaseRecyclerViewAdapter<ActivityInfo>(R.layout.item_room_event_entrance) {
    private fun bindActivityImage(info: ActivityInfo, view: SVGAImageView) {
        // A type of "png", or a null or blank type, counts as a static picture and is stretched
        // with FIT_XY. Any other type, "svga" included, leaves the view unchanged here.
        if ("png" == info.imageType || info.imageType.isNullOrBlank()) {
            view.scaleType = ImageView.ScaleType.FIT_XY
            ImageLoader.loadWithDefaultCover(info.alertWinPic, view)
        }
    }

    @SuppressLint("CheckResult")
    private fun loadSvga(view: SVGAImageView, url: String) {
        // An empty url skips loading and leaves whatever the view already shows.
        if (url.isEmpty()) return
        SvgaLoader.getInstance().loadObservable(url)
                .compose(RxHelper.bindContext(context))
                .subscribe({
                    val videoItem = it
                    val drawable = SVGADrawable(videoItem)
                    view.scaleType = ImageView.ScaleType.FIT_CENTER
                    view.loops = -1
                    view.clearAnimation()
                    view.setImageDrawable(drawable)
                    view.startAnimation()
                }, {
                    it.printStackTrace()
                    AbsNimLog.e("RoomEventEntranceAdapter", "load svga error: " + it.message)
                    // On a failed load the error is logged and the entrance view is hidden.
                    view.visibility = View.GONE
                })
    }

    override fun convert(helper: BaseViewHolder, item: ActivityInfo) {
        bindActivityImage(item, helper.getView(R.id.iv_room_event))
        helper.setText(R.id.tv_room_event, item.actName)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder?) {
        super.onViewAttachedToWindow(holder)
        holder?.run {
            // Attach does not pass the item, so it is read from data at the holder's current
            // position.
            val activityInfo = data[absoluteAdapterPosition]
            val entranceView = getView<SVGAImageView>(R.id.iv_room_event)
            if ("svga" == activityInfo.imageType) {
                loadSvga(entranceView, activityInfo.alertWinPic)
            }
            // This also runs after the SVGA branch, but for "svga" items it does nothing, because
            // bindActivityImage only acts on png or blank types.
            bindActivityImage(activityInfo, entranceView)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // getOrNull returns null when the position no longer maps to an item. In that case the
        // animation is stopped anyway, since the type cannot be checked.
        val activityInfo = data.getOrNull(holder.absoluteAdapterPosition)
        holder.run {
            if (activityInfo == null || "svga" == activityInfo.imageType) {
                getView<SVGAImageView>(R.id.iv_room_event).stopAnimation()
            }
        }
    }
}
