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
     * The list parameter is named uid but holds MediaInfo; isLastPage is an int.
     */
    void showCategoryMedia(List<MediaInfo> uid, int isLastPage, String tip);

    void showCategoryError(Throwable error);

    void showCategoryList(List<HomeCategoryMultiInfo> homeCategoryInfo);
}
