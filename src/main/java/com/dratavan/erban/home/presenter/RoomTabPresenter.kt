/*
 * Loads pages of rooms for a room-tab screen, turns them into typed list items with blocked rooms
 * removed, and passes them to the attached view. loadRoomTabPage is the entry point: the hot tab
 * (type 99) goes to one of two zipped loaders, and other tabs go to loadTabRoomList. The
 * useNewRoomTabs flag selects both the model call and the item types, so set it before loading.
 * Each stream is composed with bindUntilEvent(DESTROY), and the view is reached only through the
 * nullable mvpView.
 */
package com.dratavan.erban.home.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.home.bean.HomeAllRank
import com.dratavan.xchat_android_core.home.bean.HomeItem
import com.dratavan.xchat_android_core.home.bean.HomeRoom
import com.dratavan.xchat_android_core.home.bean.HomeTabRoomInfo
import com.dratavan.xchat_android_core.home.model.HomeModel
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.core.Single
import app.home.view.HomeItemListView
import app.roomblock.removeBlockedRooms

class RoomTabPresenter : BaseMvpPresenter<HomeItemListView>() {

    /**
     * Routing flag read at each load call, so changing it affects only later loads.
     */
    private var useNewRoomTabs: Boolean = false

    @SuppressLint("CheckResult")
    private fun loadHomeRoomTabHotData(type: Int, page: Int) {
        val roomTabs = HomeModel.get().loadHomeRoomTabList(type, page)
        val allRank = HomeModel.get().allRankTabListV2
        // Item types: 40 top rooms, 41 game rooms block, 39 tab rooms
        val combiner: (HomeTabRoomInfo, HomeAllRank) -> List<HomeItem<*>> =
            { tabData: HomeTabRoomInfo, rankData: HomeAllRank ->
                val hotData: MutableList<HomeItem<*>> = ArrayList()
                tabData.tops?.let { removeBlockedRooms(it) }
                tabData.tabs?.let { removeBlockedRooms(it) }
                tabData.gameRooms?.let { removeBlockedRooms(it) }
                tabData.tops?.forEach { hotData.add(HomeItem(HomeItem.TYPE_GRID_THREE_COLUMN, it)) }
                if (tabData.gameRooms?.isNotEmpty() == true) {
                    // The whole filtered game-room list becomes one item. For example, 3 tops, 2
                    // game rooms and 4 tabs give 8 items in the order tops, game block, tabs. If
                    // filtering empties the list, no block is added.
                    hotData.add(HomeItem(HomeItem.TYPE_ROOM_GAMES_MATCH, tabData.gameRooms))
                }
                tabData.tabs?.forEach { hotData.add(HomeItem(HomeItem.TYPE_ROOM_WIDTH_MATCH, it)) }
                hotData
            }

        // zip emits only after both requests succeed. If either fails, the error branch runs
        // instead.
        Single.zip(roomTabs, allRank, combiner)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ homeItems ->
                mvpView?.showHomeItems(homeItems, page)
            }, { throwable ->
                mvpView?.showToast(throwable.message)
                // On error the view gets a toast plus onComplete, while success only calls
                // showHomeItems.
                mvpView?.onComplete()
            })
    }

    @SuppressLint("CheckResult")
    fun loadRoomListAndRankInfoData(type: Int, page: Int) {
        val roomList = HomeModel.get().loadRoomTabList(type, page)
        val allRank = HomeModel.get().allRankTabListV2
        // Every room becomes an item of type 39 or 29, chosen by useNewRoomTabs at the time the
        // combiner runs.
        val combiner: (MutableList<HomeRoom>, HomeAllRank) -> List<HomeItem<*>> =
            { homeS: MutableList<HomeRoom>, homeAllRank: HomeAllRank ->
                removeBlockedRooms(homeS)
                val items: MutableList<HomeItem<*>> = ArrayList()

                val roomItemType = if (useNewRoomTabs) 39 else 29
                homeS.forEach { items.add(HomeItem(roomItemType, it)) }

                items
            }

        // handleSchedulers is applied before binding, so the zipped result reaches the view
        // through the schedulers that helper sets.
        Single.zip(roomList, allRank, combiner)
            .compose(RxHelper.handleSchedulers())
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ homeItems ->
                mvpView?.showHomeItems(homeItems, page)
            }, {
                mvpView?.onComplete()
            })
    }

    @SuppressLint("CheckResult")
    fun loadTabRoomList(type: Int, page: Int) {
        // 99 is the hot tab
        if (type == 99) {
            // A direct call with type 99 gets only the tab rooms from loadHomeHotTabMore, not the
            // combined hot feed that loadRoomTabPage builds.
            loadHomeHotTabMore(type, page)
            return
        }
        if (useNewRoomTabs) {
            // The new path uses only result.tabs, so tops and game rooms in the response are
            // dropped here.
            HomeModel.get().loadHomeRoomTabList(type, page)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .map { result ->
                    result.tabs?.let { removeBlockedRooms(it) }
                    val items: MutableList<HomeItem<*>> = ArrayList()
                    result.tabs?.forEach { room ->
                        items.add(HomeItem(HomeItem.TYPE_ROOM_WIDTH_MATCH, room))
                    }
                    items
                }
                .subscribe({ homeItems ->
                    mvpView?.showHomeItems(homeItems, page)
                }, {
                    mvpView?.onFailure(it)
                })
            return
        }

        // The old path shows each filtered room as a two-column grid item, and failures go to
        // onFailure.
        HomeModel.get().loadRoomTabList(type, page)
            .map { roomList: MutableList<HomeRoom> ->
                removeBlockedRooms(roomList)
                val items: MutableList<HomeItem<*>> = ArrayList()
                roomList.forEach { room -> items.add(HomeItem(HomeItem.TYPE_GRID_TWO_COLUMN, room)) }
                items
            }
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ homeItems ->
                mvpView?.showHomeItems(homeItems, page)
            }, {
                mvpView?.onFailure(it)
            })
    }

    fun setUseNewRoomTabs(value: Boolean) {
        useNewRoomTabs = value
    }

    fun loadRoomTabPage(type: Int, page: Int) {
        // Type 99 is the hot tab. With the flag on, it loads tops, game rooms and tabs together,
        // and with it off, it loads a plain room list.
        val isHotTab = type == 99
        if (isHotTab) {
            if (useNewRoomTabs) {
                loadHomeRoomTabHotData(type, page)
            } else {
                loadRoomListAndRankInfoData(type, page)
            }
            return
        }
        loadTabRoomList(type, page)
    }

    @SuppressLint("CheckResult")
    fun loadHomeHotTabMore(type: Int, page: Int) {
        // Its mapping matches the new-tab path in loadTabRoomList, but it runs regardless of
        // useNewRoomTabs.
        HomeModel.get().loadHomeRoomTabList(type, page)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .map { result ->
                result.tabs?.let { removeBlockedRooms(it) }
                val items: MutableList<HomeItem<*>> = ArrayList()
                result.tabs?.forEach { room ->
                    items.add(HomeItem(HomeItem.TYPE_ROOM_WIDTH_MATCH, room))
                }
                items
            }
            .subscribe({ homeItems ->
                mvpView?.showHomeItems(homeItems, page)
            }, {
                mvpView?.onFailure(it)
            })
    }

    companion object
}
