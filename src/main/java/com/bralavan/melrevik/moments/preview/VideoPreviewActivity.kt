/*
 * Plays one video from a URL passed in the launching intent, reading it through a disk cache that
 * every instance of the screen shares. The companion's start() puts the URL under the "url" extra,
 * which onCreate reads and checks before calling initPlayer. initPlayer gets the lazily built
 * player on an io thread, then attaches it to the view and starts playback on the main thread. The
 * save and close views show and hide together with the player controls, and onDestroy releases the
 * player.
 */
package com.bralavan.melrevik.moments.preview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.databinding.ActivityVideoPreviewBinding
import com.dratavan.erban.base.BaseActivity
import com.dratavan.xchat_android_core.utils.K_TAG
import com.dratavan.xchat_android_library.utils.config.BasicConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger

class VideoPreviewActivity : BaseActivity() {
    companion object {
        /**
         * Built on first access and then kept for the whole process, so all screens share one
         * cache. The evictor removes least recently used data once it passes 500 * 1024 * 1024 =
         * 524,288,000 bytes.
         */
        val cache: SimpleCache by lazy {
            //应用级别视频缓存目录（自动清理），所有页面使用同一个缓存
            val cache = SimpleCache(
                BasicConfig.INSTANCE.videoCacheDir,
                LeastRecentlyUsedCacheEvictor(500 * 1024 * 1024), //缓存大小
                StandaloneDatabaseProvider(VoiceApplication.instance.applicationContext)
            ) //创建缓存
            cache
        }

        /**
         * The "url" extra key must match the one read in onCreate.
         */
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, VideoPreviewActivity::class.java).apply {
                putExtra("url", url)
            })
        }
    }

    private lateinit var binding: ActivityVideoPreviewBinding
    private var url: String? = null

    override fun getStatusBarColorRes() = R.color.black

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        url = intent.getStringExtra("url")
        // A missing or blank URL shows a message and closes the screen. It returns before
        // initPlayer, so the url!! later in playback is only reached with text present.
        if (url.isNullOrBlank()) {
            toast(AppContextHolder.appContext().getString(R.string.md5_7060279a025d6326aea4d20a9959c952))
            finish()
            return
        }

        initPlayer()

        binding.playerView.setShowNextButton(false)
        binding.playerView.setShowPreviousButton(false)

        // The save row and close button mirror the controller: they are visible only while the
        // controls are visible.
        binding.playerView.setControllerVisibilityListener(StyledPlayerView.ControllerVisibilityListener { visibility ->
            if (visibility == android.view.View.VISIBLE) {
                binding.llSave.visibility=android.view.View.VISIBLE
                binding.ivClose.visibility=android.view.View.VISIBLE
            } else {
                binding.llSave.visibility=android.view.View.GONE
                binding.ivClose.visibility=android.view.View.GONE

            }
        })

        binding.ivClose.setOnClickListener {
            finish()
        }

    }

    /**
     * Reads go through the shared cache first and fall back to the default upstream source on a
     * miss. The first access happens inside initPlayer's Observable, on the io thread.
     */
    private val exoPlayer: ExoPlayer by lazy {
        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(this))
        val player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()
        player
    }

    @SuppressLint("CheckResult")
    private fun initPlayer() {
        // Emits the single player once and completes. The subscription is not kept, so it is never
        // disposed.
        Observable.create<ExoPlayer> { emitter ->
            emitter.onNext(this@VideoPreviewActivity.exoPlayer)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { player ->
                binding.playerView.player = player
                player.addListener(object : Player.Listener {

                    // A playback failure shows its message and logs the error code name, and
                    // playback is not retried.
                    override fun onPlayerError(error: PlaybackException) {
                        error.printStackTrace()
                        toast(error.message)
                        Logger.error(K_TAG,error.errorCodeName)
                    }
                })
                player.setMediaItem(MediaItem.fromUri(url!!))
                player.prepare()
                player.play()
            }, Consumer { t: Throwable ->
                t.printStackTrace()
                toast(t.message)
            })


    }

    /**
     * Reading exoPlayer here builds the player if it was never created, for example after the
     * blank-URL exit, and then releases it.
     */
    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }


}
