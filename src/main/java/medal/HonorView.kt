/*
 * Told the honour medals, typed AchievementMedal and possibly null, or a failure text.
 */
package medal

import com.dratavan.xchat_android_core.medal.bean.AchievementMedal
import mvp.ToastView

/**
 * The honour medals tab.
 */
interface HonorView : ToastView {

    fun onHonorMedalLoaded(achievementMedal: AchievementMedal?)

    fun onHonorMedalFailed(info: String?)
}
