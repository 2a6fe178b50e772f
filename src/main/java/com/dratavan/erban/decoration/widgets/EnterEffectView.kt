/*
 * Shows an entrance banner: a VAP animation plays in vapView while a content strip fades in, and
 * then the whole view slides off to the left. The strip holds the nickname, level icons, a noble
 * icon and a gradient background. Construction fills the nickname and level icons from the cached
 * login user, and showEnter or setDress with showDress later replace that content and call
 * playAnimation. Progress computed on each rendered frame starts the fade at 30% and the slide at
 * 80%. Two flags keep each step to one start until the slide ends and clears them.
 */
package com.dratavan.erban.decoration.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.animation.VapAnimListener
import app.image.ImageLoader
import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.solnobex.android.asmr.databinding.ViewEnterEffectBinding
import com.solnobex.android.asmr.ext.playVapFile
import com.tencent.qgame.animplayer.AnimConfig
import com.dratavan.xchat_android_core.decoration.bean.BaseDress
import com.dratavan.xchat_android_core.level.UserLevelVo
import com.dratavan.xchat_android_core.noble.NobleInfo
import com.dratavan.xchat_android_core.noble.UserDressInfo
import com.dratavan.xchat_android_core.room.event.EnterRoomEffectAnimationEndEvent
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_library.utils.DensityUtils
import org.greenrobot.eventbus.EventBus

class EnterEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: ViewEnterEffectBinding
    private lateinit var interpolator: Interpolator
    /**
     * Set when the slide-out begins and cleared in its end action, so later frames past 80% do not
     * start it again.
     */
    private var isSlideOutStarted = false
    /**
     * Once-per-run guard for the fade-in, cleared together with the slide flag when the slide-out
     * ends.
     */
    private var isFadeInStarted = false

    init {
        inflateView(context)
    }

    private fun inflateView(context: Context) {
        binding = ViewEnterEffectBinding.inflate(LayoutInflater.from(context), this, true)
        interpolator = AccelerateDecelerateInterpolator()

        //设置默认等级
        val userLevelVo = UserModel.get().cacheLoginUserInfo?.userLevelVo
        // Uses the cached login user's level pictures so the banner has content before showEnter
        // is called.
        loadLevelIcons(userLevelVo?.experPic, userLevelVo?.charmPic)
        val nick = UserModel.get().nick
        setNick(nick)
    }

    /**
     * 设置动画
     */
    fun playAnimation(url: String?, block: () -> Unit = {}) {
        binding.vapView.playVapFile(url)
        // The listener is replaced on each call. The block passed in runs only from the
        // slide-out's end action.
        binding.vapView.animListener = object : VapAnimListener() {
            override fun onVideoStart() {
                (this@EnterEffectView).post {
                    // Resets the start state: 10dp from the left edge, visible, with the content
                    // strip fully transparent until the fade-in.
                    this@EnterEffectView.x = DensityUtils.dp2px(10f).toFloat()
                    visibility = View.VISIBLE

                    binding.layoutContent.alpha = 0f
                }
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                super.onVideoRender(frameIndex, config)
                config ?: return
                // Example: frame 40 of 100 gives 0.4, which passes the 0.3 fade threshold but not
                // the 0.8 slide threshold.
                val progress = frameIndex.toFloat() / config.totalFrames.toFloat()
                // 当动画播放30%时开始渐显
                if (progress > 0.3 && !isFadeInStarted) {
                    isFadeInStarted = true
                    binding.layoutContent.post {
                        binding.layoutContent.animate()
                            .alpha(1f)
                            .setDuration(300)
                            .withEndAction { }
                            .start()
                    }
                }
                // 当动画播放80%时开始滑出
                if (progress > 0.8 && !isSlideOutStarted) {
                    isSlideOutStarted = true
                    this@EnterEffectView.post {
                        // Slides left by the view's own width over 1.5 s. The end action hides the
                        // view, clears both flags for the next run and then calls block.
                        this@EnterEffectView.animate()
                            .translationX(-this@EnterEffectView.width.toFloat())
                            .setDuration(1500)
                            .withEndAction {
                                visibility = View.GONE
                                isSlideOutStarted = false
                                isFadeInStarted = false
                                block()
                            }
                            .start()
                    }
                }
            }

            override fun onVideoComplete() {
                super.onVideoComplete()
            }
        }
    }

    private fun setGradientBackground(startColor: String?, endColor: String?) {
        // Builds a left-to-right two-color gradient from strings parsed with Color.parseColor,
        // with dp_16 corners and a dp_1 stroke in white_alpha_60.
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
        )

        // 设置圆角
        gradientDrawable.cornerRadius = resources.getDimensionPixelSize(R.dimen.dp_16).toFloat() // 设置圆角半径

        // 设置描边（描边宽度和颜色）
        gradientDrawable.setStroke(
            resources.getDimensionPixelOffset(R.dimen.dp_1), // 描边宽度
            ContextCompat.getColor(context, R.color.white_alpha_60) // 描边颜色
        )

        binding.layoutContent.background = gradientDrawable
    }

    private fun loadLevelIcons(experPic: String?, charmPic: String?) {
        ImageLoader.loadBitmap(experPic, binding.ivExperLevel)
        ImageLoader.loadBitmap(charmPic, binding.ivCharmLevel)
    }

    private fun setNick(nick: String) {
        binding.tvNick.text = nick
    }

    private fun setNoble(iconUrl: String?) {
        ImageLoader.loadBitmap(iconUrl, binding.ivNobleIcon)
    }

    /**
     * Preview path: hides the noble icon, shows the view with transparent content and widens
     * vapView to 375dp. It then plays the dress's enter animation with the default empty block, so
     * no end event is posted. Content set earlier by setDress is kept.
     */
    fun showDress(dress: BaseDress) {
        binding.ivNobleIcon.visibility = View.INVISIBLE
        visibility = View.VISIBLE
        binding.layoutContent.alpha = 0f

        val lp = binding.vapView.layoutParams
        lp.width = DensityUtils.dp2px(375f)
        binding.vapView.layoutParams = lp

        playAnimation(dress.enterUrl)
    }

    fun showEnter(
        nick: String,
        userLevelVo: UserLevelVo,
        nobleInfo: NobleInfo?,
        userDressInfo: UserDressInfo
    ) {
        setNick(nick)
        loadLevelIcons(userLevelVo.experPic, userLevelVo.charmPic)
        // Without noble info only the nickname and level icons change. No background, visibility
        // change or animation follows.
        nobleInfo ?: return
        setNoble(nobleInfo.nobleIcon)
        val startColor = userDressInfo.enterStartColor
        val endColor = userDressInfo.enterEndColor
        setGradientBackground(startColor, endColor)
        // Hides the noble icon during the entrance, as showDress also does.
        binding.ivNobleIcon.visibility = View.INVISIBLE
        visibility = View.VISIBLE
        binding.layoutContent.alpha = 0f
        // Once the slide-out finishes, the end block logs and then posts
        // EnterRoomEffectAnimationEndEvent on the default EventBus.
        playAnimation(userDressInfo.enterUrl) {
            AbsNimLog.e("haha", "EventBus.getDefault().post(EnterRoomEffectAnimationEndEvent())")
            EventBus.getDefault().post(EnterRoomEffectAnimationEndEvent())
        }
    }

    /**
     * Only sets content: dress.picUrl goes into the noble icon slot and the dress colors into the
     * background. Nothing is shown or played until showDress or showEnter runs.
     */
    fun setDress(dress: BaseDress) {
        setNoble(dress.picUrl)
        setGradientBackground(dress.enterStartColor, dress.enterEndColor)
    }
}
