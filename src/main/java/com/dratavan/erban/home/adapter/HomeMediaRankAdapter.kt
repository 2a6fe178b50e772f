/*
 * Shows at most three media items as a ranked list with play controls, and keeps each row's play
 * or pause icon in step with MusicController. The adapter listens on EventBus while attached to a
 * RecyclerView and redraws the last touched row when a play state event arrives. Clicks open the
 * audio player or a live room, pause the current media, or start the item as a one-item playlist.
 * If the user is in a room, a confirmation dialog comes first and the room is left before playing.
 */
package com.dratavan.erban.home.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.format.CountFormatter
import app.image.ImageLoader
import app.util.DateUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.my.onichat.R
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.audio.MusicController
import com.solnobex.android.asmr.bean.MediaInfo
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.event.ExitRoomEvent
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import playstate.AudioPlayStateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import dialog.DialogManager

class HomeMediaRankAdapter : BaseRecyclerViewAdapter<MediaInfo>(R.layout.item_home_media_rank) {

    /**
     * Holds the position of the row last passed to refreshPlayingState. It starts at 0 and is the
     * row redrawn on a play state event.
     */
    private var playingPosition = 0

    override fun getDefItemCount(): Int {
        val size = data.size
        // Caps the count at three; for example, five items show only the first three, while three
        // or fewer use the base count.
        return if (size <= 3) super.getDefItemCount() else 3
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Paired with the unregister in onDetachedFromRecyclerView, so events reach the adapter
        // only while a RecyclerView holds it.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPlayStateEvent(event: AudioPlayStateEvent) {
        // State 1 is skipped. Every other state redraws the playingPosition row so its icon is
        // rebound from MusicController.
        val playState = event.playState!!
        if (playState.state == 1) {
            return
        }
        notifyItemChanged(playingPosition)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        EventBus.getDefault().unregister(this)
    }

    override fun convert(baseViewHolder: BaseViewHolder, mediaInfo: MediaInfo) {
        super.convert(baseViewHolder, mediaInfo)
        val ivCover = baseViewHolder.getView<RoundedImageView>(R.id.iv_cover)
        val ivPlayPause = baseViewHolder.getView<ImageView>(R.id.iv_play_pause)
        ImageLoader.loadBitmap(mediaInfo.cover, ivCover)
        baseViewHolder.setText(R.id.tv_play_count, CountFormatter.formatCount(mediaInfo.playCount))
        baseViewHolder.setText(R.id.tv_title, mediaInfo.title)
        baseViewHolder.setText(R.id.tv_nick, mediaInfo.name)
        baseViewHolder.setText(R.id.tv_time, DateUtils.formatDurationShort(mediaInfo.seconds))
        baseViewHolder.setVisible(R.id.tv_playing, mediaInfo.isLive)
        // The icon is chosen at bind time, so it changes only when the row is rebound by
        // refreshPlayingState or the play state event.
        ivPlayPause.setImageResource(
            if (MusicController.getInstance().isCurrentMedia(mediaInfo.mediaId)) {
                R.drawable.ic_home_rank_pause
            } else {
                R.drawable.ic_home_rank_play
            }
        )

        val ivRank = baseViewHolder.getView<ImageView>(R.id.iv_rank)
        // Positions 0 to 2 get the top1 to top3 badges; any other position hides the badge.
        when (baseViewHolder.bindingAdapterPosition) {
            0 -> {
                ivRank.visibility = View.VISIBLE
                ivRank.setImageResource(R.drawable.ic_home_rank_top1)
            }
            1 -> {
                ivRank.visibility = View.VISIBLE
                ivRank.setImageResource(R.drawable.ic_home_rank_top2)
            }
            2 -> {
                ivRank.visibility = View.VISIBLE
                ivRank.setImageResource(R.drawable.ic_home_rank_top3)
            }
            else -> ivRank.visibility = View.GONE
        }

        // Listeners read bindingAdapterPosition at click time rather than capturing it at bind, so
        // they use the row's current position.
        baseViewHolder.itemView.setOnClickListener {
            refreshPlayingState(baseViewHolder.bindingAdapterPosition)
            AudioPlayingActivity.start(context, mediaInfo)
        }
        ivCover.setOnClickListener {
            if (mediaInfo.isLive) {
                AVRoomActivity.openRoom(context, mediaInfo.uid)
            } else {
                refreshPlayingState(baseViewHolder.bindingAdapterPosition)
                AudioPlayingActivity.start(context, mediaInfo)
            }
        }
        ivPlayPause.setOnClickListener {
            if (MusicController.getInstance().isCurrentMedia(mediaInfo.mediaId)) {
                MusicController.getInstance().pause()
            } else {
                // While the user is in a room, playback starts only after the dialog is confirmed.
                // ExitRoomEvent is posted only if something subscribes to it, and the room is
                // exited before playing.
                if (AvRoomDataManager.get().isInRoom) {
                    DialogManager(context)
                        .show(context.getString(R.string.dialog_tips_exit_room), object : DialogManager.OkListener() {
                            override fun onOk() {
                                if (EventBus.getDefault().hasSubscriberForEvent(ExitRoomEvent::class.java)) {
                                    EventBus.getDefault().post(ExitRoomEvent())
                                }
                                ChatRoomManager.getModel().exitRoom(null)
                                togglePlay(baseViewHolder.bindingAdapterPosition)
                            }
                        })
                } else {
                    togglePlay(baseViewHolder.bindingAdapterPosition)
                }
            }
        }
    }

    private fun togglePlay(position: Int) {
        // Refreshing first redraws the rows whose media was current before the switch.
        refreshPlayingState(position)
        val mediaData = data[position]
        // This is an identity comparison. The same MediaInfo instance resumes through play(),
        // while any other instance starts as a one-item playlist at index 0.
        if (VoiceApplication.getInstance().currentMedia != null &&
            VoiceApplication.getInstance().currentMedia === mediaData
        ) {
            MusicController.getInstance().play()
        } else {
            val playlist = ArrayList<MediaInfo>()
            playlist.add(mediaData)
            VoiceApplication.getInstance().setPlaylist(playlist, 0)
        }
    }

    /**
     * Notifies every row whose mediaId MusicController reports as current. Because togglePlay
     * calls this before changing media, the row that was playing gets its icon rebound.
     */
    private fun refreshPlayingState(position: Int) {
        playingPosition = position
        for (i in 0 until data.size) {
            if (MusicController.getInstance().isCurrentMedia(data[i].mediaId)) {
                notifyItemChanged(i)
            }
        }
    }
}
