/*
 * Shows the result of a successful match: the two avatars, nicknames, match time and title from a
 * MatchInfo passed in by start(). onCreate fills the views and chooses between a static title
 * image and two looping VAP animations, and starts a five-second auto-close when the match
 * happened in a room. The save button asks for storage permission and then captures the screen.
 * takeScreenshot and setContentAlpha share the alpha and visibility of the same views, and
 * onDestroy recycles the last captured bitmap.
 */
package com.dratavan.erban.box.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.nim.uikit.StatusBarUtil
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityMatchSuccessBinding
import com.solnobex.android.asmr.ext.playVapFile
import com.my.onichat.R
import app.image.ImageLoader
import com.tencent.qgame.animplayer.util.ScaleType
import com.trello.rxlifecycle4.android.ActivityEvent
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.box.bean.MatchInfo
import com.dratavan.erban.box.presenter.DayLoveMatchSuccessPresenter
import com.dratavan.erban.utils.StoragePaths
import com.dratavan.xchat_android_core.utils.BitmapUtils
import com.dratavan.xchat_android_library.utils.DateUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

@CreatePresenter(DayLoveMatchSuccessPresenter::class)
class DayLoveMatchSuccessActivity : BaseMvpActivity<Any, DayLoveMatchSuccessPresenter>(),
    View.OnClickListener {
    companion object {
        @JvmStatic
        fun start(context: Context, info: MatchInfo) {
            val intent = Intent(context, DayLoveMatchSuccessActivity::class.java)
            // onCreate reads this extra back under the same "type" key with getSerializableExtra
            // and casts it to MatchInfo, so both sides must keep that key.
            intent.putExtra("type", info)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityMatchSuccessBinding

    /**
     * Holds only the most recent capture; onDestroy recycles it.
     */
    private var screenshot: Bitmap? = null
    private val countdownSeconds: Long = 5

    override fun getStatusBarType(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtil.setFullBlackStatuBar(this, false)
        super.onCreate(savedInstanceState)
        binding = ActivityMatchSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pushes the back button below the status bar by that bar's height.
        val layoutParams = binding.ivBack.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this)
        binding.ivBack.layoutParams = layoutParams

        binding.ivClose.setOnClickListener(this)
        binding.ivSave.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        val info = intent.getSerializableExtra("type") as MatchInfo

        ImageLoader.loadBitmap(info.loveCover, binding.ivLoveCover)
        ImageLoader.loadBitmap(info.anchorAvatar, binding.ivAnchorAvatar)
        ImageLoader.loadBitmap(info.avatar, binding.ivAvatar)
        ImageLoader.loadBitmap(info.successTitle, binding.ivSuccessTitle)

        binding.tvAnchorNick.text = info.anchorNick
        binding.tvNick.text = info.nick
        binding.tvMatchTime.text = info.matchTime
        binding.tvLoverTitle.text = info.loverTitle
        // Matches made in a room close on their own after the countdown; other matches stay open
        // until the user leaves.
        if (info.isInRoom) {
            startCountdown()
        }

        // The static title image is shown only when either animation source is empty; when both
        // exist it is hidden and both VAP views loop instead.
        if (TextUtils.isEmpty(info.successVideo) || TextUtils.isEmpty(info.handSuccess)) {
            binding.ivSuccessTitle.alpha = 1f
        } else {
            binding.ivSuccessTitle.alpha = 0f
            binding.vpaBackground.setLoop(Integer.MAX_VALUE)
            binding.vpaBackground.setScaleType(ScaleType.FIT_XY)
            binding.vpaBackground.playVapFile(info.successVideo)


            binding.vpaTitle.setLoop(Integer.MAX_VALUE)
            binding.vpaTitle.setScaleType(ScaleType.FIT_XY)
            binding.vpaTitle.playVapFile(info.handSuccess)
        }
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View?) {
        if (v === binding.ivSave) {
            // The permission result arrives asynchronously, so the capture runs inside the
            // subscriber, and a denial only shows a toast.
            checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    if (it) {
                        takeScreenshot()
                    } else {
                        ToastUtils2.showToast(getString(R.string.ask_external_storage))
                    }
                }
        }
        // ivSave matches neither branch, so a save tap never closes the screen.
        when (v) {
            binding.ivClose, binding.ivBack -> finish()
        }
    }

    /**
     * 截屏
     */
    private fun takeScreenshot() {
        // setContentAlpha(1f) later forces the title alpha to 0, so the value from before the
        // capture is kept here to restore it. Example: with no animations the title starts at 1,
        // the capture sets it to 1, the restore sets it to 0, and this saved value puts it back to
        // 1.
        val titleAlpha = binding.ivSuccessTitle.alpha
        //全透
        setContentAlpha(0f)

        try {
            // The bitmap has the root view's current size, and the white fill shows behind any
            // transparent parts. draw() runs synchronously, so the alpha and visibility changes
            // above are already in the image.
            screenshot = Bitmap.createBitmap(
                binding.root.width,
                binding.root.height, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(screenshot!!)
            canvas.drawColor(Color.WHITE)
            binding.root.draw(canvas)

            // The timestamp goes down to the second, so two saves in the same second get the same
            // name.
            val fileName =
                "melrevik-" + DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss") + ".jpg"
            val isSaved = BitmapUtils.saveBitmap(
                context,
                screenshot, StoragePaths.getInstance().saveDir, fileName
            )
            // One string resource is shown when saving returns true, and another when it returns
            // false or throws.
            if (isSaved) {
                ToastUtils2.showToast(
                    AppContextHolder.get()
                        .getString(R.string.md5_c1a3175c96e215da999cef5bfab9d713)
                )
            } else {
                ToastUtils2.showToast(
                    AppContextHolder.get()
                        .getString(R.string.md5_efc20449a4d4f9db28fba23bd18fb318)
                )
            }
        } catch (e: Exception) {
            ToastUtils2.showToast(
                AppContextHolder.get()
                    .getString(R.string.md5_efc20449a4d4f9db28fba23bd18fb318)
            )
            e.printStackTrace()
        }

        //恢复正常
        setContentAlpha(1f)
        binding.ivSuccessTitle.alpha = titleAlpha
    }

    //内容按 alpha 显示，标题图片反之；alpha 小于 1 时隐藏两个动画
    private fun setContentAlpha(alpha: Float) {
        binding.ivSave.alpha = alpha
        binding.ivClose.alpha = alpha
        binding.tvCountdown.alpha = alpha
        binding.ivBack.alpha = alpha
        binding.tvLoverTitle.alpha = alpha
        binding.ivSuccessTitle.alpha = 1 - alpha

        if (alpha < 1) {
            binding.vpaBackground.visibility = View.GONE

            binding.vpaTitle.visibility = View.GONE
        } else {
            binding.vpaBackground.visibility = View.VISIBLE
            binding.vpaTitle.visibility = View.VISIBLE
        }
    }

    @SuppressLint("CheckResult")
    private fun startCountdown() {
        binding.ivBack.visibility = View.GONE
        binding.tvCountdown.visibility = View.VISIBLE
        binding.ivClose.visibility = View.VISIBLE
        // The initial text shows the full 5 seconds before the first tick.
        binding.tvCountdown.text = getString(R.string.text_time_close, countdownSeconds)
        // Emits 1 to 5, one per second, starting after one second, so the label reads 4, 3, 2, 1,
        // 0. Completion then finishes the activity, and the DESTROY binding ends the timer if the
        // activity goes away first.
        Flowable.intervalRange(1, countdownSeconds, 1, 1, TimeUnit.SECONDS)
            .onBackpressureDrop()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { finish() }
            .subscribe {
                binding.tvCountdown.text =
                    getString(R.string.text_time_close, countdownSeconds - it)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recycled only if not already recycled, then cleared so the field no longer points to it.
        if (screenshot != null && !screenshot!!.isRecycled) {
            screenshot!!.recycle()
        }
        screenshot = null
    }
}
