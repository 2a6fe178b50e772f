package app.home.view;

import com.solnobex.android.asmr.bean.MediaInfo;

import java.util.List;

import mvp.ToastView;

public interface MediaListView extends ToastView {
    /**
     * Delivers a list of media together with a separate int uid.
     */
    void showMediaList(List<MediaInfo> data, int uid);

    void showMediaError(String error);
}
