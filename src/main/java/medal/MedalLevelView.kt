package medal

import com.dratavan.xchat_android_core.medal.bean.HonorMedal
import com.dratavan.xchat_android_core.user.bean.UserInfo
import mvp.ToastView

/**
 * The medal pages: worn medals, the owner's info and the wear result. Each screen overrides
 * only what it shows.
 */
interface MedalLevelView : ToastView {

    fun showMedals(medals: MutableList<HonorMedal>?) {}

    fun onUserInfoLoaded(userInfo: UserInfo?) {}

    fun onWearResult(isUsed: Boolean) {}

    fun showError(error: String?) {}
}
