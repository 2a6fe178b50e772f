/*
 * Declares callbacks only and holds no logic; ranking entries arrive as RoomContributeUserInfo
 * lists.
 */
package roomview;

import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;

import java.util.List;

import mvp.ToastView;

/**
 * The view of RoomFansRankListPresenter: a room's fans ranking (RoomFansRankListFragment).
 */
public interface FansRankView extends ToastView {

    /**
     * page tells which page of the ranking the list belongs to.
     */
    void onFansListLoaded(List<RoomContributeUserInfo> list, int page);

    void onLoadFailed(String message);

    void saveTopThreeRank(List<RoomContributeUserInfo> topList);

    void showMyRankNumber(int rank);
}
