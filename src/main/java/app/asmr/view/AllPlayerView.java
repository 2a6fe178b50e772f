package app.asmr.view;

import com.dratavan.xchat_android_core.audio.bean.AllPlayerInfo;

import java.util.List;

/**
 * The anchors' page: hot, all and other anchors, a page of anchors, or why loading failed.
 */
public interface AllPlayerView {

    void showError(String error);

    void showAnchors(List<AllPlayerInfo.PlayerInfo> players, int loadType);

    void showPlayerInfo(AllPlayerInfo info);
}
