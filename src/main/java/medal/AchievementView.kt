/*
 * Told the achievement medals once loaded, which may be null, or a failure text.
 */
package medal

import com.dratavan.xchat_android_core.medal.bean.AchievementMedal
import mvp.ToastView

/**
 * The achievement medals tab.
 */
interface AchievementView : ToastView {

    fun onAchievementMedalLoaded(achievementMedal: AchievementMedal?)

    fun onAchievementMedalFailed(info: String?)
}
