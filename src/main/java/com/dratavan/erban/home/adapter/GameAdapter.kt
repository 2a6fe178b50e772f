/*
 * Supplies pages for a banner carousel of home rooms. onCreateHolder inflates the hot game room
 * layout, and onBindView fills in the cover, title, counts, gender styling and nick.
 * loadRoomStatusPic plays an SVGA status animation when the room has a status picture.
 * onViewAttachedToWindow restarts the live animation and reloads the status picture each time a
 * page comes back on screen, so a single page can load its status animation from both paths.
 */
package com.dratavan.erban.home.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.opensource.svgaplayer.SVGADrawable
import com.youth.banner.adapter.BannerAdapter
import com.dratavan.xchat_android_core.home.bean.HomeRoom
import com.dratavan.xchat_android_core.utils.net.RxHelper
import media.svga.SvgaLoader
import logging.Logger

class GameAdapter(private val rooms: List<HomeRoom>) : BannerAdapter<HomeRoom, BaseViewHolder>(rooms) {

    @SuppressLint("CheckResult")
    private fun loadRoomStatusPic(url: String, imgStatus: com.opensource.svgaplayer.SVGAImageView) {
        // Blank URLs are ignored, which leaves the view's current visibility unchanged.
        if (url.isBlank()) return
        // The load is composed with RxHelper.bindContext on the view's context. On success the
        // view is shown and the animation restarts from a fresh drawable. On error the failure is
        // logged and the view is hidden.
        SvgaLoader.getInstance().loadObservable(url)
            .compose(RxHelper.bindContext(imgStatus.context))
            .subscribe({ videoEntity ->
                imgStatus.visibility = View.VISIBLE
                val drawable = SVGADrawable(videoEntity)
                imgStatus.loops = -1
                imgStatus.clearAnimation()
                imgStatus.setImageDrawable(drawable)
                imgStatus.startAnimation()
            }, { throwable ->
                throwable.printStackTrace()
                Logger.error("", throwable.message)
                imgStatus.visibility = View.GONE
            })
    }

    override fun onBindView(holder: BaseViewHolder, data: HomeRoom, position: Int, size: Int) {
        val cvCover = holder.getView<ImageView>(R.id.cv_image)
        ImageLoader2.loadCover(cvCover, data.avatar)
        holder.setText(R.id.tv_title, data.title)
        holder.setText(R.id.tv_online_count, data.onlineNum.toString())
        holder.setText(R.id.tv_state, data.roomStatusDesc)
        val isShowRedPacket = data.isHasRedPacket
        holder.setGone(R.id.iv_red_packet, !isShowRedPacket)
        val viewState = holder.getView<View>(R.id.view_state)
        val viewBg = holder.getView<View>(R.id.view_background)
        val viewLive = holder.getView<View>(R.id.view_live_animation)
        // A gender of 1 marks all three views as selected, so their selector backgrounds take that
        // style; any other value clears the selection.
        val male = data.gender == 1
        viewState.isSelected = male
        viewBg.isSelected = male
        viewLive.isSelected = male
        val tvNickView = holder.getView<TextView>(R.id.tv_nick)
        // Places the gender icon resource at the end side of the nick text and sets no other
        // drawables.
        tvNickView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, data.genderIcon, 0)
        tvNickView.text = data.nick
        val statusPic = data.roomStatusPic
        if (!statusPic.isNullOrBlank()) {
            loadRoomStatusPic(statusPic, holder.getView(R.id.img_live_icon))
        } else {
            holder.setGone(R.id.img_live_icon, true)
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_home_room_hot_game, parent, false)
        return BaseViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        val viewLive = holder.getView<View>(R.id.view_live_animation)
        // The animation is created once per view and reused on later attaches.
        if (viewLive.animation == null) {
            viewLive.animation = AnimationUtils.loadAnimation(viewLive.context, R.anim.anim_game_room)
        }
        viewLive.animation.start()
        // getRealData maps the holder's carousel position to its room. Unlike onBindView, this
        // path does not hide the icon when there is no status picture.
        val statusPic = getRealData(holder.absoluteAdapterPosition).roomStatusPic
        if (!statusPic.isNullOrBlank()) {
            loadRoomStatusPic(statusPic, holder.getView(R.id.img_live_icon))
        }
    }
}
