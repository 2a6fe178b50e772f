/*
 * Feeds a banner of confession moments, one page per MomentBean. Each page shows both avatars and
 * nicks, with taps opening the sender's or the lover's user center, plus the content and an SVGA
 * animation. The animation is started both on bind and whenever the page's view reattaches to the
 * window.
 */
package com.bralavan.melrevik.moments.moment.confession

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.opensource.svgaplayer.SVGAImageView
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.dratavan.erban.PageNavigator
import com.youth.banner.adapter.BannerAdapter
import app.image.ImageLoader2
import app.widget.text.TrailingClickMovementMethod

class ConfessionEntranceAdapter(data: List<MomentBean>) : BannerAdapter<MomentBean, BaseViewHolder>(data) {
    /**
     * Holds the same list reference passed to the constructor, so getRealCount follows that list's
     * size.
     */
    private val items = data

    /**
     * Per-holder setup runs here once for each created view: the trailing-click movement method
     * and the SVGA clear setting.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_confession_entrance_content, parent, false)
        val holder = BaseViewHolder(view)
        holder.getView<TextView>(R.id.tv_content).movementMethod = TrailingClickMovementMethod
        // Keeps the loaded animation when a page leaves the window. onViewAttachedToWindow calls
        // startAnimation() again on reattach.
        holder.getView<SVGAImageView>(R.id.iv_svga).setClearsAfterDetached(false)
        return holder
    }

    override fun getRealCount(): Int {
        return items.size
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        holder.getView<SVGAImageView>(R.id.iv_svga).startAnimation()
    }

    override fun onBindView(holder: BaseViewHolder, data: MomentBean, position: Int, size: Int) {
        val avatarFrom = holder.getView<ImageView>(R.id.iv_avatar_left)
        val avatarTo = holder.getView<ImageView>(R.id.iv_avatar_right)

        ImageLoader2.loadImageDefault(avatarFrom, data.confession?.avatar)
        ImageLoader2.loadImageDefault(avatarTo, data.confession?.loverAvatar)

        val nickFrom = holder.getView<TextView>(R.id.tv_nick_from)
        val nickTo = holder.getView<TextView>(R.id.tv_nick_to)

        nickFrom.text = data.confession?.nick
        nickTo.text = data.confession?.loverNick

        // The text fields accept a null confession, but these listeners use !! and so need
        // confession to be non-null when tapped.
        avatarFrom.setOnClickListener {
            PageNavigator.openUserCenter(holder.itemView.context, data.confession!!.uid)
        }

        avatarTo.setOnClickListener {
            PageNavigator.openUserCenter(holder.itemView.context, data.confession!!.loverUid)
        }

        holder.setText(R.id.tv_content, data.confession?.content)
        // Started here as well as in onViewAttachedToWindow, so a page that is bound while already
        // attached also animates.
        holder.getView<SVGAImageView>(R.id.iv_svga).startAnimation()
    }


}
