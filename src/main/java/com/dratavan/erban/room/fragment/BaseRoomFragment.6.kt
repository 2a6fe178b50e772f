package com.dratavan.erban.room.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.listener.IndexListener
import com.my.onichat.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGADrawable
import com.dratavan.erban.avroom.fragment.WebDialogFragment
import com.dratavan.erban.avroom.widget.BottomView
import com.dratavan.erban.avroom.widget.GameModeMicroView
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.erban.avroom.widget.SingleMicroView
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.home.widget.HeadWearView
import com.dratavan.erban.room.dialog.RoomRewardCountdownDialog
import com.dratavan.erban.room.dialog.RoomTimeRewardDialog
import com.dratavan.erban.room.dialog.WaitUpMicDialog
import com.dratavan.erban.room.game.model.RoomGameModel
import com.dratavan.erban.room.presenter.BaseRoomPresenter
import com.dratavan.erban.room.team_battle.widget.TeamBattleView
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.erban.room.view.RoomComboGiftView
import com.dratavan.erban.room.view.RoomView
import com.dratavan.erban.room.widget.RoomAttentionDialog
import com.dratavan.erban.room.widget.RoomNobleTextLayout
import com.dratavan.erban.room.widget.task.RoomDailyTaskListDialog
import com.dratavan.erban.ui.gift.widget.AllServiceNotifyView
import com.dratavan.erban.ui.widget.RoomShareDialog
import com.dratavan.tutu.music.widget.MusicPlayerView
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.game.bean.GameInfo
import com.dratavan.xchat_android_core.game.event.PlayRoomPartyGameEvent
import com.dratavan.xchat_android_core.gift.GiftModel
import com.dratavan.xchat_android_core.gift.bean.ReceivedGiftHistory
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo
import com.dratavan.xchat_android_core.room.bean.LiveTask
import com.dratavan.xchat_android_core.room.bean.RoomRankInfo
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_library.utils.CollectionUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import logging.Logger

open class BaseRoomFragment<V : RoomView, P : BaseRoomPresenter<V>> : BaseMvpFragment<V, P>(), RoomView, IndexListener,
        RoomShareDialog.RoomShareCallback, View.OnClickListener, RoomRewardCountdownDialog.RewardActionListener,
        RoomTimeRewardDialog.RoomTimeRewardListener, ComboCallback {
    private var iconImageView: ImageView? = null
    private var coupleMatchIcon: ImageView? = null
    private var viewStub: ViewStub? = null
    private var webDialogFragment: WebDialogFragment? = null
    private var singleMicroView: SingleMicroView? = null
    private var badgeImageView: ImageView? = null
    private var svgaImageView: SVGAImageView? = null
    private var infoTextView: TextView? = null
    private var headWearView: HeadWearView? = null
    private var tipTextView: TextView? = null
    private var messageView: MessageView? = null
    private var musicPlayerView: MusicPlayerView? = null
    private var gameModeMicroView: GameModeMicroView? = null
    private var allServiceNotifyView: AllServiceNotifyView? = null
    private var roomNobleTextLayout: RoomNobleTextLayout? = null
    private var countDownTimer: CountDownTimer? = null
    private var svgaLoader: SVGADrawable? = null
    private var labelTextView: TextView? = null
    private var currentIndex: Int = -1

    private var dailyTaskDialog: RoomDailyTaskListDialog? = null

    private var extraView: TextView? = null
    private var nameText: TextView? = null
    private var newMsgTextView: TextView? = null
    private var pkBackgroundView: View? = null
    /**
     * The wait dialog is created on the first getWaitUpMicDialog call and reused after that.
     */
    private val waitUpMicDialog: Lazy<WaitUpMicDialog> = lazy { WaitUpMicDialog() }

    private var attentionDialog: RoomAttentionDialog? = null

    private var flipperAnnouncement: ViewFlipper? = null
    private var countdownView: TextView? = null
    private var hintView: TextView? = null

    private var gameName: String? = null

    companion object

    private var comboGiftView: RoomComboGiftView? = null

    override fun showRoomRank(info: RoomRankInfo?) {
        val isBlindDateMode = AvRoomDataManager.get().isBlindDateMode
        // In blind-date or game mode the rank texts are left untouched and only the flipper is
        // hidden.
        if (isBlindDateMode || AvRoomDataManager.get().isGameMode) {
            flipperAnnouncement?.visibility = View.GONE
        } else {
            flipperAnnouncement?.visibility = View.VISIBLE
            // A null info falls through to the else branch.
            when (info?.ranking) {
                // Ranking 0 shows only the plain hour-rank label with the generic icon, without a
                // rank number or gap.
                0 -> {
                    countdownView?.text = getString(R.string.hour_rank)
                    hintView?.text = getString(R.string.hour_rank)
                    countdownView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_other, 0, 0, 0)
                    hintView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_other, 0, 0, 0)
                }

                1 -> {
                    countdownView?.text = getString(R.string.hour_Ranking_number, info.ranking)
                    // First place uses its own hint text. Ranks 2, 3 and above use the gap-to-next
                    // text.
                    hintView?.text = getString(R.string.text_hour_rank_first, info.diff)
                    countdownView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_one, 0, 0, 0)
                    hintView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_one, 0, 0, 0)
                }

                2 -> {
                    countdownView?.text = getString(R.string.hour_Ranking_number, info.ranking)
                    hintView?.text = getString(R.string.text_hour_rank_diff, info.diff)
                    countdownView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_two, 0, 0, 0)
                    hintView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_two, 0, 0, 0)
                }

                3 -> {
                    countdownView?.text = getString(R.string.hour_Ranking_number, info.ranking)
                    hintView?.text = getString(R.string.text_hour_rank_diff, info.diff)
                    countdownView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_three, 0, 0, 0)
                    hintView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_three, 0, 0, 0)
                }

                else -> {
                    countdownView?.text = getString(R.string.hour_Ranking_number, info?.ranking)
                    hintView?.text = getString(R.string.text_hour_rank_diff, info?.diff)
                    countdownView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_other, 0, 0, 0)
                    hintView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_other, 0, 0, 0)
                }
            }
        }
        val isFirstRank = info?.ranking == 0
        // Flipping runs only when the ranking is not 0 and the flipper is visible or absent. A
        // null info gives a null ranking, so it is not treated as rank 0. In blind-date or game
        // mode the flipper was just set to GONE, so it stops flipping.
        if (!isFirstRank && (flipperAnnouncement == null || flipperAnnouncement!!.visibility == View.VISIBLE)) {
            flipperAnnouncement?.startFlipping()
        } else {
            flipperAnnouncement?.stopFlipping()
        }
    }

    private val lazyDelegate = lazy { Any() }
    override fun onReceiveRewardClick() {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_BOTTOM_RECEIVE_REWARD)

        // With no cached login user the method returns silently. Hosts, union hosts, super admins
        // and room managers get a toast instead, and the non-local return leaves the whole method.
        UserModel.get().cacheLoginUserInfo?.let {
            if (it.isAnchorOrUnionAnchor || it.isSuperAdmin || AvRoomDataManager.get().isManager) {
                ToastUtils2.show(getString(R.string.it_is_for_normal_user_not_the_host_in_this_play))
                return
            }
        } ?: return
        AvRoomDataManager.get().roomTimeInfo?.let {
            val roomUid = AvRoomDataManager.get().roomUid
            val timeLeft = it.locationTime
            val locationItemList = it.locationList
            // A claim is sent only when the room uid is positive, the countdown has reached zero
            // or below, the location list is non-empty, and the task at locationTaskListPosition
            // is not yet received. The task id sent is always the one from the first location
            // item.
            if (roomUid > 0 && timeLeft <= 0 && !locationItemList.isNullOrEmpty()
                    && !it.taskList[it.locationTaskListPosition].receiveStatus) {
                mvpPresenter?.loadRoomTimeTaskReach(AvRoomDataManager.get().roomUid, it.locationList!![0].taskId)
            }
        }
    }




    fun getTeamBattleView(): TeamBattleView? {
        return teamBattleView
    }

    private var teamBattleView: TeamBattleView? = null


    open fun refreshMicLayout() {
        // This does nothing when no room info is loaded.
        AvRoomDataManager.get().mCurrentRoomInfo?.let {
            syncGiftEffectFlag()
            updateBottomMicState()
            refreshMicViews()
            coupleMatchIcon?.visibility = if (it.isLoverMatchingRoom) View.VISIBLE else View.GONE
            // The couple-match icon is updated from the current user's own mic position.
            updateCoupleMatchIcon(AvRoomDataManager.get().getMicPosition(AuthModel.get().currentUid))
        }
    }

    fun getRankTextView(): TextView? {
        return extraView
    }

    @SuppressLint("CheckResult")
    override fun toUpMicroPhone(micPosition: Int, currentUid: String?) {
        checkPermission(Manifest.permission.RECORD_AUDIO).subscribe({ aBoolean ->
            if (aBoolean!!) {
                // Even with the permission granted, a user waiting in the queue must cancel the
                // queue before going up to a mic.
                if (AvRoomDataManager.get().myIsInQueue) {
                    ToastUtils2.show(getString(R.string.you_need_cancel_queue_to_up_mic))
                } else {
                    mvpPresenter?.upMicOrShowGiftValue(micPosition, currentUid)
                }
            } else {
                toast(getString(R.string.please_try_after_grant_the_mic_permission))
            }
        }, { throwable ->
            Logger.e(getLogTag(this), "toUpMicroPhone failed: ${throwable?.message}")
            toast(getString(R.string.occur_error_please_try_later))
        })
    }

    fun getSubTitleTextView(): TextView? {
        return nameText
    }

    override fun showActivityList(list: List<ActivityInfo?>?) {
        if (!list.isNullOrEmpty()) {
            // The extra view shows only when there are more activities than
            // RoomGameModel.savedGameIdCount. For example, with a count of 2, three activities
            // show it and two hide it. A null or empty list always hides it.
            bottomView?.setExtraViewVisible(list.size > RoomGameModel.savedGameIdCount)
        } else {
            bottomView?.setExtraViewVisible(false)
        }
    }


    fun getTitleTextView(): TextView? {
        return newMsgTextView
    }

    fun getComboGiftView(): RoomComboGiftView? {
        return comboGiftView
    }


    override fun hideActivityEntry() {
        // Any showing dialog is dismissed before the field is replaced, so no older instance stays
        // on screen unreferenced.
        attentionDialog?.takeIf { it.isShowing }?.dismiss()

        attentionDialog = RoomAttentionDialog(requireContext())
        attentionDialog!!.show()
    }

    override fun showRoomMenu() {
        ToastUtils2.show(getString(R.string.get_successfully))
        // After a successful claim, both reward dialogs are closed if they are showing.
        if (getRewardCountdownDialog().isShowing) {
            getRewardCountdownDialog().dismiss()
        }
        if (getTimeRewardDialog().isShowing) {
            getTimeRewardDialog().dismiss()
        }
    }

    fun getRankView(): View? {
        return pkBackgroundView
    }

    fun getWaitUpMicDialog(): WaitUpMicDialog {
        return waitUpMicDialog.value
    }

    open fun initData() {
        refreshGiftValueVisibility(true)
        GiftModel.get()
                .refreshGiftList(AvRoomDataManager.get().roomUid.toString())
                .subscribe()

        // Gift info lists are requested for types 2, 3 and 5.
        GiftModel.get().requestGiftInfoList(2).subscribe()
        GiftModel.get().requestGiftInfoList(3).subscribe()
        GiftModel.get().requestGiftInfoList(5).subscribe()
        updateHint()
        mvpPresenter?.startRoomTimers()
        (GiftModel.get().receivedGiftHistory as LiveData<List<ReceivedGiftHistory>?>)
                .observe(this, Observer rl@{
                    if (CollectionUtils.isEmpty(it)) {
                        return@rl
                    } else {
                        showGiftInfo(it!![0])
                    }
                })
        mvpPresenter?.getRoomConfig(AvRoomDataManager.get().roomUid)
        mvpPresenter?.loadRoomQuickMsg2()
        mvpPresenter?.loadPkData()
        mvpPresenter?.checkBlindDateQueue()
    }

    override fun showRoomNotice(notice: String?) {
        // The notice opens in the parent fragment manager as a full-screen web dialog. The back
        // key is disabled while isCancelable stays true.
        WebDialogFragment.newInstanceFromUrlWithFlags(notice, false, false, false)
                .setFullScreen(true)
                .setBackKeyEnabled(false)
                .apply {
                    isCancelable = true
                }
                .showIn(parentFragmentManager)
    }

    override fun showGameInfo(gameInfo: GameInfo) {
        if (webDialogFragment != null) {
            // The old web dialog is removed with commitAllowingStateLoss so this still runs after
            // state is saved. The reference is cleared so the dialog is not removed twice.
            childFragmentManager.beginTransaction().remove(webDialogFragment!!).commitAllowingStateLoss()
            webDialogFragment = null
        }
        // The current game and gameName are set before openPartyGame runs, and the game entry is
        // hidden afterwards.
        AvRoomDataManager.get().setCurrentGame(gameInfo)
        gameName = gameInfo.gameName
        openPartyGame()

        updateGameVisibility(false)
    }

    override fun hideGameEntry() {
        requireActivity().finish()
    }

    override fun onPageSelected2(position: Int) {
        mvpPresenter?.unLockMicroPhone2(position)
    }

    override fun showLiveTaskList(data: List<LiveTask>) {
        if (data.isEmpty()) {
            toast(getString(R.string.there_are_no_mission_for_today))
        } else {
            // An empty list only shows a toast. Otherwise the open dialog is replaced, as with the
            // attention dialog.
            dailyTaskDialog?.takeIf { it.isShowing }?.dismiss()

            dailyTaskDialog = RoomDailyTaskListDialog(requireContext(), data)
            dailyTaskDialog?.show()
        }
    }

    private var bottomView: BottomView? = null

    fun onMicUserChanged(micIndex: Int) {
        updateBottomMicState()
        updateMicButtonState()
        refreshMicViews()
    }

    override fun showPartyGame(gameInfo: GameInfo, event: PlayRoomPartyGameEvent) {
        // A game that cannot be played or has a blank URL is rejected before any game state
        // changes. The entry is hidden as well.
        if (!gameInfo.gameCanPlay() || gameInfo.gameUrl.isBlank()) {
            ToastUtils2.show(getString(R.string.game_has_been_removed))
            updateGameVisibility(false)
            return
        }
        if (gameInfo.isInGame) {
            // A null current game counts as a different game, so the user is asked to confirm the
            // switch. Only a matching gameId reopens the game without asking.
            if (AvRoomDataManager.get().currentGame != null && AvRoomDataManager.get().currentGame.gameId == event.gameId) {
                openPartyGame()
            } else {
                // The prompt names the requested game from the event and the game currently held
                // in gameName.
                dialogManager?.showOkCancelDialog(
                        getString(R.string.switch_game_tips, event.gameName, gameName),
                        GameInfoOkListener(this, gameInfo)
                )
            }
        } else {
            AvRoomDataManager.get().setCurrentGame(gameInfo)
            gameName = gameInfo.gameName
            openPartyGame()
        }
    }

}
