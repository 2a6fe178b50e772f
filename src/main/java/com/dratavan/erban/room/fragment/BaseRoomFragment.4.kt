package com.dratavan.erban.room.fragment

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.my.onichat.R
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.erban.avroom.activity.RoomRankListActivity
import com.dratavan.erban.avroom.fragment.RoomTitleDialogFragment
import com.dratavan.erban.avroom.fragment.WebDialogFragment
import com.dratavan.erban.avroom.widget.GameModeMicroView
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.erban.avroom.widget.MicroView
import com.dratavan.erban.avroom.widget.SingleMicroView
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.decoration.widgets.EnterEffectView
import com.dratavan.erban.room.dialog.ReceivedGiftDialog
import com.dratavan.erban.room.dialog.RoomRewardCountdownDialog
import com.dratavan.erban.room.dialog.RoomTimeRewardDialog
import com.dratavan.erban.room.presenter.BaseRoomPresenter
import com.dratavan.erban.room.team_battle.dialog.TeamBattleSettingDialog
import com.dratavan.erban.room.view.RoomComboGiftView
import com.dratavan.erban.room.view.RoomView
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.erban.room.widget.MedalView
import com.dratavan.erban.room.widget.RoomBoxNotifyView
import com.dratavan.erban.room.widget.RoomLevelUpView
import com.dratavan.erban.room.widget.RoomNoticeDetailView
import com.dratavan.erban.room.widget.RoomRelationLevelUpView
import com.dratavan.erban.ui.gift.widget.AllServiceNotifyView
import com.dratavan.erban.ui.gift.widget.NobleBarrageView
import com.dratavan.erban.ui.widget.RoomShareDialog
import com.dratavan.erban.ui.widget.UserInfoDialog
import com.dratavan.erban.utils.KeyboardUtils
import com.dratavan.xchat_android_core.bean.RoomMicInfo
import com.dratavan.xchat_android_core.bean.RoomQueueInfo
import com.dratavan.xchat_android_core.game.bean.GameInfo
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo
import com.dratavan.xchat_android_core.room.bean.AllServiceInfo
import com.dratavan.xchat_android_core.room.bean.RoomBoxNotifyInfo
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.room.bean.RoomLevelUpInfo
import com.dratavan.xchat_android_core.room.bean.RoomRelationLevelUpInfo
import com.dratavan.xchat_android_core.room.event.RoomNobleBarrageInfo
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil
import com.dratavan.xchat_android_core.user.bean.UserInfo
import com.dratavan.xchat_android_core.utils.ActivityUtil
import com.dratavan.xchat_android_library.utils.ActivityStateUtils
import com.dratavan.xchat_android_library.utils.NumberParseUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import event.ActivityMessage
import kotlin.jvm.internal.Ref
import app.listener.IndexListener
import app.room.menu.GiftSendController
import app.room.menu.RoomMorePresenter
import com.zyyoona7.popup.EasyPopup
import app.userinfo.UserInfoMenu

/**
 * 房间核心页面
 */
open class BaseRoomFragment<V : RoomView, P : BaseRoomPresenter<V>> : BaseMvpFragment<V, P>(), RoomView, IndexListener, RoomShareDialog.RoomShareCallback, View.OnClickListener, RoomRewardCountdownDialog.RewardActionListener, RoomTimeRewardDialog.RoomTimeRewardListener, ComboCallback {

    private var animationPaused = false

    /**
     * 是否禁聊
     */
    private var banned = false


    /**
     * Created on first use and then reused for the life of the fragment.
     */
    private val receivedGiftDialog: ReceivedGiftDialog by lazy { ReceivedGiftDialog() }

    /** 定时奖励 */
    private val timeRewardDialog: RoomTimeRewardDialog by lazy { RoomTimeRewardDialog() }
    private val rewardCountdownDialog: RoomRewardCountdownDialog by lazy { RoomRewardCountdownDialog() }

    private var microView: MicroView? = null
    private var singleMicroView: SingleMicroView? = null
    private var gameModeMicroView: GameModeMicroView? = null
    private var messageView: MessageView? = null
    private var inputEdit: EditText? = null
    private var countView: TextView? = null
    private var nameText: TextView? = null
    private var giftIcon: ImageView? = null
    private var giftCountText: TextView? = null
    private var quickMsgList: RecyclerView? = null // 快捷语
    private var enterEffectView: EnterEffectView? = null // 进场特效
    private var medalView: MedalView? = null // 徽章
    private var boxNotifyView: RoomBoxNotifyView? = null // 开箱
    private var allServiceNotifyView: AllServiceNotifyView? = null
    private var nobleBarrageView: NobleBarrageView? = null // 贵族弹幕
    private var levelUpView: RoomLevelUpView? = null // 房间等级提升
    private var relationLevelUpView: RoomRelationLevelUpView? = null
    private var noticeDetailView: RoomNoticeDetailView? = null // 公告
    private var noticePopup: EasyPopup? = null
    private var webDialogFragment: WebDialogFragment? = null
    private var gameName: String? = null
    private var medalFragment: MedalFragment? = null
    private var teamBattleDialog: TeamBattleSettingDialog? = null
    private var inputLayout: RelativeLayout? = null
    private var activityPresenter: RoomMorePresenter? = null


    private var comboGiftView: RoomComboGiftView? = null
    private var comboGiftManager: GiftSendController? = null
    private val gameDialogTag: String = ""

    private fun onEmbraceUpMic(position: Int) {
        // The progress dialog is shown only while the activity is valid.
        if (ActivityStateUtils.isValid(baseActivity)) {
            (activity as BaseMvpActivity<*, *>?)!!.dialogManager.showProgressDialog(getString(R.string.embrace_on_mic), true)
        }
    }

    /**
     * 打开当前游戏的网页弹窗，先移除旧的弹窗
     */
    private fun showGameWebDialog() {
        // A null current game or a blank game URL falls through to the toast instead.
        if (AvRoomDataManager.get().currentGame != null
            && !AvRoomDataManager.get().currentGame.gameUrl.isBlank()
        ) {
            if (!ActivityUtil.isValidContext(activity as? AVRoomActivity)) {
                return
            }
            // The old dialog is dismissed and removed before a new one is shown, so only one game
            // web dialog stays in the fragment manager.
            if (webDialogFragment != null) {
                if (webDialogFragment?.isVisible == true) {
                    webDialogFragment?.dismiss()
                }
                webDialogFragment?.let {
                    // commitAllowingStateLoss lets the removal go through even after the activity
                    // state has been saved, where commit would throw.
                    parentFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                }
                webDialogFragment = null
            }
            webDialogFragment = WebDialogFragment.newInstance(AvRoomDataManager.get().currentGame.gameUrl)
            webDialogFragment?.setShowMode(2)
            // gameName is recorded only when a dialog is actually opened.
            gameName = AvRoomDataManager.get().currentGame.gameName
            webDialogFragment?.show(parentFragmentManager, gameDialogTag)
            return
        }
        ToastUtils2.show(getString(R.string.the_manager_has_not_start_the_game_call_him))
    }

    /**
     * 主播模式且房主不在麦上时弹出公告，否则显示房间介绍
     */
    private fun showRoomIntroduction() {
        // Without a room owner neither the notice nor the introduction is shown.
        val roomOwner = AvRoomDataManager.get().roomOwner ?: return
        if (roomOwner.isAnchor && AvRoomDataManager.get().isAnchorMode()
            && !AvRoomDataManager.get().isRoomOwnerOnMic()
        ) {
            if (noticeDetailView == null) {
                noticeDetailView = RoomNoticeDetailView(mContext)
            }
            // Any showing popup is dismissed before a new one is built. The single
            // noticeDetailView is reused as the content of every popup.
            if (noticePopup?.isShowing() == true) {
                noticePopup?.dismiss()
            }
            noticePopup = EasyPopup(context)
                .setContentView(noticeDetailView)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .apply()
            noticePopup?.showAsDropDown(giftIcon)
        } else {
            val currentRoom: RoomInfo? = AvRoomDataManager.get().currentRoom
            // With no current room nothing is shown.
            if (currentRoom != null) {
                RoomTitleDialogFragment.newInstance(currentRoom.roomDesc, currentRoom.introduction)
                    .show(requireActivity().supportFragmentManager, "roomTitle")
            }
        }
    }

    /**
     * 切换徽章面板的显示，首次调用时添加面板
     */
    private fun toggleMedalPanel() {
        // The first call only creates and adds the panel and shows the input area; the statistics
        // event is not sent for it.
        if (medalFragment == null) {
            medalFragment = MedalFragment().apply {
                setOnCloseListener { onMedalDismiss(this@BaseRoomFragment) }
            }
            if (medalFragment != null) {
                childFragmentManager.beginTransaction()
                    .add(R.id.fl_medal_container, medalFragment!!)
                    .commit()
            }
            inputLayout?.visibility = View.VISIBLE
            KeyboardUtils.hideKeyboard(context, inputEdit)
            return
        }
        // After that, the panel closes and the keyboard returns only when both the input area and
        // the panel are visible. Any other state opens the panel and hides the keyboard.
        if (inputLayout?.isShown == true && medalFragment?.isVisible == true) {
            medalFragment?.hidePanel()
            KeyboardUtils.showKeyboard(context, inputEdit)
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_FANS_BRAND_HOME)
            return
        }
        inputLayout?.visibility = View.VISIBLE
        medalFragment?.showPanel()
        KeyboardUtils.hideKeyboard(context, inputEdit)
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_FANS_BRAND_HOME)
    }

    private fun showTeamBattleSetting() {
        // A showing dialog is dismissed before a fresh one is created, so two settings dialogs are
        // never visible together.
        if (teamBattleDialog?.isShowing == true) {
            teamBattleDialog?.dismiss()
            teamBattleDialog = null
        }
        teamBattleDialog = TeamBattleSettingDialog(requireContext()).apply { show() }
    }

    private fun showUserInfoDialog(uid: String) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_information, "用户资料卡")
        val menuItems = UserInfoMenu.buildMenuItems(
            mContext, NumberParseUtils.parseLong(uid), !SuperAdminUtil.isSuperAdmin(),
            !SuperAdminUtil.isSuperAdmin(), true, true, comboGiftManager
        )
        // The uid string is parsed again here, so it must be numeric for the menu and the dialog
        // to target the right user.
        UserInfoDialog(mContext, NumberParseUtils.parseLong(uid), menuItems, true).show()
    }

    private fun showEnterEffect(info: UserInfo?) {
        // A null user gets no enter animation.
        if (info != null) {
            enterEffectView?.startEnterAnim(info.nick, info.userLevelVo, info.nobleInfo, info.dressInfo)
        }
    }

    private fun showMicUserInfo(position: Int) {
        val roomQueueInfo: RoomQueueInfo? = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position)
        // An empty mic position or one without a chat room member shows nothing.
        val member = roomQueueInfo?.mChatRoomMember ?: return
        val uid = member.userId.toString()
        if (TextUtils.isEmpty(uid)) {
            return
        }
        showUserInfoDialog(uid)
    }

    /**
     * 取出动画队列中的下一项并交给对应的通知控件播放
     */
    private fun playNextAnimation() {
        if (!animationPaused && ActivityUtil.isActivityAlive(context)) {
            // Reads the head of the queue without removing it. If paused or the activity is gone,
            // the item stays queued for a later call. A null head returns early, before anything
            // is polled.
            val animationQueue: Any = AvRoomDataManager.get().animationQueue ?: return
            // Each type is checked on its own. An item matching none of them is still polled below
            // and so dropped.
            if (animationQueue is RoomBoxNotifyInfo) {
                prepareNotifyView(boxNotifyView)
                boxNotifyView?.setData(animationQueue)
            }
            if (animationQueue is AllServiceInfo) {
                prepareNotifyView(allServiceNotifyView)
                allServiceNotifyView?.setNoticeData(animationQueue)
            }
            if (animationQueue is RoomNobleBarrageInfo) {
                prepareNotifyView(nobleBarrageView)
                nobleBarrageView?.setNobleBarrageData(animationQueue)
            }
            if (animationQueue is RoomLevelUpInfo) {
                prepareNotifyView(levelUpView)
                levelUpView?.setData(animationQueue)
            }
            if (animationQueue is RoomRelationLevelUpInfo) {
                prepareNotifyView(relationLevelUpView)
                relationLevelUpView?.setData(animationQueue)
            }
            // Polled only after the item is handed to its view, so each item is consumed exactly
            // once per call.
            AvRoomDataManager.get().pollAnimationQueue()
        }
    }

    private fun showComboGift(giftInfo: Any?) {
        if (giftInfo is GiftReceiveInfo) {
            // A single-receive gift is converted to the multi form so the combo view handles one
            // type.
            comboGiftView?.addComboGift(MultiGiftReceiveInfo.transform(giftInfo))
        }
        if (giftInfo is MultiGiftReceiveInfo) {
            comboGiftView?.addComboGift(giftInfo)
        }
    }

    companion object {

        private fun handleRoomRankClick(position: Int, fragment: BaseRoomFragment<*, *>) {
            when {
                // In a lover-matching room, position 7 opens the wait-for-mic dialog instead of
                // the rank list, and only if it is not already showing.
                AvRoomDataManager.get().currentRoom.isLoverMatchingRoom() && position == 7 -> {
                    if (!fragment.waitUpMicDialog.isShowing) {
                        fragment.waitUpMicDialog.show()
                    }
                }

                AvRoomDataManager.get().isBlindDateMode() -> fragment.joinRoom()
                // The rank list is opened only when a room owner is known. A missing context still
                // sends the statistics event.
                AvRoomDataManager.get().roomOwner != null -> {
                    fragment.context?.let { ctx ->
                        RoomRankListActivity.start(ctx, 2)
                    }
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_rank, "房间榜")
                }
            }
        }

        private fun dispatchMicAction(fragment: BaseRoomFragment<*, *>, position: Int) {
            fragment.mvpPresenter?.closeMicroPhone2(position)
        }

        private fun onMicOpenAction(fragment: BaseRoomFragment<*, *>, position: Int) {
            fragment.mvpPresenter?.lockMicroPhone2(position)
        }

        private fun onActivityBannerClick(fragment: BaseRoomFragment<*, *>, info: ActivityInfo, position: Int) {
            val message = ActivityMessage().setActivityInfo(info).setEvent(2)
            fragment.onRoomEventClickEvent(message)
        }

        /**
         * A null mic info counts as unmuted, so the click closes the mic.
         */
        private fun onMicMuteClick(info: RoomMicInfo?, fragment: BaseRoomFragment<*, *>, position: Int) {
            if (info != null && info.isMicMute) {
                fragment.mvpPresenter?.openMicroPhone2(position)
            } else {
                fragment.mvpPresenter?.closeMicroPhone2(position)
            }
        }

        private fun onChatSendClick(
            fragment: BaseRoomFragment<*, *>,
            lastClickTime: Ref.LongRef,
            showToast: Ref.BooleanRef,
            data: List<*>,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            if (fragment.banned) {
                fragment.toast(fragment.getString(R.string.you_are_banned))
                return
            }

            // Rejects a send within 2000 ms of the last successful one. With a last send at 10000
            // ms, a click at 11500 gives elapsed 1500 and is refused, while a click at 12000 goes
            // through. lastClickTime is only updated after a send, so banned or closed-screen
            // refusals never restart the window.
            val elapsed = System.currentTimeMillis() - lastClickTime.element
            if (elapsed < 2000L) {
                // The too-fast toast shows at most once while showToast stays true; this method
                // never resets the flag.
                if (!showToast.element) {
                    fragment.toast(fragment.getString(R.string.you_click_too_fast))
                    showToast.element = true
                }
                return
            }

            // A missing room info does not block sending; only a room with its screen closed does.
            val roomInfo: RoomInfo? = AvRoomDataManager.get().mCurrentRoomInfo
            roomInfo?.let {
                if (it.isCloseScreen) {
                    fragment.toast(fragment.getString(R.string.room_msg_had_closed))
                    return
                }
            }

            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_BOTTOM_SEND_NEWS)

            // The quick-message list must hold CharSequence items, or this cast throws.
            fragment.mvpPresenter?.sendTextMessage(data[position] as CharSequence)

            // Stamped after the presenter call, so the throttle measures from the last accepted
            // send.
            lastClickTime.element = System.currentTimeMillis()
        }

        /**
         * A null mic info counts as unlocked, so the click locks the position.
         */
        private fun onMicLockClick(info: RoomMicInfo?, fragment: BaseRoomFragment<*, *>, position: Int) {
            if (info != null && info.isMicLock) {
                fragment.mvpPresenter?.unLockMicroPhone2(position)
            } else {
                fragment.mvpPresenter?.lockMicroPhone2(position)
            }
        }

        private fun onCloseQuickMsgClick(closeView: ImageView, fragment: BaseRoomFragment<*, *>, view: View) {
            closeView.visibility = View.GONE
            fragment.quickMsgList?.visibility = View.GONE
            // The closed state is stored in AvRoomDataManager, not only on the views.
            AvRoomDataManager.get().setClosedQuickMsg(true)
        }

        private fun startGame(fragment: BaseRoomFragment<*, *>, gameInfo: GameInfo) {
            // The open dialog is dismissed before the presenter is told the current game is over.
            fragment.dialogManager?.dismissDialog()
            fragment.mvpPresenter?.notifyRoomPartyGameOver(
                AvRoomDataManager.get().currentGame.gameId,
                gameInfo
            )
        }

        private fun refreshPresenterData(fragment: BaseRoomFragment<*, *>) {
            fragment.mvpPresenter?.loadRoomInfo()
        }

        /**
         * Closing from inside the panel also hides the input area and refreshes the activity
         * presenter.
         */
        private fun onMedalDismiss(fragment: BaseRoomFragment<*, *>) {
            fragment.medalFragment?.hidePanel()
            fragment.inputLayout?.visibility = View.GONE
            fragment.activityPresenter?.refresh()
        }

        private fun onConfirmClick(fragment: BaseRoomFragment<*, *>) {
            fragment.mvpPresenter?.handleConfirm()
        }
    }
}
