package app.home.view;

import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.xchat_android_core.home.bean.HomeCategoryMultiInfo;

import java.util.List;

import mvp.ToastView;

/**
 * <p> 首页，分类 view </p>
 */

public interface HomeCategoryView extends ToastView {

    /**
     * The tag id and name are those of the category the audio was loaded for.
     */
    void showCategoryMedia(List<MediaInfo> mediaInfo, int tagId, String tagName);

    void showCategoryError(Throwable error);

    void showCategoryList(List<HomeCategoryMultiInfo> homeCategoryInfo);
}
