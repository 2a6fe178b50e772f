package com.dratavan.erban.room.fragment

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.my.onichat.R
import com.solnobex.android.asmr.app.VoiceApplication
import com.dratavan.erban.avroom.fragment.WebDialogFragment
import com.dratavan.erban.avroom.relationship.dialog.ReceiveCoupleCardDialog
import com.dratavan.erban.avroom.relationship.dialog.ReceiveRelationshipCardDialog
import com.dratavan.erban.avroom.widget.BottomView
import com.dratavan.erban.avroom.widget.GameModeMicroView
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.erban.avroom.widget.SingleMicroView
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.home.adapter.RoomActAdapter
import com.dratavan.erban.room.dialog.RoomRewardCountdownDialog
import com.dratavan.erban.room.dialog.RoomTimeRewardDialog
import com.dratavan.erban.room.game.dialog.RoomGameWebDialogFragment
import com.dratavan.erban.room.pk.widget.PKTopView
import com.dratavan.erban.room.pk.widget.PkModeView
import com.dratavan.erban.room.pk.widget.PkOngoingView
import com.dratavan.erban.room.presenter.BaseRoomPresenter
import com.dratavan.erban.room.team_battle.widget.TeamBattleView
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.erban.room.view.RoomView
import com.dratavan.erban.room.widget.RoomAttentionDialog
import com.dratavan.erban.room.widget.RoomNobleTextLayout
import com.dratavan.erban.ui.gift.widget.AllServiceNotifyView
import com.dratavan.erban.ui.im.ImJumpHelper
import com.dratavan.erban.ui.widget.RoomShareDialog
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.game.event.PlayRoomPartyGameEvent
import com.dratavan.xchat_android_core.game.event.WatChRoomPartyGameEvent
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo
import com.dratavan.xchat_android_core.room.attachment.RefreshHourRankEvent
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.room.blind_date_room.event.QueuingChangedEvent
import com.dratavan.xchat_android_core.room.event.AllServiceNotificationEvent
import com.dratavan.xchat_android_core.room.event.RoomBanTextEvent
import com.dratavan.xchat_android_core.room.event.RoomBarrageEvent
import com.dratavan.xchat_android_core.room.event.RoomBoxNotifyEvent
import com.dratavan.xchat_android_core.room.event.RoomCardUpgradeEvent
import com.dratavan.xchat_android_core.room.event.RoomLevelUpEvent
import com.dratavan.xchat_android_core.room.event.RoomMicChangedEvent
import com.dratavan.xchat_android_core.room.event.RoomNobleBarrageInfo
import com.dratavan.xchat_android_core.room.event.RoomRelationLevelUpEvent
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_core.room.pk.event.PkDataUpdateEvent
import com.dratavan.xchat_android_core.room.pk.event.PkTimeFinishEvent
import com.dratavan.xchat_android_core.room.pk.model.PkModel
import com.dratavan.xchat_android_core.room.relationship.event.ReceiveRelationshipCardEvent
import com.dratavan.xchat_android_core.room.team_battle.model.TeamBattleModel
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil
import com.dratavan.xchat_android_library.utils.DateUtils
import com.youth.banner.Banner
import app.listener.IndexListener
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import redbag.RedBagSettlementEvent
import event.ActivityMessage

/**
 *
 * 描述: 语音房间基装载类
 */
open class BaseRoomFragment<V : RoomView?, P : BaseRoomPresenter<V>?> :
    BaseMvpFragment<V, P?>(), RoomView, IndexListener, RoomShareDialog.ShareListener,
    View.OnClickListener, RoomRewardCountdownDialog.CountdownListener,
    RoomTimeRewardDialog.RewardListener, ComboCallback {
    private var musicPlayerStub: ViewStub? = null
    private var webDialogFragment: WebDialogFragment? = null

    private var gameModeMicroView: GameModeMicroView? = null

    private var bottomView: BottomView? = null // 底部
    private var activityBanner: Banner<ActivityInfo, RoomActAdapter>? = null

    private var pkModeView: PkModeView? = null

    private var pkBackgroundView: View? = null // pk view
    private var pkTopView: PKTopView? = null // pk view
    private var pkOngoingView: PkOngoingView? = null // pk view

    private var teamBattleView: TeamBattleView? = null

    private var messageView: MessageView? = null // 消息
    private var countView: TextView? = null
    private var singleMicroView: SingleMicroView? = null

    private var gameName: String? = null

    private val gameDialogTag: String
    private var extraView: TextView? = null // 角标

    private var pendingFlag: Boolean = false
    private var attentionDialog: RoomAttentionDialog? = null

    private var nobleTextLayout: RoomNobleTextLayout? = null

    private var allServiceNotifyView: AllServiceNotifyView? = null
    private var hasInitRoom: Boolean = false

    companion object

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPkDataUpdateEvent(event: PkDataUpdateEvent) {
        val data = event.data

        // The end state is checked first. A state that is neither end nor start leaves the PK
        // views as they are.
        if (data.roomVO.isEndType) {
            pkOngoingView?.hide()
            pkTopView?.hide()
            pkBackgroundView?.visibility = View.GONE
        } else  if (data.roomVO.isStartType) {
            pkTopView?.show2()
            pkBackgroundView?.visibility = View.VISIBLE
            pkOngoingView?.show2()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPkTimeFinishEvent(event: PkTimeFinishEvent) {
        // When the timer finishes, all PK overlays are hidden no matter what the last PK data
        // said.
        pkOngoingView?.hide()
        pkTopView?.hide()
        pkBackgroundView?.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQueuingChangedEvent(event: QueuingChangedEvent) {
        val isRoomManager = AvRoomDataManager.get().isManager
        val micPosition = AvRoomDataManager.get()
            .getMicPosition(AuthModel.get().currentUid)
        // The badge shows only for a non-empty queue in blind-date mode, never for a super admin,
        // and only to users who are off the mic (position -1 or below) or who manage the room.
        // Otherwise the text is cleared and the view hidden, so no old count lingers.
        if (event.queueCount > 0 && AvRoomDataManager.get().isBlindDateMode && !SuperAdminUtil.isSuperAdmin() && (micPosition <= -1 || isRoomManager)) {
            extraView?.visibility = View.VISIBLE
            extraView?.text = event.queueCount.toString()
        } else {
            extraView?.text = ""
            extraView?.visibility = View.GONE
        }


        val info: RoomInfo? = AvRoomDataManager.get().mCurrentRoomInfo
        if (info != null) {
            val isLoversRoom: Boolean = info.isLoverMatchingRoom

            if (event.queueCount > 0) {
                // The task entry is shown before the count is set. A zero count only hides the
                // number and leaves the entry as it was.
                bottomView?.showTaskEntry()

                bottomView?.setWaitMicNum(event.queueCount)
            } else {
                bottomView?.hideWaitMicNum()
            }
            // Runs for both a positive and a zero count, so the wait dialog also updates when the
            // queue empties. It is skipped when there is no current room info.
            getWaitUpMicDialog().refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHourRankEvent(event: RefreshHourRankEvent) {
        showRoomRank(event.info)
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        refreshMicLayout()
        // A pending temp room is pushed into the room data on every resume.
        if (AvRoomDataManager.get().getTempRoom() != null) {
            Logger.d(TAG, "tempRoom: " + AvRoomDataManager.get().getTempRoom())
            AvRoomDataManager.get().getRoomData().updateValue(AvRoomDataManager.get().getTempRoom())
        }

        // The gift value visibility is refreshed on resume only while in a room, and only when
        // hasInitRoom differs from isShowGiftValue.
        if (AvRoomDataManager.get().isInRoom() && hasInitRoom != AvRoomDataManager.get()
                .isShowGiftValue()
        ) {
            refreshGiftValueVisibility(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveNobleAllServiceNotificationEvent(event: AllServiceNotificationEvent) {
        // Like the other animation events, this one is appended to the shared queue before it is
        // processed, so animations play in arrival order.
        AvRoomDataManager.get().addAnimationQueue(event.allServiceInfo)
        processAnimationQueue()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivePartyGameEventFromPublicScreen(event: WatChRoomPartyGameEvent) {
        // Outside entertainment mode the event is dropped without any toast.
        if (!AvRoomDataManager.get().isEntertainmentMode) return

        val currentGame = AvRoomDataManager.get().currentGame
        // A matching game id with no active game or a blank URL does nothing. The "game over"
        // toast appears only when there is no current game, the id is blank, or the ids differ.
        if (currentGame != null && !event.gameId.isBlank() && currentGame.gameId == event.gameId) {
            if (currentGame.isInGame && !event.gameUrl.isBlank()) {
                // 先移除已显示的游戏窗口
                webDialogFragment?.let { webDialog ->
                    parentFragmentManager.beginTransaction()
                        .remove(webDialog)
                        .commitAllowingStateLoss()
                    webDialogFragment = null
                }
                webDialogFragment = WebDialogFragment.newGameInstance(event.gameUrl)
                webDialogFragment?.setCloseMode(2)
                webDialogFragment?.show(parentFragmentManager, gameDialogTag)
                gameName = event.gameName
                updateGameVisibility(true)
            }
        } else {
            toast(R.string.toast_game_is_over)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveRoomLevelUpEvent(event: RoomLevelUpEvent) {
        AvRoomDataManager.get().addAnimationQueue(event.roomLevelUpInfo)

        processAnimationQueue()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveRoomRedBagSettlementEvent(event: RedBagSettlementEvent) {
        // Only the first result for the current user is toasted. The loop stops there even if more
        // entries share the uid.
        for (result in event.result.userResult) {
            val (message, uid) = result
            if (uid == AuthModel.get().currentUid) {
                toast(message)
                break
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveRoomRelationLevelUpEvent(event: RoomRelationLevelUpEvent) {
        AvRoomDataManager.get().addAnimationQueue(event.data)

        processAnimationQueue()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCoupleCardEvent(event: ReceiveRelationshipCardEvent) {
        // relationType 1 gets the couple card dialog. Every other type falls back to the general
        // relationship card dialog.
        if (event.result.relationType == 1) {
            ReceiveCoupleCardDialog(context, event.result).show()
        } else {
            ReceiveRelationshipCardDialog(mContext, event.result).show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveNobleBarrageEvent(event: RoomBarrageEvent) {
        val info = RoomNobleBarrageInfo()
        info.url = event.url
        info.nobleIco = event.nobleIco
        info.nick = event.nick
        info.content = event.content
        info.startColor = event.startColor
        info.endColor = event.endColor
        AvRoomDataManager.get().addAnimationQueue(info)

        processAnimationQueue()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomCardUpgradeEvent(event: RoomCardUpgradeEvent) {
        AvRoomDataManager.get().addAnimationQueue(event.info)
        processAnimationQueue()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomBanTextEvent(event: RoomBanTextEvent) {
        // Only the muted user sees the dialog. The end time is formatted to the second.
        if (event.banTextInfo.targetUid == AuthModel.get().currentUid) {
            getDialogManager()?.showCommonDialog(
                getString(
                    R.string.you_are_banned_and_will_unban_at,
                    DateUtils.format(
                        event.banTextInfo.muteEndTime,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                ), getString(R.string.label_common_close)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomBoxNotifyEvent(event: RoomBoxNotifyEvent) {
        AvRoomDataManager.get().addAnimationQueue(event.data)
        processAnimationQueue()
    }

    /**
     * 活动入口点击
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEventClickEvent(event: ActivityMessage) {
        // The entrance click is counted before the null check, so it is recorded even when the
        // message has no activity info.
        if (event.type == 2) {
            StatisticManager.Instance().onEvent(
                StatisticsProtocol.Event.event_entrance_to_activity,
                "点击房间活动入口的总次数"
            )
        }
        val act: ActivityInfo? = event.activityInfo
        if (act == null) return

        // The click is logged for every activity that has info, before dispatching on skipType.
        ChatRoomManager.getModel().activityClickLog("2", act.actId).subscribe()
        when (act.skipType) {
            2 -> if (act.isDialogWeb) {
                WebDialogFragment.newInstanceForActivities(
                    act,
                    (activityBanner?.adapter as RoomActAdapter).data
                ).show(parentFragmentManager)
            } else if (act.isFirstCharge) {
                mvpPresenter!!.showFirstChargeDialog()
            } else {
                ImJumpHelper.jumpByType(mContext, act.skipType, act.skipUrl.toString())
            }

            79 -> {
                val dlg = RoomGameWebDialogFragment.newInstance(act)
                dlg.showIn(parentFragmentManager)
            }

            // These checks run in order. A room with a non-blank password blocks first, then a
            // running room PK, and only then is the team battle state consulted.
            75 -> {
                if (AvRoomDataManager.get().getCurrentRoom().roomPwd != null &&
                    !AvRoomDataManager.get().getCurrentRoom().roomPwd.isBlank()
                ) {
                    VoiceApplication.showToast(getString(R.string.can_start_pk_with_private_room))
                    return
                }
                val pkDataInfo = PkModel.getPkDataInfo()
                if (pkDataInfo != null && pkDataInfo.isPkStart) {
                    VoiceApplication.showToast(getString(R.string.it_is_room_pk_now))
                    return
                }
                if (!TeamBattleModel.isBattle()) {
                    showTeamBattleSettingDialog()
                } else {
                    //正在大乱斗
                    VoiceApplication.showToast(getString(R.string.it_is_team_pk_now))
                }
            }

            76 -> {
                // This re-posts an event that onRoomPartyGameItemClickEvent in this class
                // receives. The game therefore goes through the same mode, manager and game-id
                // checks as a direct click.
                EventBus.getDefault().post(
                    PlayRoomPartyGameEvent()
                        .setGameId(act.gameId.toString())
                        .setGameName(act.actName.toString())
                )
            }

            74 -> {
                // The PK mode view is always shown. The PK overlays are then synced to whether a
                // PK is already running.
                pkModeView?.show2()
                val pkDataInfo = PkModel.getPkDataInfo()
                if (pkDataInfo != null && pkDataInfo.isPkStart) {
                    pkTopView?.show2()
                    pkBackgroundView?.visibility = View.VISIBLE
                    pkOngoingView?.show2()
                } else {
                    pkTopView?.hide()
                    pkBackgroundView?.visibility = View.GONE
                    pkOngoingView?.hide()
                }

            }

            else -> ImJumpHelper.jumpByType(mContext, act.skipType, act.skipUrl.toString())
        }
        // Applied only after a successful dispatch. A missing activity or an early return in the
        // team-battle branch leaves the extra view unchanged.
        event.extraViewVisible?.let {
            bottomView?.setExtraViewVisible(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    fun onRoomMicChangedEvent(event: RoomMicChangedEvent) {
        val beforeRoomInfo = event.beforeRoomInfo
        val afterRoomInfo = event.afterRoomInfo
        // The presenter hears about every mic change. Permission is requested only when the new
        // room is in anchor or entertainment mode.
        mvpPresenter?.onRoomMicChanged(beforeRoomInfo, afterRoomInfo)
        if (afterRoomInfo.isAnchorMode || afterRoomInfo.isEntertainmentMode) {
            // 获得录音权限后再通知presenter
            checkPermission("android.permission.RECORD_AUDIO").subscribe { granted ->
                if (granted) {
                    // A denied permission triggers nothing, so the presenter is only told once
                    // access is granted.
                    mvpPresenter?.onAudioPermissionGranted()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomPartyGameItemClickEvent(event: PlayRoomPartyGameEvent) {
        if (!AvRoomDataManager.get().isEntertainmentMode) return

        // Only managers may start a party game. A manager with a blank game id is asked to retry,
        // and anyone else is told to contact a manager.
        if (AvRoomDataManager.get().isManager) {
            if (!event.gameId.isBlank()) {
                mvpPresenter?.startPartyGame(event)
            } else {
                toast(R.string.toast_try_it_again_later_pls)
            }
        } else {
            toast(R.string.toast_contact_manager_to_open_h5_game)
        }
    }

}
