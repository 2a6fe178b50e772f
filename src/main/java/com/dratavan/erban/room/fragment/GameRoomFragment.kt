/*
 * Room screen for game mode. It shows the game room when the shared room data is in game mode, and
 * otherwise posts a mode-change event. It drives a fast-match waiting banner from
 * GameFastMatchCountDownEvent on the main thread. hasRemoteUser, set from enter-room effects,
 * decides how a zero countdown ends, and fastMatchDismissed makes later events no-ops once the
 * banner is closed. The last send-button event decides whether sendMessage posts a game answer or
 * a normal chat message. enterRoom starts the fast-match count for non-anchor users.
 */
package com.dratavan.erban.room.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.FragmentGameRoomBinding
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.room.helper.GameWebViewHelper
import com.dratavan.erban.room.view.RoomView
import com.dratavan.erban.room.presenter.GameRoomPresenter
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.event.RoomModeChangedEvent
import com.dratavan.xchat_android_core.room.event.SendMsgBtnClickEvent
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.UserInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import od.GameAnswerEvent
import od.GameFastMatchCountDownEvent
import od.GameFastMatchStartEvent
import org.greenrobot.eventbus.ThreadMode

@CreatePresenter(GameRoomPresenter::class)
class GameRoomFragment : BaseRoomFragment<RoomView, GameRoomPresenter>() {

    companion object {
        /**
         * Runs 1500 ms after the zero-countdown message appears. It marks the banner dismissed,
         * hides it and clears the shared fast-match result.
         */
        private fun hideFastMatchResultDelayed(fragment: GameRoomFragment) {
            fragment.fastMatchDismissed = true
            fragment.gameBinding.waitingForMatchLayout.visibility = View.GONE
            AvRoomDataManager.get().gameFastMatchResult = null
        }

        /**
         * Close-button handler with the same effect as the delayed hide, letting the user close
         * the banner at any moment.
         */
        private fun onFastMatchResultClick(fragment: GameRoomFragment, view: View) {
            fragment.fastMatchDismissed = true
            fragment.gameBinding.waitingForMatchLayout.visibility = View.GONE
            AvRoomDataManager.get().gameFastMatchResult = null
        }
    }

    /**
     * Once true, the countdown handler returns at once; nothing in this class sets it back to
     * false.
     */
    private var fastMatchDismissed = false
    /**
     * Becomes true when any user other than the logged-in one enters, and stays true.
     */
    private var hasRemoteUser = false
    private lateinit var gameBinding: FragmentGameRoomBinding
    /**
     * Holds the latest send-button event; its isGameAnswer flag routes sendMessage.
     */
    private var lastSendMsgEvent = SendMsgBtnClickEvent()

    override fun exitRoom() {
        EventBus.getDefault().post(GameFastMatchStartEvent())
        super.exitRoom()
    }

    override fun sendMessage() {
        if (lastSendMsgEvent.isGameAnswer()) {
            // In answer mode the input text is posted as a GameAnswerEvent instead of being sent
            // as chat. The input is then cleared and the input layout is clicked.
            EventBus.getDefault().post(GameAnswerEvent().withAnswer(getMessageInput()?.text.toString()))
            getMessageInput()?.setText("")
            getInputLayout()?.performClick()
        } else {
            super.sendMessage()
        }
    }

    override fun displayRoom() {
        if (AvRoomDataManager.get().isGameMode) {
            showGameRoom()
        } else {
            EventBus.getDefault().post(RoomModeChangedEvent().setRoomUid(AvRoomDataManager.get().roomUid))
        }
    }

    override fun addEnterRoomEffect(userInfo: UserInfo?) {
        super.addEnterRoomEffect(userInfo)
        if (userInfo == null) return
        // Only the first remote user flips the flag. The base effect runs before this check, even
        // for a null user.
        if (!hasRemoteUser && !UserModel.get().isMyself(userInfo.uid)) {
            hasRemoteUser = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        gameBinding = FragmentGameRoomBinding.inflate(layoutInflater)
        initViews(gameBinding.root)
        ButterKnife.bind(this, gameBinding.root)
        gameBinding.closeImage.setOnClickListener { v -> onFastMatchResultClick(this, v) }
        return gameBinding.root
    }

    /**
     * Example: remaining 5 shows the banner with 5 formatted into the countdown string. -1 closes
     * the banner. 0 either closes it or shows a final message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameFastMatchCountDownTimerEvent(event: GameFastMatchCountDownEvent) {
        if (fastMatchDismissed) return
        if (event.remaining == -1) {
            gameBinding.waitingForMatchLayout.visibility = View.GONE
            AvRoomDataManager.get().gameFastMatchResult = null
            fastMatchDismissed = true
        } else if (event.remaining == 0) {
            // If a remote user has already entered, zero just closes the banner. Otherwise a
            // message is shown and hidden 1500 ms later.
            if (hasRemoteUser) {
                gameBinding.waitingForMatchLayout.visibility = View.GONE
                fastMatchDismissed = true
                AvRoomDataManager.get().gameFastMatchResult = null
            } else {
                gameBinding.waitingForMatchLayout.visibility = View.VISIBLE
                gameBinding.waitingForMatchText.text = AppContextHolder.get().getString(R.string.md5_6e666d30d98d6a12131ddf92fe70ed73)
                gameBinding.waitingForMatchLayout.postDelayed(
                    { hideFastMatchResultDelayed(this) }, 1500)
            }
        } else {
            gameBinding.waitingForMatchLayout.visibility = View.VISIBLE
            gameBinding.waitingForMatchText.text = AppContextHolder.get().getString(R.string.md5_f0b92ec18adda9fd2a1eccea2a245914, event.remaining)
        }
    }

    override fun onSendMsgBtnClickEvent(event: SendMsgBtnClickEvent) {
        // Stored before the base handler runs, so sendMessage sees the current event's answer
        // flag.
        lastSendMsgEvent = event
        super.onSendMsgBtnClickEvent(event)
    }

    override fun enterRoom() {
        super.enterRoom()
        val my = UserModel.get().getCacheLoginUserInfo()
        // A null cached user, an anchor or a union anchor skips the fast-match count.
        if (my != null && !my.isAnchorOrUnionAnchor()) {
            GameWebViewHelper.startFastMatchCounting()
        }
    }
}
