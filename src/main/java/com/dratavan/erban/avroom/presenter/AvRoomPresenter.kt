/*
 * Presenter for the main room screen with three independent request flows, each bound to the
 * presenter's DESTROY event. giftBannerInfo stores the fetched banner data in the shared
 * AvRoomDataManager singleton. requestNormalChatMember asks the chat room model for the current
 * user's member record in the current room. judgeIsLimitEnter checks the user's parental mode and
 * tells the view to recover the room only on a PmRoomLimitException. Teardown clears the room
 * medal name in the shared room data.
 */
package com.dratavan.erban.avroom.presenter

import android.annotation.SuppressLint
import com.my.onichat.R
import com.solnobex.android.asmr.app.VoiceApplication
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_core.teen_mode.exception.PmRoomLimitException
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.UserInfo
import io.reactivex.rxjava3.core.Single
import roomview.IAvRoomView

/**
 * 主体房间的 Presenter
 */
class AvRoomPresenter : BaseMvpPresenter<IAvRoomView>() {

    /**
     * On an error the callback does nothing, so the stored banner info keeps whatever value it had
     * before.
     */
    @SuppressLint("CheckResult")
    fun giftBannerInfo() {
        ChatRoomManager.getModel()
                .roomGiftBannerInfo
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe { giftBannerInfo, throwable ->
                    if (throwable == null) {
                        AvRoomDataManager.get().giftBannerInfo = giftBannerInfo
                    }
                }
    }

    /**
     * 查询当前用户在聊天室的成员信息
     */
    fun requestNormalChatMember() {
        // Returns without a request when no room is current, which also guards the non-null
        // assertion on mCurrentRoomInfo below.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) return
        val uid = AuthModel.get().currentUid
        ChatRoomManager.getModel()
                .getNormalChatMember(
                        AvRoomDataManager.get().mCurrentRoomInfo!!.roomId.toString(),
                        uid
                )
    }

    override fun onDestroyPresenter() {
        super.onDestroyPresenter()
        // Clears the medal name in the shared room data when the presenter is torn down, so later
        // reads of roomData do not see this room's value.
        AvRoomDataManager.get().roomData.roomMedalName = null
    }

    /**
     * Both subscribe handlers are empty, so a success value is ignored and any error other than
     * PmRoomLimitException is swallowed without a view call.
     */
    fun judgeIsLimitEnter() {
        UserModel.get()
                .getUserInfo(AuthModel.get().currentUid)
                .flatMap { info: UserInfo ->
                    if (info.isParentMode()) {
                        // The limit info is requested only in parental mode; otherwise the
                        // parental-mode-not-enabled text goes to Single.just.
                        ChatRoomManager.getModel().limitRoomInfo
                    } else {
                        Single.just(VoiceApplication.instance.getString(R.string.parental_mode_is_not_enabled))
                    }
                }
                .doOnError { throwable ->
                    if (throwable is PmRoomLimitException) {
                        // Uses a safe call because the view may already be detached when the error
                        // arrives.
                        mvpView?.recoverRoomMinWhenPmLimit(throwable)
                    }
                }
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ }, { })
    }

    companion object
}
