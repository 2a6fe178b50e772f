/*
 * Loads a room's charm ranking summary and picks the day or week list. It splits the first three
 * entries off and finds the current user's rank and gold gap to the entry just above. Results
 * reach the view in this order: updateMyRank, showRankList with the entries after the first three,
 * then onRankListLoaded with the top three. Nothing is shown if the view has detached.
 */
package com.dratavan.erban.avroom.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.bean.RoomContributeDataInfo;
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;
import com.dratavan.xchat_android_core.room.model.RoomCharmModel;
import com.dratavan.xchat_android_core.room.model.inteface.IRoomCharmModel;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import roomview.CharmRankingView;

public class RoomCharmRankingPresenter extends BaseMvpPresenter<CharmRankingView> {
    private final int rankFirst = 1, rankSecond = 2, rankThird = 3;
    private IRoomCharmModel charmModel;
    /**
     * This is a field, not a local, so it keeps the last entry's gold between loads; within a load
     * it holds the previous entry's gold while the current entry is checked.
     */
    private int lastGoldAmount; //上一名的人获取的魅力金币值

    public RoomCharmRankingPresenter() {
        charmModel = RoomCharmModel.get();
    }

    /**
     * 加载送礼魅力榜
     */
    @SuppressLint("CheckResult")
    public void loadCharmRanking(long roomId, final String type) {
        charmModel.getRoomCharmRankingsSummary(roomId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((roomContributeDataInfo, throwable) ->
                        onCharmRankingLoaded(type, roomContributeDataInfo, throwable));
    }

    private void onCharmRankingLoaded(final String type, RoomContributeDataInfo roomContributeDataInfo, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (throwable == null) {
            int extraDiffGold = 0;
            int rank = 0;
            final long currentUid = AuthModel.get().getCurrentUid();
            List<RoomContributeUserInfo> top3 = new ArrayList<>();
            List<RoomContributeUserInfo> data;
            // Any type other than "day_charm", including null, selects the week rankings.
            if (TextUtils.equals(type, "day_charm")) {
                data = roomContributeDataInfo.getDayRankings();
            } else {
                data = roomContributeDataInfo.getWeekRankings();
            }
            if (!CollectionUtils.isEmpty(data)) {
                for (int i = 0; i < data.size(); i++) {
                    // Every entry in the chosen list is marked with type state 2 before use.
                    data.get(i).setTypeState(2);
                    RoomContributeUserInfo info = data.get(i);
                    if (i < 3) {
                        top3.add(info);
                    }
                    // For example, with gold 500, 300 and 120 and the user holding ranking 3,
                    // extraDiffGold is 300 - 120 = 180; with ranking 1 it is the user's own 500.
                    if (info.getUid() == currentUid) {
                        rank = info.getRanking();
                        if (rank == 1) {
                            extraDiffGold = info.getGoldAmount();
                        } else {
                            extraDiffGold = lastGoldAmount - info.getGoldAmount();
                        }
                    }
                    // This is updated after the comparison, so when an entry is checked it still
                    // holds the gold of the entry before it.
                    lastGoldAmount = info.getGoldAmount();
                }
                // removeAll changes the list held by roomContributeDataInfo itself, leaving only
                // the entries from the fourth on.
                data.removeAll(top3);
            }

            // If the user is not in the list, rank and extraDiffGold stay 0.
            getMvpView().updateMyRank(rank, extraDiffGold);
            getMvpView().showRankList(data);
            getMvpView().onRankListLoaded(top3);
        } else {
            getMvpView().onRankError(throwable.getMessage());
        }
    }
}
