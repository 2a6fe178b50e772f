package app.home.view;

import com.solnobex.android.asmr.bean.MediaInfo;

import java.util.List;

import mvp.ToastView;

public interface MediaListView extends ToastView {
    /**
     * Delivers a list of media together with the page it was loaded for.
     */
    void showMediaList(List<MediaInfo> data, int page);

    void showMediaError(String error);
}
