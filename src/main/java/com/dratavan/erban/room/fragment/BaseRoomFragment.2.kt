package com.dratavan.erban.room.fragment

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.my.onichat.R
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.evveza.im.business.chatroom.ChatRoomMessageBuilder
import com.dratavan.erban.avroom.widget.BlindDateView
import com.dratavan.erban.avroom.widget.GameModeMicroView
import com.dratavan.erban.avroom.widget.GiftViewInterface
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.erban.avroom.widget.MicroView
import com.dratavan.erban.avroom.widget.SingleMicroView
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.room.dialog.MicQueueDialog
import com.dratavan.erban.room.dialog.RoomDrawerDialog
import com.dratavan.erban.room.dialog.RoomDrawerDialog.RoomDrawerListener
import com.dratavan.erban.room.dialog.RoomRewardCountdownDialog
import com.dratavan.erban.room.dialog.RoomTimeRewardDialog
import com.dratavan.erban.room.presenter.BaseRoomPresenter
import com.dratavan.erban.room.team_battle.widget.TeamBattleView
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.erban.room.view.RoomView
import com.dratavan.erban.room.widget.MedalView
import com.dratavan.erban.room.widget.RoomNobleTextLayout
import com.dratavan.erban.room.widget.RoomRankView
import com.dratavan.erban.room.widget.task.RoomDailyTaskListDialog
import com.dratavan.erban.ui.widget.RoomShareDialog
import com.dratavan.erban.utils.KeyboardUtils
import com.dratavan.erban.utils.SvgaPlayHelper
import com.dratavan.tutu.music.widget.MusicPlayerView
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo
import com.dratavan.xchat_android_core.im.custom.attachment.RoomInfoAttachment
import com.dratavan.xchat_android_core.im.custom.attachment.RoomJoinFansClubAttachment
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.room.event.SwitchRoomTypeEvent
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil
import com.dratavan.xchat_android_library.utils.DensityUtils
import com.dratavan.xchat_android_library.utils.config.BasicConfig
import dialog.DialogManager
import app.image.ImageLoader
import app.listener.IndexListener
import app.room.menu.RoomMorePresenter
import app.notify.popup.AllServicePopupManager
import media.svga.SvgaLoader
import java.net.MalformedURLException
import java.net.URL

/**
 * Base for room screens: holds the room widgets and handles gifts, gift effects, the close-screen
 * state, party games and room type switches.
 */
open class BaseRoomFragment<V : RoomView, P : BaseRoomPresenter<V>>
    : BaseMvpFragment<V, P>(), RoomView, IndexListener, RoomShareDialog.ShareListener, View.OnClickListener, RoomRewardCountdownDialog.RewardActionListener, RoomTimeRewardDialog.RoomTimeRewardListener, ComboCallback {

    companion object

    private var medalFragment: MedalFragment? = null

    //公屏
    private var messageView: MessageView? = null
    private var ivHeader: ImageView? = null
    private var gamePicture: ImageView? = null
    private var singleMicroView: SingleMicroView? = null
    private var hostMicroView: SingleMicroView? = null
    private var anchorOwnerView: ImageView? = null

    private var avatarBgImage: ImageView? = null
    private var rankView: RoomRankView? = null

    private var nameText: TextView? = null
    private var tipText: TextView? = null
    private var countView: TextView? = null
    private var giftView: GiftViewInterface? = null
    private var microView: MicroView? = null
    private var teamBattleView: TeamBattleView? = null
    private var gameModeMicroView: GameModeMicroView? = null
    private var blindDateView: BlindDateView? = null

    private var musicPlayerView: MusicPlayerView? = null
    private var activityPresenter: RoomMorePresenter? = null
    private var gameLayout: ConstraintLayout? = null
    private var closeGameButton: ImageView? = null
    private var inputText: TextView? = null
    private var inputEdit: EditText? = null
    private var inputLayout: RelativeLayout? = null
    private var nobleTextLayout: RoomNobleTextLayout? = null
    private var giftViewStub: ViewStub? = null
    private var medalView: MedalView? = null
    private var dailyTaskDialog: RoomDailyTaskListDialog? = null

    private var pendingFlag = false
    private var effectPaused = false
    private var animationPaused = false

    /**
     * Entries may be null, since addGiftEffect accepts a null URL.
     */
    private val giftEffectQueue: MutableList<String?> = ArrayList()

    private var shareDialog: RoomShareDialog? = null

    // SVGA
    private var svgaImageView: SVGAImageView? = null
    private var svgaDrawable: SVGADrawable? = null

    private fun onMultiGiftReceived(info: MultiGiftReceiveInfo?) {
        info?.let {
            // A gift arriving while the fragment is not resumed is dropped, not queued, so
            // handleGift and the combo banner are skipped too.
            if (!isResumed) {
                return
            }
            if (null == giftView) {
                // A ViewStub can only be inflated once, so giftView keeps the inflated result and
                // later gifts reuse it.
                giftView = giftViewStub?.inflate() as GiftViewInterface
            }

            // Anchor and interactive modes use anchorOwnerView as the owner target; other modes
            // use avatarBgImage.
            val view = if (AvRoomDataManager.get()
                    .isAnchorMode || AvRoomDataManager.get()
                    .isInteractiveMode
            ) {
                anchorOwnerView
            } else {
                avatarBgImage
            }
            giftView?.apply {
                setRoomOwnerView(view)
            }
            // Blind date mode wires the single, host and blind date views; other modes wire the
            // mic, game and team battle views.
            if (AvRoomDataManager.get().isBlindDateMode) {
                giftView?.setImgVip(singleMicroView)
                giftView?.setImgHost(hostMicroView)
                giftView?.setBlindDateView(blindDateView)
            } else {
                giftView?.setMicroView(microView)
                giftView?.setGameMicroView(gameModeMicroView)
                giftView?.setTeamBattleView(teamBattleView)
            }
            giftView?.onMultiGiftReceived(it)

            val giftInfo = it.gift
            handleGift(giftInfo)
            // The combo banner shows only for gifts flagged to trigger it.
            if (it.gift.isTriggerBanner) {
                showComboGift(it)
            }
        }
    }


    private fun refreshRoomMics() {
        val currentStatus = AvRoomDataManager.get().isCloseScreen

        // Only a change from the last recorded close-screen state does anything, so repeated calls
        // with the same state never clear messages twice or resend the notice.
        if (AvRoomDataManager.get().isMyScreenClosed == currentStatus) {
            return
        }

        // Recorded before clearing, so a re-entrant call with the same state returns at the check
        // above.
        AvRoomDataManager.get().isMyScreenClosed = currentStatus

        if (currentStatus) {
            AvRoomDataManager.get().clearRoomMessage()
            messageView?.clearMessages()
        }

        // Sent on both closing and reopening; only closing clears the stored and shown messages.
        mvpPresenter?.sendCloseScreenMessage(currentStatus)
    }


    private var currentRoomTag: String? = null

    /**
     * 进入房间是否超过5分钟
     */
    private fun isEnterTimeout(): Boolean {
        val enterRoomTime = AvRoomDataManager.get().enterRoomTime
        val currentTimeMillis = System.currentTimeMillis()
        // 300000 ms is 5 minutes; exactly 5 minutes still counts as not timed out.
        return currentTimeMillis - enterRoomTime > 300000L
    }

    private fun isFollowing(): Boolean {
        // A missing follow value counts as not following.
        return AvRoomDataManager.get().roomData.followLiveData?.value ?: false
    }


    private var gameName: String? = null
    private fun closePartyGame() {
        dialogManager?.apply {
            showOkCancelDialog(
                getString(R.string.tips),
                getString(R.string.are_you_sure_to_close_the_game, gameName),
                getString(R.string.hand_slipped),
                getString(R.string.confirm),
                true,
                true,
                object : DialogManager.ConfirmListener {
                    // The closing work runs in onCancel; onOk only dismisses the dialog.
                    override fun onCancel() {
                        // 如果当前房间存在游戏，需要通知房间成员
                        if (null != AvRoomDataManager.get().currentGame) {
                            // Must run before currentGame is cleared at the end of this block,
                            // since both arguments read it.
                            mvpPresenter?.notifyRoomPartyGameOver(
                                AvRoomDataManager.get().currentGame.gameId,
                                AvRoomDataManager.get().currentGame
                            )
                        }
                        dialogManager?.dismissDialog()
                        webDialogFragment?.let {
                            parentFragmentManager.beginTransaction().remove(it)
                                .commitAllowingStateLoss()
                            // Cleared so a later close does not try to remove the same fragment
                            // again.
                            webDialogFragment = null
                        }
                        updateGameVisibility(false)
                        AvRoomDataManager.get().currentGame = null
                    }

                    override fun onOk() {
                        dialogManager?.dismissDialog()
                    }
                })
        }
    }

    /**
     * 有游戏时显示游戏栏，关闭按钮仅管理员可见
     */
    private fun updateGameVisibility(show: Boolean) {
        // Showing needs both the flag and a current game; otherwise the bar is hidden.
        if (show && AvRoomDataManager.get().currentGame != null) {
            gameLayout?.visibility = View.VISIBLE
            ImageLoader.loadImage(gamePicture, AvRoomDataManager.get().currentGame.gamePicture)
            closeGameButton?.visibility = if (AvRoomDataManager.get().isManager) View.VISIBLE else View.GONE
        } else {
            gameLayout?.visibility = View.GONE
        }
    }


    private var micQueueDialog: MicQueueDialog? = null

    /**
     * @return true Showing
     */
    private fun isMicQueueDialogShowing(): Boolean {
        // False when the dialog was never created.
        return null != micQueueDialog && micQueueDialog!!.isShowing
    }

    private fun loadSvgaAnimation(url: String) {
        try {
            val parser = SvgaLoader.getInstance()
                .parser
            // A malformed URL is caught below and only logged; no animation starts and visibility
            // is left unchanged.
            parser.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    SvgaPlayHelper.prepare(videoItem, giftSvgaImageView)
                    giftSvgaImageView?.setVisibility(View.VISIBLE)
                    giftSvgaImageView?.setImageDrawable(SVGADrawable(videoItem))
                    giftSvgaImageView?.startAnimation()
                    // Hides the view once playback finishes; onError hides it without playing.
                    giftSvgaImageView?.callback = object : SVGACallback {
                        override fun onPause() {}

                        override fun onFinished() {
                            giftSvgaImageView?.setVisibility(View.GONE)
                        }

                        override fun onRepeat() {}

                        override fun onStep(frame: Int, percentage: Double) {}
                    }
                }

                override fun onError() {
                    giftSvgaImageView?.setVisibility(View.GONE)
                }
            })
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

    }

    /**
     * 公屏插入加入粉丝团消息
     */
    private fun sendFansClubMessage(roomInfo: RoomInfo) {

        val fansClubAttachment = RoomJoinFansClubAttachment()

        val message = ChatRoomMessageBuilder.createCustomMessage(roomInfo.roomId, fansClubAttachment)
        messageView?.addMessage(message)

    }

    private fun refreshMicQueueMembers() {

        val micQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap
        val micCount = micQueueMemberMap.size()

        for (i in 0 until micCount) {
            // Slots with no entry or no chat room member are skipped.
            val memberInfo = micQueueMemberMap[i] ?: continue
            val member = memberInfo.mChatRoomMember ?: continue
            val uid = member.userId

            // The current user steps down from slot i; everyone else is kicked by uid.
            if (uid == AuthModel.get().currentUid) {
                mvpPresenter?.downMicroPhone2(i, false)
            } else {
                val userName = member.nick
                mvpPresenter?.kickDownMicCode(uid, userName)
            }
        }
    }

    /**
     * 加入礼物特效队列，当前没有播放时直接播放
     */
    @SuppressLint("CheckResult")
    private fun addGiftEffect(url: String?) {
        // Only blank non-null URLs return here; a null URL passes and can be queued and played.
        if (url != null && url.isBlank()) {
            return
        }
        // Queueing depends on mIsNeedGiftEffect, but the immediate play below does not.
        if (AvRoomDataManager.get().mIsNeedGiftEffect) {
            giftEffectQueue.add(url)
        }
        // With no svgaImageView the comparison is false, so nothing plays; effectPaused also holds
        // playback back.
        if (svgaImageView?.isAnimating == false && !effectPaused) {
            playGiftEffect(url)
        }
    }

    private var hintView: TextView? = null

    private fun sendCloseScreenTips() {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo
        // Stores the current close-screen state so refreshRoomMics later only reacts to a real
        // change.
        AvRoomDataManager.get().isMyScreenClosed = AvRoomDataManager.get().isCloseScreen
        // The close-screen tip takes priority; the gift-effect tip is added only while the screen
        // is open and effects are off.
        if (null != roomInfo && roomInfo.isCloseScreen) {
            val roomInfoAttachment =
                RoomInfoAttachment(20, 203)
            val roomInfoMessage = ChatRoomMessageBuilder.createCustomMessage(
                AvRoomDataManager.get().roomId, roomInfoAttachment
            )
            roomInfoMessage.text = SuperAdminUtil.getClosePubScreenTips()
            ChatRoomManager.getInstance().addCloseScreenMessages(roomInfoMessage)
        } else if (roomInfo != null && !roomInfo.isHasAnimationEffect) { // 礼物特效已关闭 -> 发送关闭礼物特效公屏提示
            val messageDa = ChatRoomMessageBuilder.createTipMessage(roomInfo.roomId)
            messageDa.setText(BasicConfig.INSTANCE.getString(R.string.gift_effects))
            ChatRoomManager.getInstance().addCloseScreenMessages(messageDa)
        }
    }

    /**
     * 下麦后切换房间类型
     */
    private fun kickMicAndSwitchRoomType(event: SwitchRoomTypeEvent) {
        // Runs in the callback given to switchRoomType2, which clears mic members, then dialogs.
        mvpPresenter?.switchRoomType2(event.type) {
            refreshMicQueueMembers()
            clearDialogs()
        }
    }

    /**
     * 切换房间类型
     */
    private fun onSwitchRoomTypeEvent(event: SwitchRoomTypeEvent) {
        // Unlike kickMicAndSwitchRoomType, members are left on their mics and only dialogs are
        // cleared.
        mvpPresenter?.switchRoomType2(event.type) {
            clearDialogs()
        }
    }

    /**
     * Both this and onRoomTypeSwitchConfirmed take the path that clears mic members.
     */
    private fun onRoomTypeSwitched(event: SwitchRoomTypeEvent) {
        kickMicAndSwitchRoomType(event)
    }

    private fun onRoomTypeSwitchConfirmed(event: SwitchRoomTypeEvent) {
        kickMicAndSwitchRoomType(event)
    }

    private fun showKeyboard() {
        KeyboardUtils.showSoftInput(context, inputEdit)
    }

    private fun clearInput() {
        inputEdit?.setText("")
    }

    private fun hideDialog() {
        dialogManager.dismissDialog()
    }

    private fun onStopTaskClick(view: View) {
        activityPresenter?.showMoreMenu()
    }

    private fun onHideInputClick(view: View) {
        // Focus is cleared before the layout is hidden and the keyboard dismissed.
        inputEdit?.clearFocus()
        nobleTextLayout?.clickNormal()
        inputLayout?.visibility = View.GONE
        KeyboardUtils.hideSoftInput(activity, inputEdit)
    }

    private fun updateHint() {
        inputEdit?.setHint(
            if (AvRoomDataManager.get().isRoomOwner) {
                R.string.input_what_you_want_to_say_here
            } else {
                R.string.hint_room_input_msg
            }
        )
    }

    private fun closeRoom2() {
        val dialog = RoomDrawerDialog(mContext)
        dialog.listener = object : RoomDrawerListener {
            override fun onOpenRoomList() {
                openRoomList()
            }

            override fun onLeaveRoom() {
                exitRoom()
            }

            override fun onShareRoom() {
                shareRoom(null)
            }
        }
        dialog.show()
    }

    /**
     * 根据全服弹窗队列是否为空调整顶部边距
     */
    private fun adjustTopMargin(scrollView: View?) {
        // scrollView must be non-null and laid out in a ConstraintLayout, or this cast throws.
        val params = scrollView?.layoutParams as ConstraintLayout.LayoutParams
        // 92dp when the all-server popup queue is empty, 228dp while popups are pending.
        params.topMargin =
            if (AllServicePopupManager.getInstance().isQueueEmpty) {
                DensityUtils.dpToPx(92F)
            } else {
                DensityUtils.dpToPx(228F)
            }
        animationPaused = true
        // Reassigning the params is what applies the new margin.
        scrollView.layoutParams = params
    }
}
