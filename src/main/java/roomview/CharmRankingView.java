package roomview;

import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;

import java.util.List;

import mvp.ToastView;

/**
 * The view of RoomCharmRankingPresenter: a room's charm ranking (RoomCharmRankingListFragment).
 */
public interface CharmRankingView extends ToastView {

    void updateMyRank(int rank, int charmValue);

    void showRankList(List<RoomContributeUserInfo> list);

    /** The top three, shown apart from the list. */
    void onRankListLoaded(List<RoomContributeUserInfo> list);

    void onRankError(String message);
}
