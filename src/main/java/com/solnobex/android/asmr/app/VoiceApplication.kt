package com.solnobex.android.asmr.app

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.util.AudioDownloadManager
import audioevent.AudioDataSetChangedEvent
import com.dratavan.xchat_android_core.Env
import com.dratavan.xchat_android_core.UriProvider
import app.notify.popup.ActivityLifecycleTracker
import app.notify.popup.AllServicePopupManager
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_core.im.anchor.AnchorApplyModel
import com.dratavan.xchat_android_core.im.BusinessUserInfoProvider
import com.dratavan.xchat_android_core.utils.sp.SP
import com.dratavan.xchat_android_library.utils.config.BasicConfig
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.dratavan.erban.NimMiddleActivity
import com.dratavan.xchat_android_core.manager.IMMessageManager
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.solnobex.android.asmr.bean.AudioPlayState
import com.solnobex.android.asmr.bean.MediaInfo
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.greenrobot.eventbus.EventBus
import playstate.AudioPlayStateEvent
import audioevent.TimerEvent
import report.PlayReporter
import prefs.PrefsUtils
import java.io.File
import java.util.Random

/**
 * The application: the process singleton, the start-up, and the one audio player of the app
 * (the play queue, play mode and sleep timer), played with ExoPlayer.
 */
class VoiceApplication : Application() {

    companion object {
        /** What AudioPlayStateEvent's AudioPlayState.state holds. */
        const val PLAY_STATE_START = 0
        const val PLAY_STATE_PROGRESS = 1
        const val PLAY_STATE_PAUSE = 2
        const val PLAY_STATE_COMPLETION = 3
        const val PLAY_STATE_STOP = 4
        const val PLAY_STATE_RESUME = 5
        const val PLAY_STATE_ERROR = 6

        /** play modes: list loop, single loop, random (MusicController.switchPlayMode cycles them). */
        const val PLAY_MODE_LIST = 0
        const val PLAY_MODE_SINGLE = 1
        const val PLAY_MODE_RANDOM = 2

        @get:JvmName("instanceProperty")
        lateinit var instance: VoiceApplication

        @JvmStatic
        fun getInstance(): VoiceApplication = instance

        /** The same singleton, under the name the player screen reads it by. */
        val sInstance: VoiceApplication
            get() = instance

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun isDebug(): Boolean = Env.isDebug()

        @JvmStatic
        fun isDebugBuild(): Boolean = BasicConfig.INSTANCE.isDebuggable

        /** The lab (test pages) is offered in debuggable builds only. */
        @JvmStatic
        fun isLabEnabled(): Boolean = isDebugBuild()

        fun showToast(message: String?) = instance.showToast(message)
    }

    /** The play queue; currentIndex points at the item playing (or last played). */
    @JvmField
    val playlist: MutableList<MediaInfo> = ArrayList()

    @JvmField
    var currentIndex = 0

    @JvmField
    var currentMedia: MediaInfo? = null

    /** Whether the dating room's floating window plays; then audio is queued without leaving. */
    @JvmField
    var floatVisibility = false

    /** 0 list loop, 1 single loop, 2 random. */
    var playMode = PLAY_MODE_LIST

    /** 0 stopped (nothing loaded), 1 playing, 2 paused. */
    var playState = 0
        private set

    /** Seconds played of the current media. */
    var playSeconds = 0
        private set

    /** The sleep timer's mode (TimerModes), 0 when none is set. */
    var timerMode = 0
        private set

    /** Seconds until the sleep timer stops playback. */
    var timerRemaining = 0
        private set

    val isPlaying: Boolean
        get() = playState == 1

    val isStopped: Boolean
        get() = playState == 0

    val isPlaylistEmpty: Boolean
        get() = playlist.isEmpty()

    private var player: ExoPlayer? = null
    private val handler = Handler(Looper.getMainLooper())
    private val random = Random()
    private val mediaExtras = HashMap<Long, String>()
    private val ticker = object : Runnable {
        override fun run() = tick()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContextHolder.init(this)
        SP.install(this)
        // a failed request whose subscriber takes no error is logged, not thrown at the app
        RxJavaPlugins.setErrorHandler { it.printStackTrace() }
        Env.initEnv("release", isDebugBuild())
        // The API address is a setting (README "The API address"); without it the defaults stay.
        System.getProperty("onichat.api.url")?.let { UriProvider.initUri(it, it, it) }
        NimUIKit.init(this, BusinessUserInfoProvider())
        // a tap on an IM notification opens NimMiddleActivity (the SDK hands it EXTRA.NOTIFY_CONTENT)
        IMMessageManager.get().updateMessageNotiConfig(
            StatusBarNotificationConfig().apply { notificationEntrance = NimMiddleActivity::class.java })
        AuthModel.get().registerCustomAttachmentParser()
        AnchorApplyModel.init()
        ChatRoomManager.init()
        // the screens' stack (ActivityStackManager) and the all-service popups over the top screen
        // (once a process: the test host starts the app again in one process)
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        if (!EventBus.getDefault().isRegistered(AllServicePopupManager.getInstance())) {
            AllServicePopupManager.getInstance().register()
        }
        // The lists' pull-to-refresh (and autoRefresh) needs a header; no layout declares one.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
    }

    fun showToast(message: String?) {
        if (!message.isNullOrEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    /** Names the signed-in user in crash reports. */
    fun setCrashUser() = CrashUser.set(this)

    /** Plays media: the queued copy when the queue holds it, else it goes after the current item; with download, downloads it. */
    @JvmOverloads
    fun playMedia(media: MediaInfo, download: Boolean = false) {
        if (download) {
            return downloadAudio(media, false)
        }
        var index = indexOf(media.mediaId)
        if (index < 0) {
            index = if (playlist.isEmpty()) 0 else minOf(currentIndex + 1, playlist.size)
            playlist.add(index, media)
            EventBus.getDefault().post(AudioDataSetChangedEvent())
        }
        playAt(index)
    }

    /** Downloads media through the download queue; showToast is handed on to DownloadService. */
    fun downloadAudio(media: MediaInfo, showToast: Boolean) {
        AudioDownloadManager.getInstance().add(media)
        AudioDownloadManager.getInstance().start(showToast)
    }

    fun setPlayMedia(media: MediaInfo) = playMedia(media)

    fun addToPlaylist(media: MediaInfo) = playMedia(media)

    /** Replaces the queue and plays the item at index; a null or empty list keeps the queue. */
    fun setPlaylist(list: List<MediaInfo>?, index: Int) {
        if (list.isNullOrEmpty()) {
            return
        }
        val copy = ArrayList(list)
        playlist.clear()
        playlist.addAll(copy)
        EventBus.getDefault().post(AudioDataSetChangedEvent())
        playAt(index.coerceIn(0, playlist.size - 1))
    }

    fun setPlayList(list: List<MediaInfo>?, index: Int) = setPlaylist(list, index)

    /** Takes media out of the queue; currentIndex stays on the playing item (taken out, the next one plays; none left, it stops). */
    fun removeFromPlaylist(media: MediaInfo) {
        val index = playlist.indexOf(media)
        if (index < 0) {
            return
        }
        playlist.removeAt(index)
        if (index < currentIndex) {
            currentIndex--
        } else if (index == currentIndex) {
            if (playlist.isEmpty()) stopPlayback() else playAt(currentIndex % playlist.size)
        }
    }

    fun playCurrent() {
        if (playlist.isNotEmpty()) {
            playAt(currentIndex.coerceIn(0, playlist.size - 1))
        }
    }

    fun playNext() {
        if (playlist.isEmpty()) {
            return
        }
        playAt(if (playMode == PLAY_MODE_RANDOM) random.nextInt(playlist.size) else (currentIndex + 1) % playlist.size)
    }

    fun playPrevious() {
        if (playlist.isEmpty()) {
            return
        }
        playAt(
            if (playMode == PLAY_MODE_RANDOM) random.nextInt(playlist.size)
            else (currentIndex - 1 + playlist.size) % playlist.size
        )
    }

    /** Seeks the current media; callers pass the position in milliseconds. */
    fun seekToSecond(millis: Int) {
        player?.seekTo(millis.toLong())
        playSeconds = millis / 1000
    }

    fun pausePlayback() {
        if (playState != 1) {
            return
        }
        player?.pause()
        playState = 2
        handler.removeCallbacks(ticker)
        post(PLAY_STATE_PAUSE)
    }

    fun resumePlayback() {
        when (playState) {
            0 -> playCurrent()
            2 -> {
                val p = player ?: return playCurrent()
                if (p.playbackState == Player.STATE_IDLE) {
                    p.prepare()
                }
                p.play()
                playState = 1
                startTicker()
                post(PLAY_STATE_RESUME)
            }
        }
    }

    fun stopPlayback() {
        if (playState == 0) {
            return
        }
        player?.stop()
        playState = 0
        playSeconds = 0
        handler.removeCallbacks(ticker)
        post(PLAY_STATE_STOP)
    }

    fun releasePlayer() {
        stopPlayback()
        player?.release()
        player = null
    }

    /** Sets the sleep timer (SleepTimerManager); mode 0 cancels it. */
    fun setTimerMode(mode: Int, customMinutes: Int) {
        timerMode = mode
        timerRemaining = if (mode == TimerModes.TIMER_UNTIL_FINISHED) remainingOfMedia()
        else TimerModes.minutes(mode, customMinutes) * 60
    }

    /** Keeps the download task id of a cached media. */
    fun setMediaExtra(mediaId: Long, taskId: String?) {
        if (taskId == null) mediaExtras.remove(mediaId) else mediaExtras[mediaId] = taskId
    }

    private fun indexOf(mediaId: Long) = playlist.indexOfFirst { it.mediaId == mediaId }

    private fun playAt(index: Int) {
        val media = playlist[index]
        currentIndex = index
        currentMedia = media
        playSeconds = 0
        val p = player ?: ExoPlayer.Builder(this).build().also {
            it.addListener(playerListener)
            player = it
        }
        val local = media.localUri
        val uri = if (!local.isNullOrEmpty() && File(local).exists()) Uri.fromFile(File(local))
        else Uri.parse(media.audioUrl ?: "")
        p.setMediaItem(MediaItem.fromUri(uri))
        p.prepare()
        p.play()
        playState = 1
        if (timerMode == TimerModes.TIMER_UNTIL_FINISHED) {
            timerRemaining = remainingOfMedia()
        }
        startTicker()
        post(PLAY_STATE_START)
        PlayReporter.reportStart(media.mediaId, media.uid)
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            if (state == Player.STATE_ENDED && playState == 1) {
                onCompletion()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            if (playState == 1) {
                playState = 2
                handler.removeCallbacks(ticker)
            }
            post(PLAY_STATE_ERROR)
        }
    }

    private fun onCompletion() {
        post(PLAY_STATE_COMPLETION)
        when {
            timerMode == TimerModes.TIMER_UNTIL_FINISHED -> {
                stopPlayback()
                clearTimer()
            }
            playMode == PLAY_MODE_SINGLE -> playCurrent()
            else -> playNext()
        }
    }

    private fun startTicker() {
        handler.removeCallbacks(ticker)
        handler.postDelayed(ticker, 1000)
    }

    /** Once a second while playing: progress, and the sleep timer's countdown. */
    private fun tick() {
        if (playState != 1) {
            return
        }
        player?.let { playSeconds = (it.currentPosition / 1000).toInt() }
        if (timerMode == TimerModes.TIMER_UNTIL_FINISHED) {
            timerRemaining = remainingOfMedia()
        } else if (timerMode > 0 && --timerRemaining <= 0) {
            clearTimer()
            pausePlayback()
            return
        }
        post(PLAY_STATE_PROGRESS)
        handler.postDelayed(ticker, 1000)
    }

    private fun remainingOfMedia() = maxOf((currentMedia?.seconds ?: 0) - playSeconds, 0)

    private fun clearTimer() {
        timerMode = 0
        timerRemaining = 0
        PrefsUtils.putInt(this, "play_time_mode", 0)
        EventBus.getDefault().post(TimerEvent())
    }

    private fun post(state: Int) {
        val playState = AudioPlayState()
        playState.state = state
        playState.mediaInfo = currentMedia
        playState.playSeconds = playSeconds
        playState.extTime = if (timerMode > 0) timerRemaining else -1
        EventBus.getDefault().post(AudioPlayStateEvent(playState, isPlaying))
    }
}
