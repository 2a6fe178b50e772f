/*
 * Loads a room's ranking summary, picks the day, week or total slice by contributeType, and splits
 * it into the first three entries and the rest. It also works out the rank and amount shown for
 * the current user. A room owner sees the room's own sequence number and income from the summary.
 * Any other user sees their own ranking and the gold gap to the entry just above them. Results
 * reach the view as three calls in a fixed order, and lastGoldAmount is a field, so its value
 * persists between calls.
 */
package com.dratavan.erban.avroom.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo
import com.dratavan.xchat_android_core.room.model.RoomContributeListModel
import com.dratavan.xchat_android_library.utils.CollectionUtils
import mvp.ContributeView

class RoomContributeListPresenter : BaseMvpPresenter<ContributeView>() {

    /**
     * Ranking value for which the user's own gold is shown instead of a gap.
     */
    private val topRank = 1
    /**
     * Stamped onto every entry of the chosen list before it reaches the view.
     */
    private val typeState = 1
    /**
     * The top group is taken by list index, not by each entry's ranking field.
     */
    private val topCount = 3
    /**
     * While the list is scanned, this holds the gold amount of the entry before the current one.
     */
    private var lastGoldAmount: Int = 0

    @SuppressLint("CheckResult")
    fun getSingleRoomRanking(roomId: Long, contributeType: String?) {
        // On failure the view gets the throwable's message through showError, and no ranking calls
        // are made.
        RoomContributeListModel.getRankingSummary(roomId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ rankingSummaryInfo ->
                    val uid = AuthModel.get().currentUid
                    val top3: MutableList<RoomContributeUserInfo> = ArrayList()

                    // These stay 0 for a non-owner who does not appear in the list, so the view
                    // receives rank 0 and amount 0.
                    var ranking = 0
                    var consumeNum = 0
                    var consumeList = mutableListOf<RoomContributeUserInfo>()

                    val isOwner = AvRoomDataManager.get().isRoomOwner

                    // A null or unrecognised type falls to the total slice.
                    when (contributeType) {
                        "day_contribute" -> {
                            // Owner values come from the summary itself; the list scan below skips
                            // owners when matching uids.
                            if (isOwner) {
                                ranking = rankingSummaryInfo.daySeq
                                consumeNum = rankingSummaryInfo.dayIncome
                            }
                            consumeList = rankingSummaryInfo.dayRankings
                        }
                        "week_contribute" -> {
                            if (isOwner) {
                                ranking = rankingSummaryInfo.weekSeq
                                consumeNum = rankingSummaryInfo.weekIncome
                            }
                            consumeList = rankingSummaryInfo.weekRankings

                        }
                        else -> {
                            if (isOwner) {
                                ranking = rankingSummaryInfo.totalSeq
                                consumeNum = rankingSummaryInfo.totalIncome
                            }
                            consumeList = rankingSummaryInfo.totalRankings
                        }
                    }
                    // With an empty list the loop is skipped, so the view receives empty lists
                    // along with the values set above.
                    if (!CollectionUtils.isEmpty(consumeList)) {
                        //区分前三名和其余名次
                        //判断该房间贡献值的用户自己的排名
                        for (i in consumeList.indices) {
                            consumeList[i].typeState = typeState
                            val beanWeek = consumeList[i]
                            if (i < topCount) {
                                top3.add(beanWeek)
                            }
                            // Example: if the entry above has 500 gold and the user at rank 4 has
                            // 320, consumeNum is 500 − 320 = 180; a user at rank 1 with 800 gets
                            // 800.
                            if (beanWeek.uid == uid && !isOwner) {
                                ranking = beanWeek.ranking
                                consumeNum = if (ranking == topRank) {
                                    //如果是第一名，就直接显示当前的贡献值，不用去算和上一名差值
                                    beanWeek.goldAmount
                                } else {
                                    //和上一名的差值，贡献值差值
                                    lastGoldAmount - beanWeek.goldAmount
                                }
                            }
                            // Updated only after the comparison, so at index i it still holds the
                            // amount from index i − 1.
                            lastGoldAmount = beanWeek.goldAmount
                        }
                        // After this the list holds only the entries from index 3 on, and top3
                        // holds the first three.
                        consumeList.removeAll(top3)
                    }
                    // The rank is sent first, then the remainder list, then the top three.
                    mvpView?.showRank(ranking, consumeNum)
                    mvpView?.onConsumeListLoaded(consumeList)
                    mvpView?.onTopThreeLoaded(top3)
                }, { throwable ->
                    mMvpView?.showError(throwable.message)
                    throwable.printStackTrace()
                })
    }
}
