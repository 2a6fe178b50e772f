/*
 * Loads a user's profile page data and sends each result to the attached UserInfoView. Each public
 * method starts one separate Rx request from a model singleton, binds it to the presenter's
 * DESTROY event, and calls a view method on success or failure. The methods share no state beyond
 * the view. getPersonalWork also turns the server response into a flat list of typed items, where
 * each section is a title row followed by its entries.
 */
package com.dratavan.erban.home.presenter

import android.annotation.SuppressLint
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.home.fragment.ProductionFragment
import com.dratavan.xchat_android_core.audio.AudioProductionModel
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.bean.GiftTitleInfo
import com.dratavan.xchat_android_core.bean.UserInfoItem
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_core.user.UserModel
import app.home.view.UserInfoView

class UserCenterFragmentPresenter : BaseMvpPresenter<UserInfoView>() {
    private val TAG = "UserCenterFragmentPresenter"

    @SuppressLint("CheckResult")
    fun getPersonalWork(uid: Long) {
        // Sections are added in a fixed order: works, videos, created albums, then collected
        // albums. Each section is added only when its list is non-empty.
        AudioProductionModel.getInstance().getPersonalWork(uid)
            .map { personalWork ->
                // Item types: 2 = section title, 20 = work, 24 = video, 21 = album
                val userInfoItems = ArrayList<UserInfoItem<*>>()
                // When every count is zero and the uid is not the logged-in user, no section is
                // added. The view then still gets an empty list through showUserInfoItems, not
                // showUserInfoEmpty.
                if (personalWork.workCount != 0 || personalWork.collectCount != 0 || personalWork.createAlbumCount != 0 || personalWork.videoCount != 0 || AuthModel.get().isSelf(uid)) {
                    if (personalWork.workList.size > 0) {
                        var info = GiftTitleInfo()
                        // Only the works and video titles differ on the user's own profile; both
                        // album titles are the same for everyone.
                        info.title = if (AuthModel.get().isSelf(uid)) ProductionFragment.TITLE_USER_CENTER_ALT else ProductionFragment.TITLE_USER_CENTER
                        // The title number comes from the count field, not the list size. For
                        // example, workCount 12 with four entries in workList gives a title
                        // showing "12" followed by four type-20 rows.
                        info.num = personalWork.workCount.toString()
                        info.showNum = true
                        info.showMore = true
                        userInfoItems.add(UserInfoItem(2, info))
                        for (data in personalWork.workList) {
                            userInfoItems.add(UserInfoItem(20, data))
                        }
                    }
                    if (personalWork.videoList.isNotEmpty()) {
                        var info = GiftTitleInfo()
                        info.title = if (AuthModel.get().isSelf(uid)) ProductionFragment.TITLE_VIDEO_MORE_ALT else ProductionFragment.TITLE_VIDEO_MORE
                        info.num = personalWork.videoCount.toString()
                        info.showMore = true
                        info.showNum = true
                        userInfoItems.add(UserInfoItem(2, info))
                        for (data in personalWork.videoList) {
                            userInfoItems.add(UserInfoItem(24, data))
                        }
                    }
                    if (personalWork.createAlbumList.size > 0) {
                        var info = GiftTitleInfo()
                        info.title = ProductionFragment.TITLE_FOLLOW
                        info.num = personalWork.createAlbumCount.toString()
                        info.showNum = true
                        info.showMore = true
                        userInfoItems.add(UserInfoItem(2, info))
                        for (data in personalWork.createAlbumList) {
                            userInfoItems.add(UserInfoItem(21, data))
                        }
                    }
                    if (personalWork.collectList.size > 0) {
                        var info = GiftTitleInfo()
                        info.title = ProductionFragment.TITLE_FOLLOW_ALT
                        info.num = personalWork.collectCount.toString()
                        info.showNum = true
                        info.showMore = true
                        userInfoItems.add(UserInfoItem(2, info))
                        for (data in personalWork.collectList) {
                            userInfoItems.add(UserInfoItem(21, data))
                        }
                    }
                }
                userInfoItems
            }
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                {
                    mvpView?.showUserInfoItems(it)
                },
                {
                    // Any error, including one thrown inside the map step, ends up here.
                    mvpView?.showUserInfoEmpty()
                })
    }

    @SuppressLint("CheckResult")
    fun getRoomInfo(uid: Long) {
        ChatRoomManager.getModel().getUserRoom(uid)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                // The when block returns early only on a null response, and it only logs a failed
                // one. A failed response still falls through to the isSuccess check below, which
                // skips it.
                when {
                    it == null -> {
                        AbsNimLog.e(TAG, "未知错误")
                        return@subscribe
                    }
                    !it.isSuccess -> AbsNimLog.e(TAG, it.error)
                }
                if (it.isSuccess) {
                    val roomInfo = it.data
                    // A successful response with null data is only logged; the view is not called.
                    if (roomInfo != null) {
                        mvpView?.showUserRoom(roomInfo)
                    }
                    else
                        AbsNimLog.e(TAG, "roomId<0,用户不在房间内")
                }
            }, {
                // Network or parsing errors show their message as a toast and are also logged.
                it.printStackTrace()
                mvpView?.showToast(it.message)
                AbsNimLog.e(TAG, it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun getUserInfo(uid: Long) {
        UserModel.get().getUserInfoFromServer(uid)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                mMvpView?.showUserInfo(it)
            }, {
                // A failure is only printed, and the view gets no callback.
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun loadUserHonorAndRelation(uid: Long) {
        UserModel.get().loadUserHonorAndRelation(uid)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({
                mvpView?.showUserHonorAndRelation(it)
            }, {
                it.printStackTrace()
                AbsNimLog.e(TAG, "loadUserHonorAndRelation: ${it.message}")
            })
    }
}
