package mvpview;

import com.solnobex.android.asmr.bean.TagInfo;

import java.util.List;

import mvp.ToastView;

/**
 * The hobby (recommend tag) screen: told the tags to choose from, and that the chosen ones were saved.
 */
public interface HobbySettingView extends ToastView {
    void onGetRecommendTagSuccess(List<TagInfo> tags);

    void onUpdateRecommendTagSuccess();
}
