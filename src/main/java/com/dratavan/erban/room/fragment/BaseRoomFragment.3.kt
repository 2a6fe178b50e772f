package com.dratavan.erban.room.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.my.onichat.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAVideoEntity
import com.evveza.im.business.chatroom.entity.ChatRoomMember
import com.dratavan.erban.avroom.widget.BlindDateView
import com.dratavan.erban.avroom.widget.BottomView
import com.dratavan.erban.avroom.widget.GameModeMicroView
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.erban.avroom.widget.MicroView
import com.dratavan.erban.avroom.widget.RoomWidgetManager
import com.dratavan.erban.avroom.widget.SingleMicroView
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.room.dialog.BlindDateVipDialog
import com.dratavan.erban.room.dialog.MicQueueDialog
import com.dratavan.erban.room.dialog.RoomRewardCountdownDialog
import com.dratavan.erban.room.dialog.RoomTimeRewardDialog
import com.dratavan.erban.room.presenter.BaseRoomPresenter
import com.dratavan.erban.room.team_battle.widget.TeamBattleView
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.erban.room.view.RoomView
import com.dratavan.erban.room.widget.RoomAttentionDialog
import com.dratavan.erban.room.widget.RoomCoupleEnterAnimationView
import com.dratavan.erban.room.widget.RoomNobleTextLayout
import com.dratavan.erban.room.widget.task.RoomDailyTaskListDialog
import com.dratavan.erban.ui.gift.widget.AllServiceNotifyView
import com.dratavan.erban.ui.widget.RoomShareDialog
import com.dratavan.tutu.music.widget.MusicPlayerView
import com.dratavan.xchat_android_core.Env
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.gift.bean.GiftInfo
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomTimeInfo
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo
import com.dratavan.xchat_android_core.room.count_down_timer.MicCountDownTimerManager
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg
import com.dratavan.xchat_android_core.room.team_battle.model.TeamBattleModel
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.UserInfo
import dialog.DialogManager
import app.userinfo.KeyboardVisibilityWatcher
import app.listener.IndexListener
import logging.Logger
import media.svga.SvgaLoader
import com.opensource.svgaplayer.SVGAParser.ParseCompletion

/**
 * Base fragment for room screens: it owns the room widgets and dialogs, and drives the exit,
 * enter-effect and mic-view logic against the shared AvRoomDataManager state.
 */
open class BaseRoomFragment<V : RoomView, P : BaseRoomPresenter<V>> : BaseMvpFragment<V, P>(),
        RoomView, IndexListener,
        RoomShareDialog.ShareListener,
        View.OnClickListener,
        RoomRewardCountdownDialog.RewardActionListener,
        RoomTimeRewardDialog.RoomTimeRewardListener,
        ComboCallback {

    companion object {
    }

    private var coupleEnterAnimationView: RoomCoupleEnterAnimationView? = null
    private var bottomLayout: ConstraintLayout? = null
    private var expandMsgGiftText: TextView? = null
    private var extraView: TextView? = null
    private var singleMicroView: SingleMicroView? = null
    private var anchorOwnerView: ImageView? = null
    private var roomTitleText: TextView? = null
    private var countView: TextView? = null
    private var messageView: MessageView? = null
    private var dailyTaskDialog: RoomDailyTaskListDialog? = null
    private var newMsgTextView: TextView? = null
    private var attentionDialog: RoomAttentionDialog? = null
    private var nameText: TextView? = null
    private var micQueueDialog: MicQueueDialog? = null

    private var microView: MicroView? = null

    private var blindDateVipDialog: BlindDateVipDialog? = null

    private var teamBattleView: TeamBattleView? = null
    private var musicPlayerView: MusicPlayerView? = null
    private var gameModeMicroView: GameModeMicroView? = null
    private var giftView: RoomWidgetManager? = null
    private var blindDateView: BlindDateView? = null
    private var pendingFlag: Boolean = false
    private var bottomView: BottomView? = null
    private var allServiceNotifyView: AllServiceNotifyView? = null
    private var nobleTextLayout: RoomNobleTextLayout? = null





    private var coverImageView: ImageView? = null




    private var animationPaused = false
    private var banned = false


    /**
     * The view is reset before the shared blind-date data is cleared.
     */
    private fun releaseBlindDate() {
        blindDateView?.reset()
        clearBlindDateData()
    }

    /**
     * Clears both the local list and the blind-date state kept in AvRoomDataManager, including
     * hats, vip data and room infos, then restores the vip uid through recoveryVipUid.
     */
    private fun clearBlindDateData() {
        blindDateDataList.clear()
        AvRoomDataManager.get().cleanBlindDateHatMap()
        AvRoomDataManager.get().cleanBlindDateVipData()
        AvRoomDataManager.get().setVIPDateRoomDataInfo(null)
        AvRoomDataManager.get().cleanBlindDateRoomDataInfos()
        AvRoomDataManager.get().recoveryVipUid()
    }

    private var mDailyTaskText: TextView? = null

    private var mHintView: TextView? = null

    private var mAdminIconView: ImageView? = null

    private var mActionButton: TextView? = null


    private fun refreshMicViews() {
        // Views are left untouched when there is no current room.
        val roomInfo = AvRoomDataManager.get().currentRoom ?: return
        val roomType = roomInfo.type
        when (roomType) {
            6 -> {
                blindDateView?.let {
                    it.adapter?.notifyDataSetChanged()
                }
                updateAdminViews()
                mActionButton?.visibility = if (AvRoomDataManager.get().isManager) View.VISIBLE else View.GONE
                // With a vip uid set, the single mic view shows only while that user is off mic
                // (negative position) or at position 9. With no vip uid, it always shows.
                if (AvRoomDataManager.get().vipUid > 0) {
                    val position = AvRoomDataManager.get().getMicPosition(AvRoomDataManager.get().vipUid)
                    if (position < 0 || position == 9) {
                        singleMicroView?.visibility = View.VISIBLE
                    } else {
                        singleMicroView?.visibility = View.GONE
                    }
                } else {
                    singleMicroView?.visibility = View.VISIBLE
                }
                if (Env.isDebug()) {
                    val roomQueueMemberInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(9)
                    roomQueueMemberInfo?.mRoomMicInfo?.let {
                        Logger.d(TAG, "VIP坑位的锁: ${it.isMicLock}")
                    }
                }
            }
            7 -> {
                gameModeMicroView?.adapter?.notifyDataSetChanged()
            }
            else -> {
                microView?.adapter?.notifyDataSetChanged()
                if (TeamBattleModel.isBattle()) {
                    teamBattleView?.refresh()
                }
                mActionButton?.visibility = View.GONE
                mAdminIconView?.visibility = View.GONE
                extraView?.visibility = View.GONE
            }
        }
    }

    private fun handleGift(giftInfo: GiftInfo) {
    }

    /**
     * Tears down room-bound state. Dialogs are dismissed only if showing. The observers held by
     * the GiftValueMrg and MicCountDownTimerManager singletons are cleared, since those objects
     * outlive this fragment.
     */
    private fun onChatRoomInvalid() {
        messageView?.onHidden()
        microView?.release()
        musicPlayerView?.release()
        if (timeRewardDialog.isShowing) {
            timeRewardDialog.dismiss()
        }
        if (rewardCountdownDialog.isShowing) {
            rewardCountdownDialog.dismiss()
        }
        GiftValueMrg.get().clearObserver()
        MicCountDownTimerManager.getInstance().clearObserver()
        KeyboardVisibilityWatcher.getInstance().detach()
    }

    /**
     * The owner goes up on a mic automatically only in entertainment or anchor mode, and only
     * after RECORD_AUDIO is granted; a denial does nothing. The subscription is not kept, hence
     * the lint suppression.
     */
    @SuppressLint("CheckResult")
    private fun autoUpMicIfOwner() {
        if (AvRoomDataManager.get().isRoomOwner
            && (AvRoomDataManager.get().isEntertainmentMode
                    || AvRoomDataManager.get().isAnchorMode)) {
            checkPermission(Manifest.permission.RECORD_AUDIO)
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        mvpPresenter?.ownerUpMic()
                    }
                }
        }
    }

    private fun showEnterEffect(userInfo: UserInfo) {
        val nick = userInfo.nick
        val avatar = userInfo.avatar
        // The lover is looked up by uid string among members now in the room. A lover in the room
        // gets the couple effect, which takes the place of the user's own enter effect. The empty
        // avatar is never passed on, because that branch needs a member.
        val loverMember = AvRoomDataManager.get()
            .roomMemberMap[userInfo.loverUid.toString()] as ChatRoomMember?
        val loverAvatar = if (loverMember != null) loverMember.avatar else ""
        if (loverMember != null) {
            playCoupleEnterEffect(nick, avatar, loverAvatar)
        } else if (userInfo.hasEnterEffect()) {
            showEnterEffect2(userInfo)
        }
    }

    /**
     * Exit steps run in a fixed order and each prompt returns, so at most one dialog is shown per
     * click. An owner in anchor mode must confirm closing the room. A non-owner in anchor mode
     * leaves at once while the owner is off mic, skipping the reward, follow and queue prompts
     * below.
     */
    private fun onExitRoomClicked() {
        //房主且房主开房
        if (AvRoomDataManager.get().isRoomOwner) {
            if (AvRoomDataManager.get().isAnchorMode) {
                dialogManager?.showOkCancelDialog(
                    getString(R.string.tip),
                    getString(R.string.tips_closing_room),
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    BaseRoomFragmentActionOneListener(this@BaseRoomFragment)
                )
                return
            }
        } else {
            if (AvRoomDataManager.get().isAnchorMode && !AvRoomDataManager.get().isRoomOwnerOnMic) {
                mvpPresenter?.exitRoom(context)
                return
            }
        }
        //是否领取房间奖励
        if (checkRoomTaskReward()) return
        if (!AvRoomDataManager.get().isRoomOwner) {
            // The follow prompt is only for non-owners who do not follow the owner yet and have
            // passed the enter timeout.
            if (!isFollowing() && isEnterTimeout()) {
                dialogManager?.showConfirmDialog(
                    getString(R.string.tip),
                    getString(R.string.follow_he_for_listening_so_long),
                    getString(R.string.text_room_attention_and_exit),
                    getString(R.string.cruel_to_leave),
                    true,
                    object : DialogManager.ConfirmListener{
                        override fun onCancel() {
                            mvpPresenter?.exitRoom(context)
                        }

                        override fun onOk() {
                            // If the owner is on the blacklist, OK exits without following.
                            val info=NIMClient.getService(FriendService::class.java).isInBlackList(AvRoomDataManager.get().roomUid.toString())
                            if (!info) {
                                mvpPresenter?.followOwner(fragmentContext, true)
                            } else {
                                mvpPresenter?.exitRoom(context)
                            }
                        }
                    }

                )
                return
            }
        }
        if (AvRoomDataManager.get().myIsInQueue) {
            dialogManager?.showConfirmDialog(
                getString(R.string.tip),
                "退出房间后将退出目前排麦，再次进入需要重新排麦，确认退出房间吗？",
                "确定", "取消", true,
                object : DialogManager.ConfirmListener{
                    override fun onCancel() {
                    }

                    override fun onOk() {
                        val info=AuthModel.get()
                        // The queue is left before the room is exited; cancelling keeps the user
                        // in the room and in the queue.
                        getWaitUpMicDialog().leaveQueue(info.currentUid)
                        mvpPresenter?.exitRoom(context)
                    }
                })
            return
        }
        mvpPresenter?.exitRoom(context)
    }

    // Admin icon and extra text are shown to managers and to users who are not on a mic.
    private fun updateAdminViews() {
        // Super admins never see the admin icon or extra text, even as managers. Elsewhere the
        // extra text also shows only when it is not empty.
        if (SuperAdminUtil.isSuperAdmin()) {
            mAdminIconView?.visibility = View.GONE
            extraView?.visibility = View.GONE
            return
        }
        var isManager = AvRoomDataManager.get().isManager()
        if (isManager) {
            mAdminIconView?.visibility = View.VISIBLE
            if (extraView?.text.toString().isNotEmpty()) {
                extraView?.visibility = View.VISIBLE
            } else {
                extraView?.visibility = View.GONE
            }
        } else {
            val micPosition =
                AvRoomDataManager.get().getMicPosition(AuthModel.get().currentUid)
            // A position of -1 or lower means the current user is not on any mic.
            if (micPosition > -1) {
                mAdminIconView?.visibility = View.GONE
                extraView?.visibility = View.GONE
            } else {
                mAdminIconView?.visibility = View.VISIBLE
                if (extraView?.text.toString().isNotEmpty()) {
                    extraView?.visibility = View.VISIBLE
                } else {
                    extraView?.visibility = View.GONE
                }
            }
        }
    }

    private fun updateBottomMicState() {
        val isOnMic =
            AvRoomDataManager.get().isOnMic(AuthModel.get().currentUid)
        if (isOnMic) {
            bottomView?.showMicViews()
        } else {
            bottomView?.hideMicViews()
        }
        bottomView?.updateControlVisibility(isOnMic)
        // The mute flag is inverted: remote mute "open" means remote audio is not muted.
        bottomView?.setRemoteMuteOpen(!AudioEngineManager.get().isRemoteMute)
    }

    private fun playCoupleEnterEffect(nick: String, avatar: String, loverAvatar: String) {
        coupleEnterAnimationView?.showCoupleEnter(nick,avatar,loverAvatar)
        val parser = SvgaLoader.getInstance()
            .parser
        // The couple SVGA plays once and keeps its last frame after stop and detach. The end
        // callback is set on the fragment after playback starts.
        parser.decodeFromAssets(
            "svga/svga_couple_enter_room_micro_view_effect.svga", object : ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaDrawable = SVGADrawable(videoItem)
                    svgaImageView?.setVisibility(View.VISIBLE)
                    svgaImageView?.setLoops(1)
                    svgaImageView?.setClearsAfterStop(false)
                    svgaImageView?.setClearsAfterDetached(false)
                    svgaImageView?.setImageDrawable(svgaDrawable)
                    svgaImageView?.startAnimation()
                    svgaImageView?.setCallback(RoomEffectAnimationEndCallback(this@BaseRoomFragment))
                }
            }
        )
    }

    private fun joinRoom() {
        // An open queue dialog is dismissed before a new one is created, so only one is ever on
        // screen.
        if (isMicQueueDialogShowing) {
            micQueueDialog?.dismiss()
        }
        micQueueDialog = MicQueueDialog(requireContext())
        micQueueDialog?.show()
    }

    /**
     * Returns true only when the reward countdown dialog was shown; the exit flow then stops and
     * leaves the exit to that dialog's listener. With no cached login user, it returns false and
     * the exit goes on.
     */
    private fun checkRoomTaskReward(): Boolean {
        val user = UserModel.get().cacheLoginUserInfo
                ?: return false
        // Anchors, union anchors, super admins, managers and users in couple matching never get
        // the reward prompt.
        if (user.isAnchorOrUnionAnchor || user.isSuperAdmin || AvRoomDataManager.get().isManager) {
            return false
        }
        val roomTimeInfo: RoomTimeInfo? = AvRoomDataManager.get().roomTimeInfo
        if (AvRoomDataManager.get().isCoupleMatching) {
            return false
        }
        val taskList = roomTimeInfo?.taskList
        if (taskList?.isNotEmpty() == true) {
            for (i in 0 until taskList.size) {
                val roomTaskInfo = taskList[i]
                // Only the first task not yet received is offered. The `!!` below cannot fail,
                // because a non-null task list means roomTimeInfo was non-null.
                if (!roomTaskInfo.receiveStatus) {
                    rewardCountdownDialog.setListener(this)
                    rewardCountdownDialog.show()
                    rewardCountdownDialog.showRewards(roomTaskInfo.rewardList, roomTimeInfo!!.locationTime.toInt())
                    return true
                }
            }
        }
        return false
    }

    /**
     * Emptied by clearBlindDateData whenever blind-date state is released.
     */
    private val blindDateDataList: MutableList<BlindDateRoomDataInfo> = mutableListOf()

}
