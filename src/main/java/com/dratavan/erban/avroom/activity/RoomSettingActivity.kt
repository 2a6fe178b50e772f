/*
 * Drives the room settings screen, where the room owner or an admin edits the name, password, tag,
 * cover, audio quality and the room's mode switches. Every edit starts from roomInfo, which
 * onCreate takes from AvRoomDataManager's current room. Each edit ends either in a direct RxJava
 * request or in a call on RoomSettingPresenter, whose outcome comes back through the
 * IRoomSettingView callbacks. refreshRoomInfo, refreshSwitches and refreshLockState repaint the
 * widgets from roomInfo on chat-room events, on leave-mode events and after updates. Kick-out and
 * seat-mode events come over greenrobot EventBus, registered in onCreate and released in
 * onDestroy, while RoomLeaveModeEvent travels over EventBusManager.
 */
package com.dratavan.erban.avroom.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import pictureengine.PictureImageEngine

import com.donkingliang.labels.LabelsView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityRoomSettingBinding
import com.solnobex.android.asmr.databinding.IncludeLayoutRoomLableBinding
import com.trello.rxlifecycle4.android.ActivityEvent
import com.evveza.im.business.chatroom.entity.ChatRoomMember
import com.bralavan.melrevik.game.activity.TruthOrDareOptionActivity
import com.dratavan.erban.avroom.presenter.RoomSettingPresenter
import com.dratavan.erban.avroom.widget.BaseInputDialog
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.room.activity.RoomBanTextListActivity
import com.dratavan.erban.room.dialog.RoomSeatSettingDialog
import com.dratavan.erban.wallet.activity.MyWalletViewPagerActivity
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.auth.event.KickOutEvent
import com.dratavan.xchat_android_core.bean.RoomQueueInfo
import com.dratavan.xchat_android_core.encrypt.DESUtils
import com.dratavan.xchat_android_core.file.FileModel
import com.dratavan.xchat_android_core.im.custom.attachment.RoomNoticeAttachment
import com.dratavan.xchat_android_core.kick.KickModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.manager.RoomEvent
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.room.bean.RoomMessageViewNoticeInfo
import com.dratavan.xchat_android_core.room.bean.RoomSettingTabInfo
import com.dratavan.xchat_android_core.room.data.RoomData
import com.dratavan.xchat_android_core.room.event.RoomLeaveModeEvent
import com.dratavan.xchat_android_core.room.giftvalue.GiftValueModel
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_core.room.model.RoomSettingModel
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.utils.net.BeanObserver
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.config.BasicConfig
import com.dratavan.xchat_android_library.utils.CollectionUtils
import com.dratavan.erban.utils.NickFormatter

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

import bus.EventBusManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import roomsetting.IRoomSettingView

import java.util.ArrayList

import od.RoomSeatModeEvent

import org.greenrobot.eventbus.ThreadMode

//房间设置
@CreatePresenter(RoomSettingPresenter::class)
class RoomSettingActivity : BaseMvpActivity<IRoomSettingView, RoomSettingPresenter>(),
    LabelsView.OnLabelClickListener, View.OnClickListener, IRoomSettingView {

    lateinit var binding: ActivityRoomSettingBinding
    /**
     * Bound only when the vsLabels stub is inflated by a tap on the tag row; being lateinit, any
     * read before that first inflate throws UninitializedPropertyAccessException.
     */
    private lateinit var subBinding: IncludeLayoutRoomLableBinding
    /**
     * Tag names rebuilt by onTabsLoaded in the same order as tabInfoList, so a label index is also
     * an index into tabInfoList.
     */
    private var labels: MutableList<String?>? = null
    /**
     * Tag the user has picked but not yet saved; refreshRoomInfo resets it to the room's tag, or
     * to an empty string when that is null, and onLabelClick overwrites it.
     */
    private var roomTag: String? = null
    /**
     * Last tab list handed over by onTabsLoaded; onLabelClick reads it by position.
     */
    private var tabInfoList: List<RoomSettingTabInfo>? = null
    /**
     * Working copy of the current room; onCreate and refreshRoomInfo load it from
     * AvRoomDataManager, and several handlers write flags into it directly before repainting.
     */
    private lateinit var roomInfo: RoomInfo
    /**
     * Once set, its id replaces roomInfo.tagId in every later update request, not only in tag
     * changes.
     */
    private var selectedTab: RoomSettingTabInfo? = null
    /**
     * True only while refreshRoomInfo sets switchAudio from code, so the checked-change listener
     * in initView can tell that from a user tap and skip its confirm dialog.
     */
    private var settingAudioSwitch = false


    /**
     * 更新房间名称、密码或标签
     */
    private fun updateRoomSettings(title: String?, password: String?, labels: String?) {
        // Plain edits pass hasGiftEffect false and the room's current animation-effect flag, so
        // the gift-effect state is sent unchanged and no gift-effect update follows.
        updateRoomSettings(title, password, labels, false, roomInfo.isHasAnimationEffect)
    }


    /**
     * Sends one settings update while the loading dialog is shown; a null name, password or tag is
     * passed through as null. The audio quality field always comes from switchAudio's current
     * checked state, 2 when checked and 1 otherwise, so every edit also sends that choice. When
     * hasGiftEffect is true and giftEffectState is false, a successful reply goes to the
     * presenter's sendGiftEffectUpdate: closeGiftEffects passes true and false and triggers it,
     * while turning effects on passes true and true and sends nothing extra.
     */
    private fun updateRoomSettings(
        roomName: String?,
        roomPass: String?,
        roomTag: String?,
        hasGiftEffect: Boolean,
        giftEffectState: Boolean
    ) {
        dialogManager.showLoading(
            this,
            AppContextHolder.get().getString(R.string.md5_9d9b5a79010b6c50349fa0c5f6ed7bfd)
        )
        // Example: with tagId 3 and no tab picked, 3 is sent; after picking a tab whose id is 7,
        // every later request sends 7.
        var tagId = roomInfo.tagId
        selectedTab?.let { tagId = it.id }

        val roomSettingModel = RoomSettingModel()
        val observable: Single<RoomInfo>
        // Owners use updateRoomInfo, which also carries the room's limitType; admins use
        // updateByAdmin, which names the owner's uid instead.
        if (AvRoomDataManager.get().isRoomOwner) {
            observable = roomSettingModel.updateRoomInfo(
                roomName, null, roomInfo.introduction, roomPass, roomTag, tagId, AuthModel.get()
                    .currentUid, AuthModel.get().ticket, giftEffectState, if (binding.switchAudio.isChecked()
            ) 2
            else 1, roomInfo.limitType, roomInfo.isPureMode
        )
        } else if (AvRoomDataManager.get().isRoomAdmin) {
            observable = roomSettingModel.updateByAdmin(
                roomInfo.uid, roomName, null, roomInfo.introduction, roomPass, roomTag, tagId,
                AuthModel.get().currentUid, AuthModel.get().ticket,
                giftEffectState,
                if (binding.switchAudio.isChecked) 2 else 1,
                roomInfo.isPureMode
            )
        } else {
            // A user who is neither owner nor admin gets no request.
            return
        }
        // bindToLifecycle keeps the result from reaching a destroyed screen. This callback does
        // not repaint the switches; that happens in refreshRoomInfo on chat-room events and in the
        // presenter callbacks.
        observable.compose(bindToLifecycle())
            .subscribe(object : BeanObserver<RoomInfo>() {
                override fun onSuccess(response: RoomInfo) {
                    dialogManager.dismissLoading()
                    if (hasGiftEffect && !giftEffectState) {
                        mvpPresenter.sendGiftEffectUpdate(response)
                    }
                }

                override fun onErrorMsg(message: String) {
                    toast(
                        message
                    )
                    dialogManager.dismissLoading()
                }
            })
    }

    /**
     * Posts a custom room notice whose text depends only on isPureMode; the send result is ignored
     * apart from printing an error. onRoomInfoLoaded calls it, so each loaded room info posts one
     * notice.
     */
    @SuppressLint("CheckResult")
    fun sendPureModeMsg(isPureMode: Boolean) {
        val message: String =
            if (isPureMode) {
                AppContextHolder.get()
                    .getString(R.string.md5_60f51d199db2cd1914fbe8c74919bbcc)
            } else {
                AppContextHolder.get()
                    .getString(R.string.md5_dbcbb580df0781e4cd8957580d7e5bf7)
            }
        val tips = RoomMessageViewNoticeInfo()
        tips.tips = message
        val attachment = RoomNoticeAttachment(20, 204)
        attachment.setRoomMessageViewNoticeInfo(tips)
        ChatRoomManager.getInstance().sendCustomMsg(attachment)
            .subscribe { _, throwable -> throwable?.printStackTrace() }
    }

    /**
     * The switches are ImageViews, so their on/off look is just one of two lock drawables; callers
     * keep the selected state separately.
     */
    private fun setSwitchImage(view: ImageView, check: Boolean) {
        view.setImageResource(
            if (check) R.drawable.icon_room_set_lock_true else R.drawable.icon_room_set_lock_false
        )
    }


    /**
     * Repaints the gift, screen, queuing-mic, pure-mode and leave-mode switches from the given
     * room; queuing mic alone is read from AvRoomDataManager. The screen switch is inverted, so
     * isCloseScreen true shows it off.
     */
    private fun refreshSwitches(roomInfo: RoomInfo) {
        binding.switchGift.setSelected(roomInfo.isHasAnimationEffect)
        setSwitchImage(binding.switchGift, roomInfo.isHasAnimationEffect)
        binding.switchScreen.setSelected(!roomInfo.isCloseScreen)
        setSwitchImage(binding.switchScreen, !roomInfo.isCloseScreen)
        binding.switchQueuingMicroMode.setSelected(AvRoomDataManager.get().isQueuingMicro)
        setSwitchImage(binding.switchQueuingMicroMode, AvRoomDataManager.get().isQueuingMicro)
        binding.switchRoomPureMode.setSelected(roomInfo.isPureMode)
        setSwitchImage(binding.switchRoomPureMode, roomInfo.isPureMode)
        // The pure-mode tip follows the selected state set just above, so it matches
        // roomInfo.isPureMode.
        binding.tvTipsRoomPureMode.setVisibility(
            if (binding.switchRoomPureMode.isSelected) View.VISIBLE else View.GONE
        )
        binding.switchLeaveMode.setSelected(roomInfo.isLeaveMode)
        setSwitchImage(binding.switchLeaveMode, roomInfo.isLeaveMode)
        binding.tvTipsLeaveMode.setVisibility(if (roomInfo.isLeaveMode) View.VISIBLE else View.GONE)
    }

    /**
     * Buys the lock privilege for this room. On success the flag is set locally and
     * refreshLockState hides the purchase button and shows the lock image, without reloading the
     * room.
     */
    @SuppressLint("CheckResult")
    fun purchaseRoomLock() {

        RoomSettingModel.getInstance().purchaseRoomLock(roomInfo.roomId)
            .compose(bindToLifecycle())
            .subscribe({
                toast(R.string.md5_68209b8d88008603ba7bde64ce65e3d9)
                roomInfo.isLockPrivilege = true
                refreshLockState()
            }, { throwable ->
                toast(throwable?.message)
                throwable?.printStackTrace()
            })
    }

    /**
     * Confirming the low-balance dialog opens the wallet through openWallet.
     */
    fun showChargeDialog() {
        //弹出充值dialog
        dialogManager.showTwoButtonDialog(
            getString(R.string.not_enough_balance),
            null,
            getString(R.string.charge)
        ) { openWallet() }
    }

    //打开钱包
    private fun openWallet() {
        MyWalletViewPagerActivity.start(this)
    }

    /**
     * Only the owner sees the cover row. The status text is shown when coverStatus is neither -1
     * nor 1 and is never hidden here. For example, 0, set after an upload, shows roomCoverStatus,
     * while 1 leaves the text as it was.
     */
    private fun refreshCoverStatus() {
        if (!AvRoomDataManager.get().isRoomOwner) {
            return
        }

        binding.roomCoverLayout.setVisibility(View.VISIBLE)
        if (roomInfo.coverStatus != -1) {
            if (roomInfo.coverStatus != 1) {
                binding.tvRoomCoverStatus.setVisibility(View.VISIBLE)
                binding.tvRoomCoverStatus.text = roomInfo.roomCoverStatus
            }
        }
    }

    /**
     * Reloads roomInfo from AvRoomDataManager and repaints the whole screen; with no current room
     * it returns and keeps the old copy and widgets. initView calls it once, and every chat-room
     * event calls it again.
     */
    private fun refreshRoomInfo() {
        roomInfo = AvRoomDataManager.get().currentRoom ?: return
        binding.tvRoomName.setText(NickFormatter.format(roomInfo.title))


        // Resetting the pending tag drops any unsaved pick, so onLabelConfirmClick then sees an
        // unchanged tag and sends nothing.
        roomTag = roomInfo.roomTag
        if (roomTag == null) {
            roomTag = ""
        }
        binding.tvRoomLabel.text = roomTag

        //音质
        settingAudioSwitch = true
        // Because settingAudioSwitch is true around this assignment, the listener opens no confirm
        // dialog. Quality 2 shows checked; any other value shows unchecked.
        binding.switchAudio.isChecked = roomInfo.audioQuality == 2
        settingAudioSwitch = false
        refreshLockState()

        refreshSwitches(roomInfo)


        // Rooms of type 5 never show the password rows, even when refreshLockState has just made
        // the result row visible.
        if (roomInfo.type == 5) binding.run {
            pwdLayout.setVisibility(View.GONE)
            pwdResultLayout.setVisibility(View.GONE)
        }
        binding.managerLayout.setVisibility(if (AvRoomDataManager.get().isRoomOwner) View.VISIBLE else View.GONE)
        //游戏模式隐藏房间标签
        binding.labelLayout.setVisibility(if (AvRoomDataManager.get().isGameMode) View.GONE else View.VISIBLE)


        //房间封面
        refreshCoverStatus()
        binding.roomSeatsLayout.setVisibility(if (AvRoomDataManager.get().isRoomOwner) View.VISIBLE else View.GONE)
        // The checks run in order and the first match wins. A room in anchor mode that also has 8
        // mics shows text_mic_1, and a room matching none gets an empty string.
        binding.tvRoomSeatsStatus.setText(
            if (roomInfo.isAnchorMode) getText(
                R.string.text_mic_1
            ) else if (roomInfo.is8MicRoom()) getText(
                R.string.text_mic_8
            ) else if (roomInfo.isEntertainmentMode) getText(
                R.string.text_mic_9
            ) else if (roomInfo.is12MicRoom()) getText(R.string.text_mic_12) else ""
        )
    }

    /**
     * The lock privilege decides between the purchase button and the lock image. A stored password
     * shows the result row with a fixed mask and marks the lock selected, so the next lock tap
     * clears the password; an empty one hides the row and unselects the lock.
     */
    private fun refreshLockState() {
        binding.tvRoomLockPurchase.setVisibility(if (roomInfo.isLockPrivilege) View.GONE else View.VISIBLE)
        binding.roomLockImage.setVisibility(if (roomInfo.isLockPrivilege) View.VISIBLE else View.GONE)
        if (TextUtils.isEmpty(roomInfo.roomPwd)) {
            binding.pwdResultLayout.setVisibility(View.GONE)
            //图标
            binding.roomLockImage.setSelected(false)
            binding.roomLockImage.setImageResource(R.drawable.icon_room_set_lock_false)
        } else {
            binding.pwdResultLayout.setVisibility(View.VISIBLE)

            // The fixed mask hides the length. showRoomPasswordDialog later reads this text as the
            // old password, so it receives the mask, not the stored value.
            binding.tvPassword.text = "********"
            //图标
            binding.roomLockImage.setSelected(true)
            binding.roomLockImage.setImageResource(R.drawable.icon_room_set_lock_true)
        }
    }

    /**
     * Uploads the picked file, then sets the returned URL as the room cover; the second request
     * starts only after the upload emits. doFinally dismisses the loading on success, on error or
     * on disposal.
     */
    @SuppressLint("CheckResult")
    private fun uploadCover(cover: String) {
        dialogManager.showLoading(this)
        FileModel.get().uploadFile(cover)
            .compose(bindToLifecycle())
            .flatMap<Any> { coverUrl ->
                RoomSettingModel.getInstance().updateRoomCover(roomInfo.roomId, coverUrl)
            }
            .doFinally { dismissUploadDialog() }
            .subscribe({
                // Status 0 passes both checks in refreshCoverStatus, so the status text becomes
                // visible right after a successful upload.
                roomInfo.coverStatus = 0
                refreshCoverStatus()
            }) { throwable ->
                toast(throwable?.message)
                throwable?.printStackTrace()
            }
    }

    /** The cover picked in the gallery is uploaded as the room's new cover. */
    fun onPictureSelected(uri: Uri) {
        uploadCover(uri.toString())
    }

    private fun dismissUploadDialog() {
        dialogManager.dismissLoading()
    }


    /**
     * Fetches the lock offer and hands it to RoomLockPurchaseClickListener; errors become a toast.
     */
    @SuppressLint("CheckResult")
    fun onRoomLockPurchaseClick() {
        RoomSettingModel.getInstance().roomLockInfo
            .compose(bindToLifecycle())
            .subscribe(RoomLockPurchaseClickListener(this)) { throwable ->
                toast(throwable?.message)
                throwable?.printStackTrace()
            }
    }


    /**
     * Clears the mic before leave mode opens. If the owner is on a mic, the SDK takes them down
     * and leave mode opens on success; the member at position -1 is also kicked when the owner's
     * position is not -1. If the owner holds no mic, leave mode opens at once when position -1 is
     * empty; otherwise that member is kicked first, then leave mode opens and a kick message is
     * sent.
     */
    @SuppressLint("CheckResult")
    private fun downMicrophone() {
        val roomInfo: RoomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        // Int.MIN_VALUE is the value treated here as the owner holding no mic.
        val micPosition: Int = AvRoomDataManager.get().getMicPosition(roomInfo.uid)
        if (micPosition != Int.MIN_VALUE) {
            ChatRoomManager.getInstance().downMicroPhoneBySdk(micPosition)
                .subscribe { s, throwable ->
                    if (null == throwable) {
                        dialogManager.dismissLoading()
                        // The loading is dismissed before the presenter call; onLeaveModeOpened
                        // dismisses it again once leave mode opens.
                        mvpPresenter.openLeaveMode(AvRoomDataManager.get().roomUid)

                    } else {
                        dialogManager.dismissLoading()
                    }
                }
            // Runs right away and does not wait for the down-mic result above.
            if (micPosition != -1) {
                val roomQueueInfo: RoomQueueInfo? =
                    AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1)
                val member: ChatRoomMember? = roomQueueInfo?.mChatRoomMember
                if (member != null) {
                    val account = member.userId
                    val nick = member.nick
                    ChatRoomManager.getInstance()
                        .kickMicroPhoneBySdk(account, nick, roomInfo.roomId)
                        .subscribe(
                            DownMicroFirstSuccessHandler,
                            DownMicroFirstErrorHandler
                        )
                }
            }
        } else {
            val roomQueueInfo: RoomQueueInfo? =
                AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1)
            val roomQueueMember: ChatRoomMember? = roomQueueInfo?.mChatRoomMember
            // With nobody to clear, leave mode opens straight away.
            if (roomQueueMember == null) {
                mvpPresenter.openLeaveMode(AvRoomDataManager.get().roomUid)
            } else {
                val account = roomQueueMember.userId
                val nick = roomQueueMember.nick

                val mCurrentRoomInfo: RoomInfo = AvRoomDataManager.get().mCurrentRoomInfo
                ?: return
                // The flatMap runs only after the kick succeeds, so leave mode opens once the
                // member is off the mic; the kick message is then sent and its result goes to
                // KickModel.
                ChatRoomManager.getInstance()
                    .kickMicroPhoneBySdk(account, nick, mCurrentRoomInfo.roomId)
                    .compose(RxHelper.handleSchedulers())
                    .flatMap {
                        dialogManager.dismissLoading()
                        mvpPresenter.openLeaveMode(AvRoomDataManager.get().roomUid)
                        ChatRoomManager.getInstance().sendKickMicroMsg(account, nick, roomInfo.roomId)
                    }
                    .subscribe({ message, throwable ->
                        if (null == throwable) {
                            KickModel.get().onSendRoomMessageSuccess(message)
                        } else {
                            dialogManager.dismissLoading()
                            throwable?.printStackTrace()
                        }
                    })
            }
        }
    }


    /**
     * Wires every row and switch to onClick, then paints the screen once. The stub inflate
     * listener is set before any inflate, so subBinding is bound on the first one.
     */
    private fun initView() {
        binding.vsLabels.setOnInflateListener { stub, inflated ->
            subBinding = IncludeLayoutRoomLableBinding.bind(inflated)
        }
        binding.managerLayout.setOnClickListener(this)
        binding.blackLayout.setOnClickListener(this)
        binding.roomBgLayout.setOnClickListener(this)
        binding.banTextLayout.setOnClickListener(this)
        binding.truthOrDareOptionLayout.setOnClickListener(this)
        binding.roomNameEditLayout.setOnClickListener(this)
        binding.roomLockImage.setOnClickListener(this)
        binding.tvPassword.setOnClickListener(this)
        binding.labelLayout.setOnClickListener(this)
        binding.switchGift.setOnClickListener(this)
        binding.switchScreen.setOnClickListener(this)
        binding.switchQueuingMicroMode.setOnClickListener(this)
        binding.switchRoomPureMode.setOnClickListener(this)
        binding.switchLeaveMode.setOnClickListener(this)
        binding.switchPk.setOnClickListener(this)
        binding.tvRoomLockPurchase.setOnClickListener(this)
        binding.roomSeatsLayout.setOnClickListener(this)
        // Only turning the switch on asks for confirmation, and SwitchDialogListener handles the
        // answer. Turning it off does nothing here; the new state is sent with the next
        // updateRoomSettings call.
        binding.switchAudio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && !settingAudioSwitch) {
                dialogManager.showConfirmDialog(
                    AppContextHolder.get().getString(R.string.md5_02d9819ddaaaeb1b7b22b12608c7e5ca),
                    SpannableString(AppContextHolder.get().getString(R.string.md5_4f1b0d57055c92ca6828f8cc55df09a0)),
                    AppContextHolder.get().getString(R.string.md5_38cf16f2204ffab8a6e0187070558721),
                    AppContextHolder.get().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c),
                    SwitchDialogListener(this)
                )
            }
        }
        // Opens a gallery picker limited to one image, whose result goes to PictureResultListener.
        binding.roomCoverLayout.setOnClickListener { view -> onCoverClick(this, view) }
        refreshRoomInfo()
    }

    private fun onCoverClick(activity: RoomSettingActivity, view: View) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(PictureImageEngine.create())
            .setMaxSelectNum(1)
            .forResult(PictureResultListener(activity))
    }

    //设置房间密码
    private fun showRoomPasswordDialog() {
        // Reads the on-screen mask, not the stored password.
        val oldPassword = binding.tvPassword.text.toString()
        val dialog = BaseInputDialog(this, 1, oldPassword)
        dialog.setInputListener(object: BaseInputDialog.InputDialogListener {
            override fun onPasswordConfirm(newPwd: String) {
                // Stored passwords are compared in DES-and-Base64 form, so the new one is encoded
                // the same way before the check; an equal value skips the request.
                val pwd = DESUtils.DESAndBase64(newPwd)
                //检查房间密码是否和原本一样，一样的话不请求服务器
                if (pwd == AvRoomDataManager.get().currentRoom.roomPwd) return
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_more_setting_lock, "更多房间设置房间上锁")
                updateRoomSettings(null, pwd, null)
            }

            // Empty input gets a toast and returns false; anything else is accepted.
            override fun validate(input: String): Boolean {
                if (TextUtils.isEmpty(input)) {
                    toast(
                        AppContextHolder.get().getString(R.string.md5_89b5d3d5bfb3510565a32a76316fc6a5)
                    )
                    return false
                }
                return true
            }
        })
        dialog.show()
    }

    /**
     * Hides the tag panel without saving; roomTag keeps the pick until refreshRoomInfo resets it.
     */
    private fun onLabelBackClick(activity: RoomSettingActivity, view: View) {
        activity.subBinding.root.setVisibility(View.GONE)
    }

    /**
     * Saves the pending tag only when it is non-empty and differs from the current room's tag. For
     * example, picking the tag the room already has closes the panel with no request.
     */
    private fun onLabelConfirmClick(activity: RoomSettingActivity, view: View) {
        activity.subBinding.root.setVisibility(View.GONE)
        val confirmRoomTag = activity.roomTag
        if (!TextUtils.isEmpty(confirmRoomTag) && confirmRoomTag != AvRoomDataManager.get()
                .currentRoom.roomTag
        ) {
            activity.updateRoomSettings(null, null, confirmRoomTag)
        }
    }

    /**
     * Works through the given activity rather than this. It sends hasGiftEffect true and
     * giftEffectState false, so a successful update also triggers sendGiftEffectUpdate, then logs
     * the close click.
     */
    fun closeGiftEffects(activity: RoomSettingActivity) {
        activity.updateRoomSettings(null, null, null, true, false)
        StatisticManager.Instance().onEvent(
            BasicConfig.INSTANCE.appContext,
            StatisticsProtocol.Event.EVENT_ROOM_CLOSE_GIFT_EFFECTS_CLICK,
            "关闭礼物特效",
            null
        )
    }

    /**
     * Asks the presenter to turn pure mode on; the click is logged at once, before any result.
     */
    fun openPureMode(activity: RoomSettingActivity) {
        activity.mvpPresenter.enablePureMode()
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.ROOM_OPEN_PURE_MODE, "开启纯净模式")
    }

    /**
     * Asks the presenter to turn pure mode off; the pure-mode close confirm in onClick calls it.
     */
    private fun applyRoomOption(activity: RoomSettingActivity) {
        activity.mvpPresenter.disablePureMode()
    }

    /**
     * Shows the loading dialog first, then starts clearing the mic for leave mode through
     * downMicrophone.
     */
    fun downMicrophoneWithDialog(activity: RoomSettingActivity) {
        activity.dialogManager.showLoading(activity, AppContextHolder.get().getString(R.string.md5_9d9b5a79010b6c50349fa0c5f6ed7bfd))
        activity.downMicrophone()
    }

    /**
     * Asks the presenter to open queuing-mic mode.
     */
    fun refreshMicQueue(activity: RoomSettingActivity) {
        activity.mvpPresenter.openQueuingMic()
    }

    /**
     * Asks the presenter to close queuing-mic mode.
     */
    fun refreshRoom(activity: RoomSettingActivity) {
        activity.mvpPresenter.closeQueuingMic()
    }



    /**
     * Runs after leave mode closes. It loads the owner's user info for LeaveModeCloseCallback and
     * takes the current user off the gift-value mic at -1 when gift values are shown. It then
     * posts RoomLeaveModeEvent with the flag false, and the subscription in onCreate repaints the
     * leave-mode switch.
     */
    @SuppressLint("CheckResult")
    override fun leaveModeCloseSuccess() {
        dialogManager.dismissLoading()
        val roomInfo: RoomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        UserModel.get().getUserInfo(roomInfo.uid)
            .subscribe(LeaveModeCloseCallback(roomInfo))
        if (roomInfo.isShowGiftValue) {
            GiftValueModel.get().downMic(
                -1,
                AuthModel.get().currentUid.toString()
            ).subscribe()
        }
        val event = RoomLeaveModeEvent()
        event.isLeaveModeOpen = false
        EventBusManager.get().post(event)
    }

    override fun onMsgError(msg: String) {
        dialogManager.dismissLoading()
    }

    /**
     * Only the PK switch image changes here; the toast tells which way the switch went.
     */
    override fun onPkInviteSwitchLoaded(roomInfo: RoomInfo) {
        val pkInviteSwitch = roomInfo.isPkInviteSwitch
        dialogManager.dismissLoading()
        setSwitchImage(binding.switchPk, pkInviteSwitch)
        if (pkInviteSwitch) {
            toast(AppContextHolder.get().getString(R.string.md5_1f4d76d759b88691815103cdd54d2016))
        } else {
            toast(AppContextHolder.get().getString(R.string.md5_665dd742218b62130babd10be826facf))
        }
    }

    override fun onFailure(msg: String) {
        dialogManager.dismissLoading()
    }

    override fun closeActivity() {
        finish()
    }

    /**
     * Records the pick without saving it. position indexes tabInfoList directly, which works
     * because labels was built from the same list in the same order. With an empty tab list
     * selectedTab keeps its old value, and data must be a String or the cast throws.
     */
    override fun onLabelClick(textView: TextView, data: Any, position: Int) {
        if (!CollectionUtils.isEmpty(tabInfoList)) {
            selectedTab = tabInfoList!![position]
        }
        roomTag = data as String
        subBinding.labelsView.setSelects(position)
    }

    override fun showErrorToast(error: String) {
        toast(error)
    }

    override fun showUpdateError(error: String) {
        toast(error)
    }

    override fun onSeatsUpdateSuccess() {
        dialogManager.dismissLoading()
        toast(R.string.toast_room_seats_update_success)
    }

    override fun onRequestError(error: String) {
        dialogManager.dismissLoading()
        toast(error)
    }

    /**
     * Dispatches by view identity; a view that matches no branch does nothing. Several branches
     * return early when there is no current room.
     */
    @SuppressLint("CheckResult")
    override fun onClick(v: View) {
        if (v == binding.managerLayout) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_more_setting_administer, "更多房间设置管理员")
            RoomManagerListActivity.start(this)
        } else if (v == binding.blackLayout) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_more_setting_blacklist, "更多房间设置管黑名单")
            RoomBlackListActivity.start(this@RoomSettingActivity)
        } else if (v === binding.banTextLayout) {
            RoomBanTextListActivity.start(this)
        } else if (v === binding.roomBgLayout) {
            RoomBackgroundActivity.start(this)
        } else if (v === binding.roomNameEditLayout) {
            if (AvRoomDataManager.get().currentRoom == null) return
            /**
             * 修改房间名称
             */
            StatisticManager.Instance().onEvent(
                StatisticsProtocol.Event.event_room_more_setting_name,
                "更多房间设置房间名"
            )
            // The dialog starts with the name on screen, and an unchanged name skips the request.
            val roomName = binding.tvRoomName.text.toString()
            val dialog = BaseInputDialog(
                this, 0, roomName
            )
            dialog.show()
            dialog.setInputListener(object : BaseInputDialog.InputDialogListener {
                override fun onNameConfirm(newName: String) {
                    if (newName == AvRoomDataManager.get().currentRoom.title) return
                    updateRoomSettings(newName, null, null)
                }
            })
        } else if (v == binding.roomLockImage) {
            // A selected lock means a password is set, so a tap sends an empty password to remove
            // it; otherwise the password dialog asks for a new one.
            if (binding.roomLockImage.isSelected) {
                updateRoomSettings(null, "", null)
            } else {
                showRoomPasswordDialog()
            }
        } else if (v === binding.tvPassword) {
            showRoomPasswordDialog()
        } else if (v === binding.labelLayout) {
            if (AvRoomDataManager.get().currentRoom == null) return
            StatisticManager.Instance().onEvent(
                StatisticsProtocol.Event.event_room_more_setting_tag,
                "更多房间设置房间标签"
            )
            // A ViewStub has a parent only before its first inflate, so this inflates it exactly
            // once; later taps just show it again.
            if (binding.vsLabels.getParent() != null) {
                binding.vsLabels.inflate()
            }
            binding.vsLabels.setVisibility(View.VISIBLE)
            // These listeners are set again on every open and replace the old ones. The tags for
            // the room's type are then requested, and they arrive in onTabsLoaded.
            subBinding.backButton.setOnClickListener { view -> onLabelBackClick(this, view) }
            subBinding.confirmButton.setOnClickListener { view -> onLabelConfirmClick(this, view) }
            subBinding.labelsView.setOnLabelClickListener(this)
            mvpPresenter.requestRoomTags(AvRoomDataManager.get().currentRoom.type)
        } else if (v === binding.switchGift) {
            // Selected means effects are on, so the tap asks to confirm closing them; turning them
            // on needs no confirm and sends true, true.
            if (binding.switchGift.isSelected) {
                val confirm = AppContextHolder.get().getString(R.string.md5_f4f915494777b3e685f21868e6c21088)
                dialogManager.showSpannableConfirm(
                    SpannableString(confirm),
                    CloseGiftEffectsConfirmListener(this)
                )
            } else {
                updateRoomSettings(
                    null,
                    null,
                    null,
                    hasGiftEffect = true,
                    giftEffectState = true
                )
            }
        } else if (v === binding.switchScreen) {
            dialogManager.showLoading(this)
            // Requests the opposite of the current screen state; for example, isCloseScreen false
            // asks to close it. The returned flag is written into roomInfo before the notice is
            // sent. Afterwards only the image changes, and the selected state waits for
            // refreshSwitches. bindUntilEvent drops the result once the screen is destroyed.
            ChatRoomManager.getModel().closeScreen(roomInfo.roomId, !roomInfo.isCloseScreen)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .flatMap { chatRoomInfo: RoomInfo ->
                    roomInfo.isCloseScreen = chatRoomInfo.isCloseScreen
                    ChatRoomManager.getInstance().sendCloseOpenScreenMsg(chatRoomInfo.roomId, chatRoomInfo)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ message ->
                    setSwitchImage(binding.switchScreen, !roomInfo.isCloseScreen)
                    dialogManager.dismissLoading()
                },
                    { throwable ->
                        throwable.printStackTrace()
                        dialogManager.dismissLoading() })
        } else if (v === binding.switchQueuingMicroMode) {
            // Each direction has its own confirm listener. The open click is logged when the
            // dialog shows, whether or not it is confirmed.
            if (!AvRoomDataManager.get().isQueuingMicro) {
                val closeQueuingMicConfirm =
                    AppContextHolder.get().getString(R.string.md5_39a0993ab883115f5758edab68e56f10)
                dialogManager.showSpannableConfirm(
                    SpannableString(closeQueuingMicConfirm),
                    RefreshMicQueueConfirmListener(this)
                )
                StatisticManager.Instance().onEvent(
                    BasicConfig.INSTANCE.appContext,
                    StatisticsProtocol.Event.EVENT_ROOM_OPEN_PLATOON_CLICK,
                    "开启排麦模式",
                    null
                )
            } else {
                val closeQueuingMicConfirm =
                    AppContextHolder.get().getString(R.string.md5_1f94f25d6edeb0087ec60d79cc933e5a)
                dialogManager.showSpannableConfirm(
                    SpannableString(closeQueuingMicConfirm),
                    RefreshRoomConfirmListener(this)
                )
            }
        } else if (v === binding.switchRoomPureMode) {
            // The pure-mode state is read from AvRoomDataManager rather than roomInfo.
            if (!AvRoomDataManager.get().isOpenPureMode) {
                val openPureMode =
                    AppContextHolder.get().getString(R.string.md5_5bb221e2bf962a33d2ceb82f3960177f)
                dialogManager.showSpannableConfirm(
                    SpannableString(openPureMode),
                    OpenPureModeConfirmListener(this)
                )
            } else {
                val close = AppContextHolder.get().getString(R.string.md5_ae5e58777efc3b7bf19c4e8f4ebd73d1)
                dialogManager.showSpannableConfirm(
                    SpannableString(close)
                ) { applyRoomOption(this) }
            }
        } else if (v === binding.switchLeaveMode) {
            StatisticManager.Instance().onEvent(
                StatisticsProtocol.Event.EVENT_ROOM_MORE_SETTING_LEAVING_MODE,
                "点击更多-房间设置-离开模式的总次数"
            )
            val roomInfo: RoomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
            // Leave mode can't change while KTV is open; a toast is shown and nothing else
            // happens.
            if (roomInfo.isOpenKTV) {
                toast(AppContextHolder.get().getString(R.string.md5_15364b0dd0feda570e7e48e44180a0c2))
                return
            }
            // Opening asks for confirmation and then clears the mic first. Closing shows the
            // loading, takes the current user off the gift-value mic at -1 when gift values are
            // shown, and asks the presenter to close leave mode.
            if (!roomInfo.isLeaveMode) {
                val openLeaveModeConfirm =
                    AppContextHolder.get().getString(R.string.md5_fdb188d7b30e9c65ea1be8d85e32d2f9)
                dialogManager.showSpannableConfirm(
                    SpannableString(openLeaveModeConfirm),
                    DownMicrophoneConfirmListener(this)
                )
            } else {
                dialogManager.showLoading(
                    this,
                    AppContextHolder.get().getString(R.string.md5_9d9b5a79010b6c50349fa0c5f6ed7bfd)
                )
                if (AvRoomDataManager.get().isShowGiftValue) {
                    GiftValueMrg.get()
                        .requestDownMic(
                            -1,
                            AuthModel.get().currentUid.toString()
                        )
                }
                mvpPresenter.closeLeaveMode(roomInfo.uid)
            }
        } else if (v === binding.truthOrDareOptionLayout) {
            TruthOrDareOptionActivity.start(this)
        } else if (v === binding.switchPk) {
            // Flips the PK invite flag held in roomData; with no roomData the tap does nothing.
            // onPkInviteSwitchLoaded repaints the switch.
            val roomData: RoomData = AvRoomDataManager.get().roomData ?: return
            mvpPresenter.updatePkInviteSwitch(!roomData.pkInviteSwitch)
        } else if (v === binding.tvRoomLockPurchase) {
            onRoomLockPurchaseClick()
        } else if (v === binding.roomSeatsLayout) {
            val dialog = RoomSeatSettingDialog(this)
            dialog.show()
        }
    }

    /**
     * The greenrobot bus is registered before the room check, so the early finish still depends on
     * onDestroy to unregister. roomInfo must be set before initView because click handlers and
     * refreshes read it. The room info request, the chat-room event stream and the leave-mode
     * stream follow.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoomSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar(getString(R.string.room_setting))
        EventBus.getDefault().register(this)
        if (AvRoomDataManager.get().currentRoom == null) {
            toast(AppContextHolder.get().getString(R.string.md5_068aaddd418bd44ab9ccab3d3522a116))
            finish()
            return
        }
        roomInfo = AvRoomDataManager.get().currentRoom
        initView()
        mvpPresenter.requestRoomInfo(roomInfo.uid)
        binding.roomBgLayout
            .setVisibility(if (AvRoomDataManager.get().isRoomOwner) View.VISIBLE else View.GONE)
        if (AvRoomDataManager.get().isCpRoom) {
            binding.queuingMicroModeLayout.setVisibility(View.GONE)
        }

        // Each non-null chat-room event repaints the whole screen on the main thread until the
        // screen's lifecycle ends.
        ChatRoomEventNotice.getInstance().chatRoomEventObservable
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { event -> event != null }
            .subscribe { event -> refreshRoomInfo() }
        // the leave-mode switch shows what the server switched
        EventBusManager.get().toObservable(RoomLeaveModeEvent::class.java)
            .compose(bindToLifecycle())
            .subscribe { event ->
                roomInfo.isLeaveMode = event.isLeaveModeOpen
                refreshSwitches(roomInfo)
            }
    }

    /**
     * Pairs with the register call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKickedOutEvent(event: KickOutEvent?) {
        finish()
    }

    /**
     * Event codes are compared as plain numbers. Code 2 closes the screen, and code 12 closes it
     * with a toast when isOwner is true for the event's account.
     */
    override fun onReceiveChatRoomEvent(roomEvent: RoomEvent) {
        super.onReceiveChatRoomEvent(roomEvent)
        when (roomEvent.getEvent()) {
            2 -> finish()
            12 -> if (AvRoomDataManager.get()
                    .isOwner(roomEvent.getAccount())
            ) {
                toast(R.string.remove_room_manager)
                finish()
            }
        }
    }

    /**
     * The seat-mode choice arrives over the greenrobot bus. onSeatsUpdateSuccess and
     * onRequestError, the view callbacks below, each dismiss this loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRoomSeatsEvent(event: RoomSeatModeEvent) {
        dialogManager.showLoading(this)
        mvpPresenter?.applyRoomTypeSwitch(event.type)
    }

    /**
     * Posts the open state, so the leave-mode subscription in onCreate marks roomInfo and
     * repaints.
     */
    override fun onLeaveModeOpened() {
        dialogManager.dismissLoading()
        val event = RoomLeaveModeEvent()
        event.isLeaveModeOpen = true
        EventBusManager.get().post(event)
    }

    /**
     * Repaints from the loaded copy without storing it in roomInfo, then posts the pure-mode
     * notice.
     */
    override fun onRoomInfoLoaded(roomInfo: RoomInfo) {
        dialogManager.dismissLoading()
        refreshSwitches(roomInfo)
        sendPureModeMsg(roomInfo.isPureMode)
    }

    /**
     * An empty list shows a toast and leaves the panel's labels as they were. Otherwise labels is
     * rebuilt, and the room's current tag is preselected by index if it appears among them.
     */
    override fun onTabsLoaded(tabInfoList: List<RoomSettingTabInfo>) {
        this.tabInfoList = tabInfoList
        if (CollectionUtils.isEmpty(tabInfoList)) {
            toast(AppContextHolder.get().getString(R.string.md5_f5aea3ada0a8111217214acada089128))
            return
        }
        labels = ArrayList()
        for (tabInfo in tabInfoList) {
            labels!!.add(tabInfo.name)
        }

        subBinding.labelsView.setLabels(labels)

        if (!TextUtils.isEmpty(roomInfo.roomTag)) {
            if (labels!!.contains(roomInfo.roomTag)) {
                subBinding.labelsView.setSelects(labels!!.indexOf(roomInfo.roomTag))
            }
        }
    }


    /**
     * Stores the updated room as current and copies its PK flag into roomData, so the next PK tap
     * flips from the new value.
     */
    override fun onRoomInfoUpdated(roomInfo: RoomInfo) {
        AvRoomDataManager.get().setCurrentRoom(roomInfo)
        val roomData: RoomData? = AvRoomDataManager.get().roomData
        roomData?.pkInviteSwitch = roomInfo.isPkInviteSwitch
        refreshSwitches(roomInfo)
        setSwitchImage(binding.switchPk, roomInfo.isPkInviteSwitch)
    }



    companion object {

        /**
         * Starts the screen with no extras. onCreate reads the room from AvRoomDataManager, so
         * without a current room the screen shows a toast and closes.
         */
        @JvmStatic
        fun startRoomSetting(context: Context) {
            context.startActivity(Intent(context, RoomSettingActivity::class.java))
        }

    }
}
