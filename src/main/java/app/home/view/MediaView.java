package app.home.view;

import com.solnobex.android.asmr.bean.MediaInfo;

import java.util.List;

import mvp.ToastView;

/**
 * <p> ASMR 首页，”推荐“，view </p>
 */

public interface MediaView extends ToastView {

    /**
     * isLastPage is passed as an int; the MediaInfo list parameter is named uid.
     */
    void showMediaPage(List<MediaInfo> uid, int isLastPage);

    void showMediaLoadError(String message);
}
