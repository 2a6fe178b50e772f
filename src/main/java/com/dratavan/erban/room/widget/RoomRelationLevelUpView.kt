/*
 * Plays a one-shot banner for a relation level-up between two users. setData loads both avatars,
 * their headwear and the message, then starts a three-step animation on translationX: slide from
 * transSpace to 0, hold for five seconds, then slide on to -transSpace. screenWidth and transSpace
 * are computed once in initView and set the travel distance and speed. When the sequence ends or
 * is cancelled, the view is hidden, moved back to transSpace, and onAnimationEndListener gets
 * onComboEnd.
 */
package com.dratavan.erban.room.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.solnobex.android.asmr.databinding.LayoutRoomRelationLevelUpTipsBinding
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.xchat_android_core.noble.NobleUtil
import com.dratavan.xchat_android_core.room.bean.RoomRelationLevelUpInfo
import app.image.ImageLoader
import screen.ScreenUtil2

class RoomRelationLevelUpView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseRoomDataView(context, attributes, defStyleAttr) {

    lateinit var binding: LayoutRoomRelationLevelUpTipsBinding
    var screenWidth: Int = 0
    var transSpace: Float = 0f
    var onAnimationEndListener: ComboCallback? = null

    init {
        initView(context)
    }

    private fun startAnimation() {
        // Milliseconds per pixel, so crossing one full screen width takes 2000 ms. With
        // screenWidth 1080 and transSpace 1035, speed is about 1.85, each slide lasts about 1916
        // ms, and the whole sequence runs about 8.8 s.
        val speed = 2000f / screenWidth //2秒内滑出屏幕，每px的时长
        val appearAnimation = ValueAnimator.ofFloat(transSpace, 0f).apply {
            duration = (transSpace * speed).toLong()
            interpolator = DecelerateInterpolator()
            addUpdateListener { onTransAnimationUpdate(it) }
        }
        val holdAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            // Only a pause between the two slides; it has no update listener, so translationX
            // stays at 0 throughout.
            duration = 5000
        }
        val disappearAnimation = ValueAnimator.ofFloat(0f, -transSpace).apply {
            duration = (speed * transSpace).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener { onReverseAnimationUpdate(it) }
        }
        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(appearAnimation, holdAnimation, disappearAnimation)
        animatorSet.setTarget(this)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Places the view at its start offset before making it visible, so the first frame
                // does not show it at its resting position.
                translationX = transSpace
                visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                visibility = GONE
                // Resetting to the start offset leaves the view ready for the next setData call to
                // slide in again.
                translationX = transSpace
                onAnimationEndListener?.onComboEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)

                visibility = GONE
                translationX = transSpace
                onAnimationEndListener?.onComboEnd()
            }
        })

        animatorSet.start()
    }

    private fun onTransAnimationUpdate(valueAnimator: ValueAnimator) {
        val transX = valueAnimator.animatedValue as Float
        translationX = transX
    }

    private fun onReverseAnimationUpdate(valueAnimator: ValueAnimator) {
        val transX = valueAnimator.animatedValue as Float
        translationX = transX
    }


    /**
     * Nothing is observed here, because data arrives only through setData.
     */
    override fun register(context: Context) {
    }

    override fun unregister(context: Context) {
    }

    fun initView(context: Context) {
        binding = LayoutRoomRelationLevelUpTipsBinding.inflate(LayoutInflater.from(context), this, true)
        screenWidth = ScreenUtil2.getScreenWidth(this.context)
        // Half of the screen width plus 330dp. For example, 1080px plus 990px gives 1035px.
        transSpace = (screenWidth + ScreenUtil2.dip2px(this.context, 330.0)) / 2f
    }

    fun setData(roomRelationLevelUpInfo: RoomRelationLevelUpInfo){
        ImageLoader.loadAvatarOrCircle(roomRelationLevelUpInfo.user.avatar, binding.ivUserAvatar, true)
        NobleUtil.loadHeadWear(roomRelationLevelUpInfo.user.headwear,binding.ivUserHeadwear)
        ImageLoader.loadAvatarOrCircle(roomRelationLevelUpInfo.relationUser.avatar, binding.ivRelationAvatar, true)
        NobleUtil.loadHeadWear(roomRelationLevelUpInfo.relationUser.headwear,binding.ivRelationHeadwear)
        binding.tvMessage.text=roomRelationLevelUpInfo.getMsgToLanguage()
        startAnimation()
    }

}
