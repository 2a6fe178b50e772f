package medalwall;

import com.dratavan.xchat_android_core.medal.bean.HonorMedal;

import java.util.List;

import mvp.ToastView;

/**
 * The medal strip of a profile: the medals, or the strip removed when there are none.
 */
public interface UserMedalWallView extends ToastView {
    void showMedals(List<HonorMedal> list);

    void removeFragment();
}
