package app.home.view;

import com.solnobex.android.asmr.bean.MediaInfo;

import java.util.List;

import mvp.ToastView;

/**
 * <p> ASMR 首页，”推荐“，view </p>
 */

public interface MediaView extends ToastView {

    /**
     * The page is the one the list was loaded for.
     */
    void showMediaPage(List<MediaInfo> mediaInfoList, int page);

    void showMediaLoadError(String message);
}
