/*
 * Binds recommended-room rows with a rounded cover, title, optional tag label, host nick, live
 * badge and a status line. buildStatusText returns the status text and chooses which of the two
 * indicator views is shown. A type 2 room that is not live gets a schedule text built from
 * noticeTime and the image indicator. Every other room gets its popularity and the progress bar. A
 * preview label appears only when the room is not live and noticeTime is still in the future.
 */
package com.dratavan.erban.home.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.solnobex.android.asmr.block_content.FilterUserBlockRoomAdapter
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_library.utils.DateUtils
import app.image.ImageLoader

class HomeRecommendRoomAdapter(data: List<RoomInfo>) : FilterUserBlockRoomAdapter<RoomInfo>(R.layout.item_home_recommend_room,data) {

    override fun convert(helper: BaseViewHolder, item: RoomInfo) {
        val ivCover = helper.getView<ImageView>(R.id.iv_cover)
        val ivCoverTxt = helper.getView<TextView>(R.id.tv_title)
        val ivRoomLabel = helper.getView<ImageView>(R.id.iv_room_label)
        val playingAnImg = helper.getView<ImageView>(R.id.playing_an_img)
        val playingProgress = helper.getView<ProgressBar>(R.id.playing_progress)
        val tvOnlineNumber = helper.getView<TextView>(R.id.tv_online_number)
        val tvNick = helper.getView<TextView>(R.id.tv_nick)
        ImageLoader.loadRounded(item.avatar, ivCover)
        // A null title becomes empty text, so a recycled row does not keep the previous title.
        ivCoverTxt.text = item.title?:""
        tvOnlineNumber.text = buildStatusText(item, playingAnImg, playingProgress)
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the label.
        if (!TextUtils.isEmpty(item.tagPict)) {
            ivRoomLabel.visibility = View.VISIBLE
            ImageLoader.loadBitmap(item.tagPict, ivRoomLabel)
        } else {
            ivRoomLabel.visibility = View.GONE
        }

        // The nick is hidden for type 3 rooms even when it is set.
        if (!TextUtils.isEmpty(item.nick) && item.type != 3) {
            tvNick.visibility = View.VISIBLE
            tvNick.text = item.nick
        } else {
            tvNick.visibility = View.GONE
        }
        val tvPlaying = helper.getView<TextView>(R.id.tv_playing)
        tvPlaying.visibility = if (item.isLiveStatus) View.VISIBLE else View.GONE
        // The fallback string is used only when roomTag is null. An empty roomTag is shown as it
        // is.
        tvPlaying.text = item.roomTag ?: AppContextHolder.appContext().getString(R.string.md5_ae46d2aeacff04d039716b8b6ca44c36)
        // For example, a room that is not live with noticeTime an hour ahead shows the preview,
        // and a live room never does.
        if (!item.isLiveStatus && item.noticeTime > System.currentTimeMillis()) {
            helper.setVisible(R.id.tv_live_preview, true)
        } else {
            helper.setVisible(R.id.tv_live_preview, false)
        }
    }

    private fun buildStatusText(roomInfo: RoomInfo, imgPlay: ImageView, pbPlay: ProgressBar): String {
        val time = roomInfo.noticeTime
        // Both indicators are hidden first, so each branch below shows exactly one of them.
        imgPlay.visibility = View.GONE
        pbPlay.visibility = View.GONE
        if (roomInfo.type == 2 && !roomInfo.isLiveStatus) {
            val date = System.currentTimeMillis()
            imgPlay.visibility = View.VISIBLE
            // The order of checks matters. A noticeTime that passes isSameDay gets the today
            // prefix even if it is earlier than now, because that test runs before time < date.
            // Times beyond what isTomorrow matches fall through to the full date format.
            return if (DateUtils.isTomorrow(time)) {
                context.getString(R.string.tomorrow) + TimeUtil.getDateTimeString(time, "HH:mm")
            } else if (DateUtils.isSameDay(time, date)) {
                context.getString(R.string.str_today) + TimeUtil.getDateTimeString(time, "HH:mm")
            } else if (time < date) {
                context.getString(R.string.stay_tuned)
            } else {
                TimeUtil.getDateTimeString(time, AppContextHolder.appContext().getString(R.string.md5_6b236ce3334ea0730b16ea4923c95b8c))
            }
        } else {
            pbPlay.visibility = View.VISIBLE
            // The popularity number is followed by a string-resource suffix, so 120 becomes "120"
            // plus that suffix.
            return roomInfo.popularity.toString() + AppContextHolder.appContext().getString(R.string.md5_be2aaf10b1cf18a9130e72d2c42af890)
        }
    }
}
