package mvp;

import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;

import java.util.List;

/**
 * The view of RoomContributeListPresenter: a room's contribution ranking (RoomContributeFragment).
 */
public interface ContributeView extends ToastView {

    void showRank(int rank, int amount);

    void onConsumeListLoaded(List<RoomContributeUserInfo> list);

    void onTopThreeLoaded(List<RoomContributeUserInfo> list);

    void showError(String s);
}
