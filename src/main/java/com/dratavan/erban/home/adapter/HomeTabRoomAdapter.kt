/*
 * Binds the home tab's room list. It maps four item types to layouts and fills three of them:
 * full-width room rows, three-column grid items and a game banner. Per-type sizing, the mic-avatar
 * spacing decoration and the looping, muted VAP setup run once in onItemViewHolderCreated. convert
 * and its helpers reset and fill views on every bind, because holders are recycled. Taps on room
 * rows and on banner pages both open AVRoomActivity by room id, and banner taps also log a
 * statistics event that carries the game id.
 */
package com.dratavan.erban.home.adapter

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.ext.playVapWhenIdle
import com.tencent.qgame.animplayer.AnimView
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.xchat_android_core.home.bean.HomeItem
import com.dratavan.xchat_android_core.home.bean.HomeRoom
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.youth.banner.Banner
import app.image.ImageLoader
import app.image.ImageLoader2

class HomeTabRoomAdapter : HomeFragmentAdapter() {

    /**
     * Each type registered here is matched to a layout. TYPE_HOME_RANK is registered, but convert
     * has no branch for it, so only the super call runs for those rows.
     */
    init {
        addItemType(HomeItem.TYPE_ROOM_WIDTH_MATCH, R.layout.item_home_tab_room)
        addItemType(HomeItem.TYPE_HOME_RANK, R.layout.item_home_rank_holder)
        addItemType(HomeItem.TYPE_GRID_THREE_COLUMN, R.layout.item_erban_recommend)
        addItemType(HomeItem.TYPE_ROOM_GAMES_MATCH, R.layout.item_home_room_hot_games)
    }

    /**
     * Runs the base binding first, then dispatches on item type. item.data is cast unchecked, so a
     * room row must carry a HomeRoom and a game-match row must carry a List<HomeRoom>.
     */
    override fun convert(holder: BaseViewHolder, item: HomeItem<*>) {
        super.convert(holder, item)
        when (item.itemType) {
            HomeItem.TYPE_ROOM_WIDTH_MATCH -> convertRoom(holder, item.data as HomeRoom)
            HomeItem.TYPE_GRID_THREE_COLUMN -> bindPlayingRoom(holder, item)
            HomeItem.TYPE_ROOM_GAMES_MATCH -> bindGameBanner(holder, item.data as List<HomeRoom>)
        }
    }


    /**
     * When a game-banner row comes back on screen, the page that the banner currently shows is
     * notified again, so its content is rebound.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder?) {
        super.onViewAttachedToWindow(holder)
        if (holder?.itemViewType == HomeItem.TYPE_ROOM_GAMES_MATCH) {
            val banner = holder.getView<Banner<HomeRoom, GameAdapter>>(R.id.banner)
            val adapter = banner.adapter
            val currentItem = banner.currentItem
            adapter.notifyItemChanged(currentItem)
        }
    }

    /**
     * Builds a new GameAdapter from the list on every bind and replaces the banner's adapter. The
     * click listener passes the tapped page's HomeRoom to openRecommendRoom.
     */
    private fun bindGameBanner(holder: BaseViewHolder, list: List<HomeRoom>) {
        val view = holder.getView<Banner<HomeRoom, GameAdapter>>(R.id.banner)
        val gameAdapter = GameAdapter(list)
        view.setAdapter(gameAdapter)
        view.setOnBannerListener { data: HomeRoom, _: Int -> openRecommendRoom(data) }
    }

    /**
     * Opens the room first, then records the recommendation event with the room's gameId as its
     * only parameter.
     */
    private fun openRecommendRoom(room: HomeRoom) {
        AVRoomActivity.openRoom(context, room.roomId)
        StatisticManager.Instance().onEvent(
            StatisticsProtocol.Event.EVENT_PARTY_GAME_ROOM_RECOMMEND,
            mutableMapOf("gameId" to room.gameId)
        )
    }

    private fun convertRoom(holder: BaseViewHolder, room: HomeRoom) {
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        ImageLoader.loadRounded(room.avatar, ivAvatar, 9f)
        holder.setText(R.id.tv_title, room.title)
        // 设置热度和 tag
        holder.setText(
            R.id.tv_value,
            context.getString(R.string.popularity_unit, room.onlineNum.toString())
        )

        // A null or blank tag picture hides the tag icon instead of leaving the previous room's
        // image in it.
        val ivTag = holder.getView<ImageView>(R.id.iv_tag)
        if (room.tagPict.isNullOrBlank()) {
            ivTag.visibility = View.GONE
        } else {
            ivTag.visibility = View.VISIBLE
            ImageLoader.loadBitmap(room.tagPict, ivTag)
        }

        holder.setGone(R.id.iv_red_packet, !room.isHasRedPacket)

        val ivBadge = holder.getView<ImageView>(R.id.iv_pk_dan_label)
        val tvBadge = holder.getView<TextView>(R.id.tv_badge)
        val badgeTail = holder.getView<ImageView>(R.id.iv_badge_tail)
        // All three badge views are hidden first, because the holder may still show the previous
        // room's badge. Then danIcon takes precedence over the text badge: a room with both shows
        // only the icon, and a room with neither shows no badge.
        ivBadge.visibility = View.GONE
        tvBadge.visibility = View.GONE
        badgeTail.visibility = View.GONE
        if (!room.danIcon.isNullOrBlank()) {
            ivBadge.visibility = View.VISIBLE
            ImageLoader2.loadImageWithPlaceholder(ivBadge, room.danIcon, 0)
        } else if (!room.badge.isNullOrBlank()) {
            tvBadge.visibility = View.VISIBLE
            badgeTail.visibility = View.VISIBLE
            tvBadge.text = room.badge
        }

        val tvProcessing = holder.getView<TextView>(R.id.tv_processing)
        val vap = holder.getView<AnimView>(R.id.vap_view)
        // Both PK views start hidden. When pkStatusIconSvga is set, the text shows at once, while
        // the animation view is made visible and started in a posted runnable after the current
        // bind finishes.
        vap.visibility = View.GONE
        tvProcessing.visibility = View.GONE
        if (!room.pkStatusIconSvga.isNullOrBlank()) {
            tvProcessing.visibility = View.VISIBLE
            vap.post { playPkStatusAnim(vap, room) }
        }

        val rvMicAvatars = holder.getView<RecyclerView>(R.id.rv_mic_avatar)
        if (room.micAvatars.isNullOrEmpty()) {
            rvMicAvatars.visibility = View.GONE
        } else {
            rvMicAvatars.visibility = View.VISIBLE
            // The mic adapter is created once per RecyclerView and reused on later binds; only its
            // list is swapped.
            var micAdapter = rvMicAvatars.adapter as MicAdapter?
            if (micAdapter == null) {
                micAdapter = MicAdapter()
                rvMicAvatars.adapter = micAdapter
            }
            micAdapter.setList(room.micAvatars)
        }

        // The listener is replaced on each bind, so a tap opens the room bound now rather than one
        // from an earlier bind.
        holder.itemView.setOnClickListener { openRoom(room, it) }
    }

    /**
     * Runs once per created holder, so the size and margin changes below are applied once rather
     * than on each bind.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        val res = context.resources
        if (viewType == HomeItem.TYPE_GRID_THREE_COLUMN) {

            // For grid items, layout params get sizes and margins from dimension resources before
            // the first bind. Title and badge text sizes are set in pixels, so each resource value
            // is used as it is.
            val layoutParams = viewHolder.getView<ImageView>(R.id.iv_pk_dan_icon).layoutParams
            layoutParams.width = res.getDimensionPixelOffset(R.dimen.dp_54)
            layoutParams.height = res.getDimensionPixelOffset(R.dimen.dp_18)

            val tvTitle = viewHolder.getView<TextView>(R.id.tv_title)
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelOffset(R.dimen.sp_12).toFloat())

            val playParams = viewHolder.getView<View>(R.id.rl_play).layoutParams as MarginLayoutParams
            playParams.marginStart = res.getDimensionPixelOffset(R.dimen.dp_4)

            val onlineNumberParams = viewHolder.getView<View>(R.id.tv_online_number).layoutParams as MarginLayoutParams
            onlineNumberParams.marginStart = res.getDimensionPixelOffset(R.dimen.dp_3)

            val roomLabelParams = viewHolder.getView<ImageView>(R.id.iv_room_label).layoutParams as MarginLayoutParams
            roomLabelParams.width = res.getDimensionPixelOffset(R.dimen.dp_28)
            roomLabelParams.height = res.getDimensionPixelOffset(R.dimen.dp_12)
            roomLabelParams.marginEnd = res.getDimensionPixelOffset(R.dimen.dp_7)

            val redPacketParams = viewHolder.getView<ImageView>(R.id.img_red_packet).layoutParams
            redPacketParams.width = res.getDimensionPixelOffset(R.dimen.dp_15)
            redPacketParams.height = res.getDimensionPixelOffset(R.dimen.dp_18)

            val tvBadge = viewHolder.getView<TextView>(R.id.tv_badge)
            tvBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.sp_8).toFloat())
            val badgeParams = tvBadge.layoutParams as MarginLayoutParams
            badgeParams.marginStart = res.getDimensionPixelOffset(R.dimen.dp_4)

            val badgeTailParams = viewHolder.getView<ImageView>(R.id.iv_badge_tail).layoutParams
            badgeTailParams.width = res.getDimensionPixelOffset(R.dimen.dp_22)
            badgeTailParams.height = res.getDimensionPixelOffset(R.dimen.dp_12)

            val badgeSpaceParams = viewHolder.getView<Space>(R.id.space_badge).layoutParams as ConstraintLayout.LayoutParams
            badgeSpaceParams.marginEnd = res.getDimensionPixelOffset(R.dimen.dp_6)


            // The loop count of Int.MAX_VALUE and mute are set once here, so playPkStatusAnim only
            // has to start playback.
            val vapView = viewHolder.getView<AnimView>(R.id.vap_view)
            vapView.setLoop(Int.MAX_VALUE)
            vapView.setMute(true)
        }
        if (viewType == HomeItem.TYPE_ROOM_WIDTH_MATCH) {
            val rvMicAvatar = viewHolder.getView<RecyclerView>(R.id.rv_mic_avatar)
            // The decoration is added once, at creation, so rebinds do not stack decorations.
            // Every avatar after the first gets a left offset of dp_m_4. Position 0, and children
            // with no adapter position (-1), keep a zero offset.
            rvMicAvatar.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val childAdapterPosition = parent.getChildAdapterPosition(view)
                    if (childAdapterPosition == -1) {
                        return
                    }
                    if (childAdapterPosition == 0) {
                        return
                    }
                    outRect.left = res.getDimensionPixelOffset(R.dimen.dp_m_4)
                }
            })
            val vapView = viewHolder.getView<AnimView>(R.id.vap_view)
            vapView.setLoop(Int.MAX_VALUE)
            vapView.setMute(true)
        }
    }

    /**
     * Makes the view visible and plays the given URL through playVapWhenIdle. It is called from
     * the runnable posted in convertRoom.
     */
    private fun playPkStatusAnim(vapView: AnimView, item: HomeRoom) {
        vapView.visibility = View.VISIBLE
        vapView.playVapWhenIdle(item.pkStatusIconSvga)
    }

    /**
     * Opens the room by roomId only; the tapped view is not read.
     */
    private fun openRoom(item: HomeRoom, view: View) {
        AVRoomActivity.openRoom(context, item.roomId)
    }
}
