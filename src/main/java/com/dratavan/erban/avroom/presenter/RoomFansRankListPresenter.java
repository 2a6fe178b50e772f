/*
 * Loads one page of a user's fans ranking in a room. It works out the current user's overall
 * position from the page and the index. On the first page it splits off the top three, saves them
 * to the view and passes the rest as the list. The request is bound to the presenter's DESTROY
 * event, and nothing is shown once the view detaches.
 */
package com.dratavan.erban.avroom.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;
import com.dratavan.xchat_android_core.room.model.RoomContributeListModel;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import roomview.FansRankView;

public class RoomFansRankListPresenter extends BaseMvpPresenter<FansRankView> {

    /**
     * topRankCount sets the size of the top slice; firstPageIndex means pages are counted from 1.
     */
    private final int topRankCount = 3;
    private final int firstPageIndex = 1;

    @SuppressLint("CheckResult")
    public void loadFansRankList(long uid, long roomId, final int page) {
        RoomContributeListModel.INSTANCE.getFansRankingList(uid, roomId, page)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((userInfos, throwable) -> onFansRankLoaded(page, userInfos, throwable));
    }

    private void onFansRankLoaded(final int page, List<RoomContributeUserInfo> data, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        // On error the view gets the message and processing stops, so no list or rank is
        // delivered.
        if (throwable != null) {
            getMvpView().onLoadFailed(throwable.getMessage());
            throwable.printStackTrace();
            return;
        }
        final long currentUid = AuthModel.get().getCurrentUid();
        List<RoomContributeUserInfo> top3 = new ArrayList<>();
        if (!CollectionUtils.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                // Every entry is marked with type state 1 before use.
                data.get(i).setTypeState(1);
                RoomContributeUserInfo info = data.get(i);
                // Only page 1 contributes to the top three; later pages keep all their entries.
                if (page == firstPageIndex) {
                    if (i < topRankCount) {
                        top3.add(info);
                    }
                }
                // The position uses the index before the top three are removed; for example page
                // 2, index 4 gives (2 - 1) * 20 + 4 + 1 = 25.
                if (info.getUid() == currentUid) {
                    // 每页 20 条，换算成总榜中的位置
                    int rank = (page - 1) * 20 + i + 1;
                    getMvpView().showMyRankNumber(rank);
                }
            }
        }
        // On page 1 the top three are removed from data before onFansListLoaded, so the list
        // handed over starts at the fourth entry.
        if (page == firstPageIndex) {
            if (!CollectionUtils.isEmpty(top3)) {
                data.removeAll(top3);
                (getMvpView()).saveTopThreeRank(top3);
            }
        }
        (getMvpView()).onFansListLoaded(data, page);
    }
}
