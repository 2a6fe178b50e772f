package app.asmr.view;

import com.solnobex.android.asmr.bean.MediaInfo;

import java.util.List;

/**
 * A page of a media rank, or why it failed, with the page it was asked for.
 */
public interface MediaRankListView {

    void showMediaList(List<MediaInfo> data, int type);

    void showError(String message, int type);
}
