package com.dratavan.erban.room.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.my.onichat.R
import com.netease.nim.uikit.common.antispam.AntiSpamEvent
import com.tencent.qgame.animplayer.AnimView
import com.trello.rxlifecycle4.android.FragmentEvent
import com.dratavan.erban.avroom.fragment.WebDialogFragment
import com.dratavan.erban.avroom.widget.BlindDateView
import com.dratavan.erban.avroom.widget.BottomView
import com.dratavan.erban.avroom.widget.CouplingView
import com.dratavan.erban.avroom.widget.GameModeMicroView
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.erban.avroom.widget.MicroView
import com.dratavan.erban.avroom.widget.SampleVapQueueAnimView
import com.dratavan.erban.avroom.widget.SingleMicroView
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.erban.room.dialog.RoomRewardCountdownDialog
import com.dratavan.erban.room.dialog.RoomTimeRewardDialog
import com.dratavan.erban.room.presenter.BaseRoomPresenter
import com.dratavan.erban.room.team_battle.widget.TeamBattleView
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.erban.room.view.RoomView
import com.dratavan.erban.room.widget.RoomEventWebView
import com.dratavan.erban.room.widget.RoomNobleTextLayout
import com.dratavan.erban.ui.widget.RoomShareDialog
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.manager.IMNetEaseManager
import com.dratavan.xchat_android_core.manager.RoomEvent
import com.dratavan.xchat_android_core.room.bean.EnterRoomEffectAnimationData
import com.dratavan.xchat_android_core.room.bean.H5WindowEventInfo
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo
import com.dratavan.xchat_android_core.room.blind_date_room.event.BlindDateRoomAnnouncePickEvent
import com.dratavan.xchat_android_core.room.blind_date_room.event.BlindDateRoomHatEvent
import com.dratavan.xchat_android_core.room.blind_date_room.event.BlindDateRoomPickEvent
import com.dratavan.xchat_android_core.room.blind_date_room.event.BlindDateRoomVipEvent
import com.dratavan.xchat_android_core.room.event.AllServiceGiftEvent
import com.dratavan.xchat_android_core.room.event.BeInviteMicEvent
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.UserInfo
import com.dratavan.xchat_android_library.utils.ActivityUtil
import com.dratavan.xchat_android_library.utils.ToastUtils2
import dialog.DialogManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.File
import app.listener.IndexListener
import logging.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseRoomFragment<V : RoomView?, P : BaseRoomPresenter<V>?> : BaseMvpFragment<V, P>(), RoomView,
    IndexListener,
    RoomShareDialog.RoomShareCallback, View.OnClickListener, RoomRewardCountdownDialog.RewardActionListener,
    RoomTimeRewardDialog.RoomTimeRewardListener,
    ComboCallback {
        private var iconView: ImageView? = null
        var webDialogFragment: WebDialogFragment? = null
            private set
        private var iconImageView: ImageView? = null
        private var eventWebView: RoomEventWebView? = null
        private var singleMicroView: SingleMicroView? = null
        private var giftIcon: ImageView? = null
        private var animView: AnimView? = null
        var couplingView: CouplingView? = null
            private set
        private var constraintLayout: ConstraintLayout? = null
        private var layoutBottom: ConstraintLayout? = null
        private var countView: TextView? = null
        private var firstImageView: ImageView? = null
        private var ivChatIcon: ImageView? = null
        private var mvpNameText: TextView? = null
        private var avatarImage: CircleImageView? = null
        private var messageView: MessageView? = null
        private var textView: TextView? = null
        private var microView: MicroView? = null
        private var teamBattleView: TeamBattleView? = null
        private var gameModeMicroView: GameModeMicroView? = null
        private var blindDateView: BlindDateView? = null
        private var vapQueueAnimView: SampleVapQueueAnimView? = null
        private var currentRoomTag: String? = null
        private var pendingFlag = false
        var bottomView: BottomView? = null
            private set
        private var nobleTextLayout: RoomNobleTextLayout? = null
        private var banned = false
        private var linearLayout: LinearLayout? = null
        private var adminIconView: ImageView? = null
        private var labelView: TextView? = null
        private val blindDateDataList: MutableList<BlindDateRoomDataInfo> = ArrayList()


    companion object {
        private const val REQUEST_CODE_SHARE = 100
        private const val REQUEST_CODE_SCREEN_SHOT = 106
    }

    @SuppressLint("CheckResult")
    override fun initiate() {
        // The room's animation-effect setting is copied into the gift-effect flag only while the
        // user has not changed that flag themselves. With no current room info, the flag keeps its
        // value.
        if (!AvRoomDataManager.get().haveSelfChange && AvRoomDataManager.get().mCurrentRoomInfo != null) {
            AvRoomDataManager.get().mIsNeedGiftEffect =
                AvRoomDataManager.get().mCurrentRoomInfo!!.isHasAnimationEffect
        }
        // If the open-mic flag is off and record-audio permission is missing, the flag is turned
        // on.
        if (!AvRoomDataManager.get().mIsNeedOpenMic) {
            if (!hasRecordAudioPermission()) {
                AvRoomDataManager.get().mIsNeedOpenMic = true
            }
        }
        refreshMicLayout()
        updateMicButtonState()
        microView?.setOnMicroItemClickListener(this)
        teamBattleView?.getMicroView()?.setOnMicroItemClickListener(this)
        gameModeMicroView?.setOnMicroItemClickListener(this)
        blindDateView?.setOnMicroItemClickListener(this)
        // The subscription is bound to the DESTROY event, so it is disposed with the fragment.
        // Events are handled on the main thread because onRoomEvent touches views, and errors are
        // only printed, never rethrown.
        ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event: RoomEvent -> onRoomEvent(event) }, { throwable: Throwable -> throwable.printStackTrace() })
        // When pendingFlag is set, gift values, red-bag data and the mic list are refreshed before
        // displayRoom runs. initData runs only after the speak-permit request has been issued.
        if (pendingFlag) {
            GiftValueMrg.get().updateRoomGiftValue(false)
            setRoomDisplayed(false)
            getMvpPresenter()?.loadRedBagData()
            microView?.adapter?.notifyDataSetChanged()
        }
        Logger.info("UI", "initiate, displayRoom")
        displayRoom()
        getMvpPresenter()?.loadSpeakPermit()
        if (pendingFlag) {
            initData()
        }
        arguments?.getLong("ROOM_UID", 0L)
        // With no cached login user, banned keeps its previous value.
        val selfInfo = UserModel.get().cacheLoginUserInfo ?: return
        banned = selfInfo.isRoomChatMsgMute
    }

    open fun addEnterRoomEffect(userInfo: UserInfo?) {
        // In game mode no entry effect is queued. A duke-level noble is queued only if their entry
        // is not hidden, and every other user is always queued. A null user queues nothing.
        if (AvRoomDataManager.get().isGameMode) {
            return
        }
        if (userInfo != null) {
            val nobleInfo = userInfo.nobleInfo
            if (nobleInfo != null && nobleInfo.isDukeLevel) {
                // display animate is false
                if (!nobleInfo.isHideEnter) {
                    AvRoomDataManager.get().addEnterRoomEffectAnimationData(EnterRoomEffectAnimationData(userInfo))
                }
            } else {
                AvRoomDataManager.get().addEnterRoomEffectAnimationData(EnterRoomEffectAnimationData(userInfo))
            }
        }
    }

    fun getGiftIcon(): ImageView? {
        return giftIcon
    }

    override fun showMicCount(mic_count: Int) {
        if (rewardCountdownDialog.isShowing) {
            rewardCountdownDialog.setCountdown(mic_count)
        }
        if (timeRewardDialog.isShowing) {
            // If the time-reward dialog is showing but there is no room time info, this returns
            // from the whole method, so the bottom view timer is not updated either.
            val roomTimeInfo = AvRoomDataManager.get().roomTimeInfo ?: return
            // 更新一下数据
            timeRewardDialog.updateTime(roomTimeInfo, mic_count)
        }
        bottomView?.setViewTime(mic_count)
    }

    // called when the user is pulled onto a mic
    fun handleEmbraceOnMic(micPosition: Int) {
        // In blind-date mode, being pulled onto a mic takes the user out of the queue.
        if (AvRoomDataManager.get().isBlindDateMode && AvRoomDataManager.get().myIsInQueue) {
            AvRoomDataManager.get().myIsInQueue = false
        }
        // During couple matching, the user's own wait-up request is cancelled with their current
        // uid.
        if (AvRoomDataManager.get().isCoupleMatching && AvRoomDataManager.get().myIsInQueue) {
            waitUpMicDialog.cancelWaitUp(AuthModel.get().currentUid)
        }
        // After being pulled on, the audio engine starts muted and the open-mic flag is set. The
        // mic UI is refreshed after both have changed.
        AvRoomDataManager.get().mIsNeedOpenMic = true
        AudioEngineManager.get().setMute(true)
        updateBottomMicState()
        updateMicButtonState()
        // The notice dialog is shown only while the hosting activity is valid and is a
        // BaseMvpActivity.
        if (ActivityUtil.isValid(baseActivity)) {
            val activity = activity as BaseMvpActivity<*, *>? ?: return
            activity.dialogManager.showOkDialog(
                getString(R.string.embrace_on_mic), true
            )
        }
    }

    val imageView: ImageView?
        get() = adminIconView

    override fun showH5Windows(dataList: List<H5WindowEventInfo?>?) {
        // Only the first window is shown. A null or empty list passes null to setData.
        eventWebView?.setData(dataList?.getOrNull(0))
    }

    fun getAnimView(): AnimView? {
        return animView
    }

    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The session type falls back to 1 when the extra is missing, and to 0 when there is no
        // result Intent at all.
        if (requestCode == REQUEST_CODE_SHARE && resultCode == Activity.RESULT_OK) {
            val account = data?.getStringExtra("EXTRA_TARGET_UID")
            val type = data?.getIntExtra("EXTRA_SESSION_TYPE", 1) ?: 0
            IMNetEaseManager.get().sendSharingRoomMessage(type, account)
        } else if (requestCode == REQUEST_CODE_SCREEN_SHOT && resultCode == Activity.RESULT_OK && currentRoomTag != null) {
            val account = data?.getStringExtra("EXTRA_TARGET_UID")
            val type = data?.getIntExtra("EXTRA_SESSION_TYPE", 1) ?: 0
            // On API 23 and above, READ_EXTERNAL_STORAGE is a runtime permission and is requested
            // here if missing. Below that it is granted at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    val permissionObs =
                        checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    // If permission is denied, nothing is sent.
                    permissionObs.subscribe { granted: Boolean ->
                        if (granted) {
                            val view = File(currentRoomTag)
                            if (!view.exists()) {
                                // Inside the subscribe lambda, so this exits only the lambda.
                                return@subscribe
                            }
                            IMNetEaseManager.get().sendSharingImgMessage(type, account, view)
                        }
                    }
                } else {
                    val view = File(currentRoomTag)
                    // A screenshot file that no longer exists is not shared.
                    if (!view.exists()) {
                        return
                    }
                    IMNetEaseManager.get().sendSharingImgMessage(type, account, view)
                }
            } else {
                val view = File(currentRoomTag)
                if (!view.exists()) {
                    return
                }
                IMNetEaseManager.get().sendSharingImgMessage(type, account, view)
            }
        }
    }

    //全服礼物动画
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAllServiceGiftEvent(event: AllServiceGiftEvent) {
        val luckGiftInfo = event.data
        // Only lucky gifts sent in the current room are queued for the VAP animation.
        if (!luckGiftInfo.isLuckyGift) {
            return
        }
        if (AvRoomDataManager.get().roomId != luckGiftInfo.roomUid) {
            return
        }
        vapQueueAnimView?.enqueue(luckGiftInfo.vap)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAntiSpamEvent(event: AntiSpamEvent?) {
        ToastUtils2.show(
            getString(R.string.please_chat_politely)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBeInviteMicEvent(event: BeInviteMicEvent) {
        dialogManager.showOkCancelDialog(
            getString(R.string.invite_mic_tips, (event.data?.handleNick).toString()),
            getString(R.string.invite_mic_reject),
            getString(R.string.invite_mic_accept),
            object : DialogManager.OkCancelDialogListener {
                // Only acceptance is handled. Choosing reject just closes the dialog.
                override fun onOk() {
                    // accept the invitation to the mic
                    getMvpPresenter()?.acceptInviteMic(event.data)
                }
            }
        )
    }

    //相亲房：处理-宣布配对成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlindDateRoomAnnouncePickEvent(event: BlindDateRoomAnnouncePickEvent) {
        val blindDateRoomDataInfo = event.dataInfo
        // Both the sender uid and the heart uid must be positive, or nothing is animated.
        if (blindDateRoomDataInfo == null || blindDateRoomDataInfo.uid <= 0 || blindDateRoomDataInfo.heartUid <= 0) {
            return
        }
        var sendMicTemp: View? = null
        var receiveMicTemp: View? = null
        val sendMicPosition = AvRoomDataManager.get().getMicPosition(blindDateRoomDataInfo.uid)
        val receiveMicPosition = AvRoomDataManager.get().getMicPosition(blindDateRoomDataInfo.heartUid)
        // Mic position 9 maps to the single mic view. Other positions use the recycler child at
        // that index. An index equal to childCount passes the check, but getChildAt then returns
        // null, so the view is null.
        sendMicTemp = if (sendMicPosition == 9) {
            singleMicroView
        } else if (sendMicPosition >= 0
            && sendMicPosition <= (blindDateView?.recyclerView?.childCount ?: 0)
        ) {
            val converView = blindDateView?.recyclerView
                ?.getChildAt(sendMicPosition)
            converView?.findViewById<View>(R.id.micro_layout)
        } else {
            null
        }
        receiveMicTemp = if (receiveMicPosition == 9) {
            singleMicroView
        } else if (receiveMicPosition >= 0
            && receiveMicPosition <= (blindDateView?.recyclerView?.childCount ?: 0)
        ) {
            val converView = blindDateView?.recyclerView
                ?.getChildAt(receiveMicPosition)
            converView?.findViewById<View>(R.id.micro_layout)
        } else {
            null
        }
        // The sender is removed from the adapter after both mic views were captured, so the
        // animation uses the views as they were before removal.
        blindDateView?.adapter?.removeByUid(blindDateRoomDataInfo.uid)
        getMvpPresenter()?.showHeartFlyAnimation(
            context,
            sendMicTemp,
            receiveMicTemp,
            constraintLayout,
            blindDateRoomDataInfo
        )
        // Only the sender's own client sends the pick-success message, and only when the match
        // succeeded.
        if (AuthModel.get().currentUid == blindDateRoomDataInfo.uid) {
            if (blindDateRoomDataInfo.matchSucc) {
                IMNetEaseManager.get().sendBlindDateRoomPickSuccessMessage(
                    blindDateRoomDataInfo,
                    1,
                    java.lang.String.valueOf(blindDateRoomDataInfo.heartUid)
                )
            }
        }
    }

    //相亲房：处理-帽子数据请求
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlindDateRoomHatEvent(event: BlindDateRoomHatEvent) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return
        }
        // Hat events are handled only when the current room type is 6.
        if (AvRoomDataManager.get().mCurrentRoomInfo.type != 6) {
            return
        }
        val blindDateRoomDataInfo = event.dataInfo ?: return
        if (blindDateRoomDataInfo.uid <= 0) {
            return
        }
        // Each hat event appends to blindDateDataList, which is what showBlindDateRoomInfo
        // receives.
        blindDateDataList.add(blindDateRoomDataInfo)
        // Despite its name, this holds the mic position, and it is the key used for
        // putBlindDateHatData.
        val uid = AvRoomDataManager.get().getMicPosition(blindDateRoomDataInfo.uid)
        // The first existing hat entry with the same gender is removed before the new one is put.
        // Only one match is removed per event.
        val iterator = AvRoomDataManager.get().blindDateHatMap.entries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next().value
            if (next != null && next.gender == blindDateRoomDataInfo.gender) {
                iterator.remove()
                break
            }
        }
        AvRoomDataManager.get().putBlindDateHatData(uid, blindDateRoomDataInfo)
        blindDateView?.adapter?.notifyDataSetChanged()
        singleMicroView?.showHat()
        getMvpPresenter()?.showBlindDateRoomInfo(
            context,
            layoutBottom,
            constraintLayout,
            blindDateDataList,
            countView,
            firstImageView,
            ivChatIcon,
            mvpNameText,
            avatarImage
        )
    }

    //相亲房：处理-pick回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlindDateRoomPickEvent(event: BlindDateRoomPickEvent) {
        val dataInfo = event.dataInfo ?: return
        blindDateView?.adapter?.updateItem(dataInfo)
        // The member on mic position 9 becomes the VIP date data holder if their userId matches
        // the picked uid.
        val member = AvRoomDataManager.get()
            .getRoomQueueMemberInfoByMicPosition(9).mChatRoomMember
        if (member != null && dataInfo.uid == member.userId) {
            AvRoomDataManager.get().setVIPDateRoomDataInfo(dataInfo)
        }
    }

    //相亲房：处理-宣布VIP
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlindDateRoomVipEvent(event: BlindDateRoomVipEvent) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return
        }
        if (AvRoomDataManager.get().mCurrentRoomInfo.type != 6) {
            return
        }
        val blindDateRoomDataInfo = event.dataInfo
        if (blindDateRoomDataInfo == null) {
            return
        }
        if (blindDateRoomDataInfo.uid <= 0) {
            return
        }
        // The entry is marked VIP before it is added, so the presenter sees the flag when it
        // builds the room info.
        blindDateRoomDataInfo.setVIP(true)
        blindDateDataList.add(blindDateRoomDataInfo)
        getMvpPresenter()?.showBlindDateRoomInfo(
            context,
            layoutBottom,
            constraintLayout,
            blindDateDataList,
            countView,
            firstImageView,
            ivChatIcon,
            mvpNameText,
            avatarImage
        )
        // The VIP seat is updated after the info panel, using both the single mic view and the
        // blind-date view.
        getMvpPresenter()?.updateMicVipSeat(blindDateRoomDataInfo.uid, singleMicroView, blindDateView)
    }
}
