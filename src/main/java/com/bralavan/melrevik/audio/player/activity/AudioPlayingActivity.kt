package com.bralavan.melrevik.audio.player.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import callback.MessageCallback
import com.my.onichat.R
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.bean.MediaInfo
import com.solnobex.android.asmr.databinding.ActivityAudioPlayingBinding
import com.bralavan.melrevik.barrage.CustomDanmakuRenderer
import com.bralavan.xchat_android_core.audio.model.AudioModel2
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.room.event.ExitRoomEvent
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_library.utils.Function2Callback
import dialog.DialogManager
import event.LoginStateEvent
import org.greenrobot.eventbus.EventBus

@CreatePresenter(AudioPlayingPresenter::class)
class AudioPlayingActivity : BaseMvpActivity<IAudioPlayingView, AudioPlayingPresenter>(),
    IAudioPlayingView {

    companion object {
        fun start(context: Context, mediaInfo: MediaInfo?) {
            if (mediaInfo == null) return
            if (ChatRoomManager.getInstance().chatRoom == null) {
                VoiceApplication.getInstance().addToPlaylist(mediaInfo)
                start(context)
            } else {
                // When floatVisibility is true, the media is queued and the player opens without
                // asking the user to leave the room.
                val isDatingRoomPlaying = VoiceApplication.getInstance().floatVisibility
                if (isDatingRoomPlaying) {
                    VoiceApplication.getInstance().addToPlaylist(mediaInfo)
                    start(context)
                    return
                }
                val task = ExitAndPlayMediaTask(context, mediaInfo)
                val cancelTask = DialogManager.CancelListener {}
                HintDialogFragment.newInstance("请先退出音视频聊天") {
                    it.fullWidth()
                }.show((context as FragmentActivity).supportFragmentManager, "preOpenRoomDialog")
            }
        }

        // Leaves the current chat room, then plays the given media
        private class ExitAndPlayMediaTask(
            val context: Context,
            val mediaInfo: MediaInfo
        ) : DialogManager.OkListener() {
            override fun onOk() {
                AbsNimLog.e("AudioPlayingActivity", "start(context, mediaInfo) -> exitRoom")
                ChatRoomManager.getModel().exitRoom(object : MessageCallback<RoomInfo> {
                    override fun onSuccess(param: RoomInfo?) {
                        // ExitRoomEvent is posted only after exitRoom succeeds and only when the
                        // check on its class passes. A failed exit posts nothing.
                        if (EventBus.getDefault().hasSubscriberForEvent(ExitRoomEvent::class.java)) {
                            EventBus.getDefault().post(ExitRoomEvent())
                        }
                    }

                    override fun onFail(code: Int, error: String) {
                    }

                })
                // These steps do not wait for the exitRoom callback. The playlist grows and the
                // player opens whether or not leaving succeeds.
                VoiceApplication.getInstance().addToPlaylist(mediaInfo)
                start(context)
                // LoginStateEvent with state false is posted right after the player is started,
                // before the exit result is known.
                EventBus.getDefault().post(LoginStateEvent().setState(false))
            }

        }

        // Opens the player screen with a slide-up transition
        private fun start(context: Context) {
            val intent = Intent(context, AudioPlayingActivity::class.java)
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(
                R.anim.push_bottom_in,
                R.anim.push_top_out
            )
        }

        fun startInLobby(context: Context, mediaInfo: MediaInfo?) {
            if (mediaInfo == null) return
            if (ChatRoomManager.getInstance().chatRoom == null) {
                VoiceApplication.getInstance().addToPlaylist(mediaInfo)
                start(context)
            } else {
                val cancelTask = DialogManager.CancelListener {}
                val task = ExitAndPlayMediaTask(context, mediaInfo)
                HintDialogFragment.newInstance("请先退出音视频聊天") {
                    it.fullWidth()
                }.show((context as FragmentActivity).supportFragmentManager, "preOpenRoomDialog")
            }
        }

        /**
         * position is passed as-is to setPlaylist with the whole list. Nothing here checks it
         * against the list size.
         */
        fun start(context: Context, mediaIfoList: List<MediaInfo>, position: Int) {
            if (ChatRoomManager.getInstance().chatRoom == null) {
                VoiceApplication.getInstance().setPlaylist(mediaIfoList, position)
                start(context)
            } else {
                val activity = context as FragmentActivity
                val task = ExitAndPlayListTask(activity, mediaIfoList, position)
                val cancelTask = DialogManager.CancelListener {}
                val dialog = HintDialogFragment.newInstance("请先退出房间") {

                }
                dialog.show(activity.supportFragmentManager, "exitPlayingRoomDialog")
            }
        }


        private class ExitAndPlayListTask(
            private val activity: Activity,
            private val mediaIfoList: List<MediaInfo>,
            private val position: Int
        ) : DialogManager.OkListener() {
            override fun onOk() {
                // Here ExitRoomEvent is posted before exitRoom is called. exitRoom gets no
                // callback, so a failed exit is never observed.
                if (EventBus.getDefault().hasSubscriberForEvent(ExitRoomEvent::class.java)) {
                    EventBus.getDefault().post(ExitRoomEvent())
                }
                AbsNimLog.e("AudioPlayingActivity", "start(context, mediaIfoList, position) -> exitRoom")
                ChatRoomManager.getModel().exitRoom(null)
                VoiceApplication.getInstance().setPlaylist(mediaIfoList, position)
                start(activity)
                EventBus.getDefault().post(LoginStateEvent().setState(false))
            }

        }

        fun start(context: Context, mediaId: Long) {
            if (ChatRoomManager.getInstance().chatRoom == null) {
                // The media is fetched asynchronously. The player opens only after the fetch
                // succeeds. On error the exception message is shown as a toast and nothing is
                // queued.
                AudioModel2.getInstance().getAudioInfo(mediaId).subscribe({
                    VoiceApplication.getInstance().addToPlaylist(it)
                    start(context)
                }, {
                    it.printStackTrace()
                    ToastHelper.showToast(context, it.message)
                })
            } else {
                val okTask = PlayMediaByIdTask(context, mediaId)
                val cancelTask = DialogManager.CancelListener {}
                // Confirming runs PlayMediaByIdTask. Cancelling runs an empty listener, so nothing
                // is queued.
                DialogManager(context)
                    .showOkCancelDialog("退出电台后", true, cancelTask, okTask)
            }
        }

        private class PlayMediaByIdTask(
            private val context: Context,
            private val mediaId: Long
        ) : DialogManager.OkListener() {

            @SuppressLint("CheckResult")
            override fun onOk() {
                AbsNimLog.e("AudioPlayingActivity", "start(context, mediaId) -> exitRoom")
                ChatRoomManager.getModel().exitRoom(object : MessageCallback<RoomInfo> {
                    override fun onSuccess(param: RoomInfo?) {
                        if (EventBus.getDefault().hasSubscriberForEvent(ExitRoomEvent::class.java)) {
                            EventBus.getDefault().post(ExitRoomEvent())
                        }
                    }

                    override fun onFail(code: Int, error: String) {
                    }

                })
                // The fetch starts at the same time as exitRoom rather than after it. Either may
                // finish first.
                AudioModel2.getInstance().getAudioInfo(mediaId).subscribe({
                    VoiceApplication.getInstance().addToPlaylist(it)
                    start(context)
                }, {
                    it.printStackTrace()
                    ToastHelper.showToast(context, it.message)
                })
                // This is posted immediately, before the fetch or the exit completes.
                EventBus.getDefault().post(LoginStateEvent().setState(false))

            }
        }
    }

    private lateinit var mBinding: ActivityAudioPlayingBinding
    /**
     * Holds the last progress from setCurrentProcess, even while the bar is being dragged, so
     * setDuration can rebuild the timer text.
     */
    private var currentProcess: Int = 0

    // Shared renderer for the barrage view, created on first use
    private val renderer by lazy { CustomDanmakuRenderer() }

    override fun createPresenter(): AudioPlayingPresenter {
        return AudioPlayingPresenter()
    }

    override fun getLayoutResId(): Int = R.layout.activity_audio_playing

    override fun initView(saveInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
        with(mBinding) {
            // Seeking happens only when the drag ends, not on every change. Progress is scaled by
            // 1000, so 75 becomes 75000.
            seekBar.setOnSeekBarChangeListener(object : Function2Callback() {
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    VoiceApplication.getInstance().seekToSecond(seekBar.progress * 1000)
                }
            })

            // Every request from the container gets the same lazily created renderer instance.
            rvBarrageContainer.setDanmakuRendererFactory {
                renderer
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mBinding.rvBarrageContainer.resume()
    }

    override fun onPause() {
        super.onPause()
        mBinding.rvBarrageContainer.pause()
    }

    override fun initData() {
        presenter.songLd.observe(this, Observer { media ->
            media?.let {
                with(mBinding) {
                    playingCoverPagerSwitch.setMediaInfo(it)
                    barrageEditLayout.updateBarrageId(it.id)
                }
            }
        })
        presenter.seekBarMaxLd.observe(this, Observer {
            it ?: return@Observer
            with(mBinding) {
                    seekBar.max = it
            }
        })
        presenter.mediaIconLd.observe(this, Observer {
            mBinding.ivBottomIcon.setImageResource(it ?: return@Observer)
        })

        presenter.danmakuLd.observe(this, Observer { danmaku ->
            danmaku ?: return@Observer
            mBinding.rvBarrageContainer.addDanmaku(danmaku)
        })
    }

    override fun setMediaTitle(title: String) {
    }

    override fun setCurrentProcess(process: Int) {
        currentProcess = process
        val dragging = mBinding.seekBar.isDragging
        // A drop back to 0 from a non-zero bar, while not dragging, calls forceStart on the cover
        // switch.
        if (process == 0 && mBinding.seekBar.progress != 0
                && !dragging) {
            mBinding.playingCoverPagerSwitch.forceStart()
        }
        val dragging1 = mBinding.seekBar.isDragging
        // The bar and timer text are left alone during a drag, so playback updates don't pull the
        // thumb away from the user.
        if (!dragging && !dragging1) {
            mBinding.seekBar.progress = process
            setTimerText(process)
        }
    }

    override fun setSeekBarMaxSecond(second: String) {
    }

    override fun setSeekBarCacheProgress(progress: Int) {
        mBinding.seekBar.secondaryProgress = progress
    }

    override fun onOriginalListChanged(list: List<MediaInfo>) {
        // Replaces the whole barrage list with one danmaku per media, in list order.
        mBinding.barrageEditLayout.barrageList = list.map { it.toDanmaku() }
    }

    override fun onAddToPlaylist(item: MediaInfo?) {
        // A null item adds nothing.
        mBinding.barrageEditLayout.addBarrage(item?.toDanmaku() ?: return)
    }


    @SuppressLint("SetTextI18n")
    override fun setTimerText(time: Int) {
        mBinding.tvLeft.text = time.getTimerText() + "/" + getDurationString()
    }

    private fun getDurationString(): String? {
        return presenter.durationLd.value?.getTimerText()
    }

    @SuppressLint("SetTextI18n")
    override fun setDuration(duration: Int) {
        with(mBinding) {
            tvLeft.text = currentProcess.getTimerText() + "/" + presenter.durationLd.value?.getTimerText()
        }
    }


    override fun displayHeadImage(url: String?) {
    }

    override fun setMediaIcon(iconId: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The barrage container is released after super.onDestroy.
        mBinding.rvBarrageContainer.release()
    }


}
