/*
 * Keeps one shared ExoPlayer that plays audio URLs through a cache-backed media source factory,
 * and ties its release to the destroy event of the activity found from the caller's context.
 * withPlayer builds the player lazily on an IO thread, delivers it on the main thread, and passes
 * it to a callback; playUrlLooped uses that callback to stop, set the media item, prepare and
 * play. The object listens to the player itself, forwarding errors, state changes and playing
 * changes to listener. It also starts or disposes a one-second polling subscription that reports
 * position and duration to progressCallback. release clears the player and both subscriptions, so
 * the next withPlayer builds a new player.
 */
package com.solnobex.android.asmr.media

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.trello.rxlifecycle4.android.ActivityEvent
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import com.bralavan.melrevik.moments.preview.VideoPreviewActivity
import com.dratavan.xchat_android_core.utils.ActivityUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

object AudioPlayerManager : Player.Listener {

    private var player: ExoPlayer? = null
    private var lifecycleDisposable: Disposable? = null
    var listener: PlaybackListener? = null

    /**
     * Receives the player's current position, then its duration. Polling starts only on a player
     * event that finds this non-null, so a callback set later waits for the next timeline,
     * position or playing change.
     */
    var progressCallback: ((Long, Long) -> Unit)? = null
    private var progressDisposable: Disposable? = null
    private var activityRef: WeakReference<Activity>? = null

    /**
     * Disposing the earlier subscription means only the latest activity's destroy releases the
     * player. The observable never emits, so bindUntilEvent completes it on DESTROY and the
     * completion handler calls release. Activities that are not RxAppCompatActivity are only
     * remembered in activityRef.
     */
    private fun bindToActivityLifecycle(activity: Activity) {
        if (activity is RxAppCompatActivity) {
            lifecycleDisposable?.dispose()
            // Releases the player once the activity is destroyed
            lifecycleDisposable = Observable.create<Unit> { /* no-op */ }
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                    { /* no-op */ },
                    { it.printStackTrace() },
                    { release() }
                )
        }
        activityRef = WeakReference(activity)
    }

    @SuppressLint("CheckResult")
    fun withPlayer(context: Context, loop: Boolean, instance: (ExoPlayer) -> Unit) {
        val activity = ActivityUtil.getActivityByContext(context)
        // Rebinds when the activity differs from the remembered one, including when the weak
        // reference has been cleared and get() returns null.
        if (activityRef?.get() != activity) {
            bindToActivityLifecycle(activity)
        }

        // Fast path: an existing player is reused with only its repeat mode updated, and the
        // return skips the rebind at the end.
        player?.let { player ->
            player.repeatMode = if (loop)
                Player.REPEAT_MODE_ONE
            else
                Player.REPEAT_MODE_OFF
            instance(player)
            return
        } ?: Observable.create<ExoPlayer> {
            val exoPlayerCacheDataSourceFactory = CacheDataSource.Factory()
            exoPlayerCacheDataSourceFactory.setCache(VideoPreviewActivity.cache)
            exoPlayerCacheDataSourceFactory.setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
            val player = ExoPlayer.Builder(context)
                .setMediaSourceFactory(DefaultMediaSourceFactory(exoPlayerCacheDataSourceFactory))
                .build()
            it.onNext(player)
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Another withPlayer call may have stored a player while this one was being
                    // built. The new one is then released, so the object is registered as listener
                    // on only the stored player.
                    player?.let { existing ->
                        it.release()
                        existing.repeatMode = if (loop)
                            Player.REPEAT_MODE_ONE
                        else
                            Player.REPEAT_MODE_OFF
                        instance(existing)
                        return@subscribe
                    }
                    player = it
                    it.addListener(this)
                    it.repeatMode = if (loop)
                        Player.REPEAT_MODE_ONE
                    else
                        Player.REPEAT_MODE_OFF
                    instance(it)
                },
                { it.printStackTrace() }
            )
        bindToActivityLifecycle(activity)
    }

    private fun createMediaItem(url: String): MediaItem {
        return MediaItem.fromUri(url)
    }

    private fun startProgressPolling() {
        if (progressCallback == null) return
        // A new interval starts only when none is running, so repeated events do not stack timers.
        // The interval reads the player captured here.
        if (progressDisposable == null || progressDisposable?.isDisposed == true) {
                player?.let { exoPlayer ->
                    progressDisposable = Observable.interval(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            progressCallback?.invoke(exoPlayer.currentPosition, exoPlayer.duration)
                        }, { it.printStackTrace() })
                }
            }
    }

    fun isPlaying(): Boolean {
        return player?.isPlaying == true
    }

    fun play() {
        player?.play()
    }

    fun isPlaybackReady(): Boolean {
        // Counts as ready only in STATE_READY and outside an ad.
        return player?.playbackState == Player.STATE_READY && player?.isPlayingAd == false
    }

    fun pause() {
        player?.pause()
        progressDisposable?.dispose()
    }

    fun stop() {
        player?.stop()
        progressDisposable?.dispose()
    }

    fun release() {
        // Nulling player afterwards is what makes the next withPlayer build a fresh instance.
        if (isPlaying()) {
            player?.stop()
        }
        player?.release()
        player = null
        lifecycleDisposable?.dispose()
        progressDisposable?.dispose()
    }

    fun playUrl(context: Context, url: String) {
        playUrlLooped(context, url)
    }

    /**
     * The block runs once a player exists. Calling stop first drops the previous item before the
     * new URL is prepared, and loop = true selects REPEAT_MODE_ONE.
     */
    fun playUrlLooped(context: Context, url: String, loop: Boolean = false) {
        withPlayer(context, loop) { player ->
            player.stop()
            player.setMediaItem(createMediaItem(url))
            player.prepare()
            player.play()
        }
    }

    /**
     * Timeline and position changes restart polling in case pause or stop disposed it.
     */
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        startProgressPolling()
    }

    override fun onPlayerError(error: PlaybackException) {
       listener?.onError(error)
    }

    override fun onPlaybackStateChanged(state: Int) {
        listener?.onPlaybackStateChanged(state)
    }

    override fun onIsPlayingChanged(playing: Boolean) {
        listener?.onPlayingChanged(playing)
        // Polling runs only while the player reports it is playing.
        if (playing) {
            startProgressPolling()
        } else {
            progressDisposable?.dispose()
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        startProgressPolling()
    }

    /**
     * Only onPlaybackStateChanged has a default body, so implementers must supply the other two
     * methods.
     */
    interface PlaybackListener {
        fun onPlayingChanged(playing: Boolean)

        fun onError(error: PlaybackException)

        /**
         * @see Player.STATE_IDLE
         * @see Player.STATE_BUFFERING
         * @see Player.STATE_READY
         * @see Player.STATE_ENDED
         */
        fun onPlaybackStateChanged(state: Int) = Unit
    }
}
