package com.dratavan.erban.home.presenter

import android.annotation.SuppressLint
import app.home.view.HomeRecommendView
import com.bralavan.melrevik.core.red_bag.model.RedBagModel
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.box.model.MatchModel
import com.dratavan.xchat_android_core.home.NewHomeFragmentModel
import com.dratavan.xchat_android_core.home.bean.HomeRecommendInfo
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMultiInfo
import com.dratavan.xchat_android_core.home.model.HomeModel
import com.dratavan.xchat_android_core.user.UserModel
import org.greenrobot.eventbus.EventBus
import redpacket.HomeRedPacketIconEvent

/**
 * The home recommend page: its sections, banner, blind-box or live-room entry, recommended rooms,
 * the interest recommendations (a page at a time, "change" shows the next) and the red packet icon.
 */
class HomeRecommendFragmentPresenter : BaseMvpPresenter<HomeRecommendView>() {

    private var mediaPage = 1

    /** One page of recommend sections: rooms, videos or audio albums, ranks and banners. */
    @SuppressLint("CheckResult")
    fun loadRecommendInfo(uid: Long, page: Int) {
        val gender = UserModel.get().cacheLoginUserInfo?.gender ?: 0
        NewHomeFragmentModel.getInstance().getHomeRecommendInfo(uid, gender, page, PAGE_SIZE)
            .map { infos -> infos.mapNotNull { toSection(it) } }
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.showRecommendList(it, page) }, { mvpView?.showRoomError(it.message) })
    }

    @SuppressLint("CheckResult")
    fun loadBanner() {
        HomeModel.get().getHomeBannerInfo(1)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.showBanner(it) }, { it.printStackTrace() })
    }

    /** The blind-box entry while there is a day's love to show, else the rooms that are live. */
    @SuppressLint("CheckResult")
    fun loadDayLoveInfo() {
        MatchModel.getDayLoveInfo()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ info ->
                if (info.leftVO != null && info.rightVO != null) mvpView?.showDayLove(info) else loadLivingRooms()
            }, { mvpView?.showRecommendError(it.message) })
    }

    @SuppressLint("CheckResult")
    private fun loadLivingRooms() {
        HomeModel.get().getHomeLivingRoomList(1, PAGE_SIZE)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.showRecommendRoom(it) }, { mvpView?.showRecommendError(it.message) })
    }

    /** The recommended rooms (the room pager) and the love-match rooms (the pair rooms). */
    @SuppressLint("CheckResult")
    fun loadRecommendRooms() {
        NewHomeFragmentModel.getInstance().getHomeRecommendRoom()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.showRoomList(it) }, { it.printStackTrace() })
        MatchModel.getLoveMatchRoomList(1, PAGE_SIZE)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.showRoomsLoaded(it) }, { it.printStackTrace() })
    }

    /** The interest recommendations from their first page again. */
    fun resetPaging() {
        mediaPage = 1
        loadRecommendMedia()
    }

    /** The next page of interest recommendations; after the last page the first comes again. */
    @SuppressLint("CheckResult")
    fun loadRecommendMedia() {
        NewHomeFragmentModel.getInstance().getHomeRecommendAudioList(mediaPage, MEDIA_PAGE_SIZE)
            .map { bean ->
                mediaPage = if (bean.isLastPage) 1 else mediaPage + 1
                if (bean.list.isNullOrEmpty()) listOf() else listOf(HomeRecommendMultiInfo(HomeRecommendMultiInfo.TYPE_RECOMMEND_AUDIO, bean))
            }
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.showRecommendMulti(it) }, { mvpView?.showRecommendMediaError(it.message) })
    }

    /** A room of the blind-box matching: the page opens it, or shows why there is none. */
    @SuppressLint("CheckResult")
    fun requestMatchInfo() {
        MatchModel.matchLoverRoom()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mvpView?.showUserRecommend(it) }, { mvpView?.showMatchError(it.message) })
    }

    @SuppressLint("CheckResult")
    fun loadRedBagNotify() {
        RedBagModel.getHomeRedBagMsg()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ EventBus.getDefault().post(HomeRedPacketIconEvent(it)) }, { it.printStackTrace() })
    }

    /** Counts a click on a recommended game room. */
    @SuppressLint("CheckResult")
    fun reportRoomClick(gameId: String, roomId: Long, uid: Long, position: Int) {
        HomeModel.get().onHomeRecommendRoomClick(gameId, roomId, uid, position)
            .subscribe({ }, { it.printStackTrace() })
    }

    private fun toSection(info: HomeRecommendInfo): HomeRecommendMultiInfo<HomeRecommendInfo>? {
        val type = when {
            !info.bannerList.isNullOrEmpty() -> HomeRecommendMultiInfo.TYPE_BANNER_DATA
            !info.rankList.isNullOrEmpty() -> HomeRecommendMultiInfo.TYPE_RANK_DATA
            info.category == 0 && !info.roomVoList.isNullOrEmpty() -> HomeRecommendMultiInfo.TYPE_ROOM
            info.category == 1 && !info.videoList.isNullOrEmpty() -> HomeRecommendMultiInfo.TYPE_VIDEO
            info.category == 2 && !info.albumVoList.isNullOrEmpty() -> HomeRecommendMultiInfo.TYPE_ALBUM_AUDIO
            else -> return null
        }
        return HomeRecommendMultiInfo(type, info)
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val MEDIA_PAGE_SIZE = 6
    }
}
