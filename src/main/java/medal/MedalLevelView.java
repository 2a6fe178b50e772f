package medal;

import com.dratavan.xchat_android_core.medal.bean.HonorMedal;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

import mvp.ToastView;

/**
 * The medal pages: worn medals, the owner's info and the wear result. Each screen overrides
 * only what it shows.
 */
public interface MedalLevelView extends ToastView {

    default void showMedals(List<HonorMedal> medals) {
    }

    default void onUserInfoLoaded(UserInfo userInfo) {
    }

    default void onWearResult(boolean isUsed) {
    }

    default void showError(String error) {
    }
}
