/*
 * Drives a live room screen on top of BaseRoomFragment, switching the owner avatar, halo and
 * headwear, the team battle panel, the PK views and a couple-matching guide according to mode
 * flags read from AvRoomDataManager. The RoomGuideView overrides set the layout from room state,
 * and EventBus handlers running on the main thread react to team battle, PK box and up-mic events.
 * initOwnerView opens two owner-headwear feeds, an event subscription and a LiveData observer, and
 * showEntertainmentRoom closes both. Any handler that touches binding needs onCreateView to have
 * run first.
 */
package com.dratavan.erban.room.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.animation.VapAnimListener
import app.image.ImageLoader
import com.alibaba.fastjson.JSON
import com.netease.nim.uikit.common.ToastHelper
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.databinding.FragmentRoomContentBinding
import com.tencent.qgame.animplayer.util.ScaleType
import com.trello.rxlifecycle4.android.FragmentEvent
import com.evveza.im.business.chatroom.ChatRoomMessageBuilder
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.box.model.MatchModel
import com.dratavan.erban.room.dialog.CoupleMatchingGuideDialog
import com.dratavan.erban.room.pk.dialog.PkBoxOpenDialog
import com.dratavan.erban.room.presenter.LiveRoomPresenter
import com.dratavan.erban.room.view.RoomGuideView
import com.dratavan.erban.ui.widget.UserInfoDialog
import com.dratavan.xchat_android_core.im.custom.attachment.CoupleRoomGuideAttachment
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice
import com.dratavan.xchat_android_core.room.model.MicQueueModel
import com.dratavan.xchat_android_core.room.pk.bean.PkDataInfo
import com.dratavan.xchat_android_core.room.pk.event.PkBoxEvent
import com.dratavan.xchat_android_core.room.pk.event.PkBoxOpenEvent
import com.dratavan.xchat_android_core.room.pk.event.PkFailedEvent
import com.dratavan.xchat_android_core.room.queuing_mic.bean.RespQueuingMicListInfo
import com.dratavan.xchat_android_core.room.team_battle.event.EndTeamBattleEvent
import com.dratavan.xchat_android_core.room.team_battle.event.TeamBattleEndEvent
import com.dratavan.xchat_android_core.room.team_battle.event.TeamBattleFailedEvent
import com.dratavan.xchat_android_core.room.team_battle.event.TeamBattleStartEvent
import com.dratavan.xchat_android_core.room.team_battle.event.TeamBattleToastEvent
import com.dratavan.xchat_android_core.room.team_battle.model.TeamBattleModel
import com.dratavan.xchat_android_core.room.util.getUserInfo
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.UserInfo
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.my.onichat.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import events.ShowUpMicAnimEvent
import org.greenrobot.eventbus.ThreadMode
import logging.Logger
import java.util.HashMap

@CreatePresenter(LiveRoomPresenter::class)
open class LiveRoomFragment : BaseRoomFragment<RoomGuideView, LiveRoomPresenter>(), RoomGuideView {

    /**
     * Kept so showEntertainmentRoom can dispose it early; it is also bound to the fragment's
     * DESTROY event.
     */
    private var chatRoomEventSubscription: Disposable? = null

    companion object {
        /**
         * Puts the room uid under "ROOM_UID" and the minimized flag under "is_room_min"; whatever
         * reads the arguments back must use these exact keys.
         */
        fun newInstance(roomUid: Long, isRoomMin: Boolean) =
                LiveRoomFragment().apply {
                    arguments = Bundle().apply {
                        putLong("ROOM_UID", roomUid)
                        putBoolean("is_room_min", isRoomMin)
                    }
                }
    }

    /**
     * Assigned in onCreateView; any handler that reaches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentRoomContentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRoomContentBinding.inflate(inflater)
        // initViews gets the inflated root before the view is handed back to the framework.
        return binding.root.apply { initViews(this) }
    }

    /**
     * Holds the dialog from the latest PkBoxOpenEvent, so a new event can dismiss the old one.
     */
    private var pkBoxOpenDialog: PkBoxOpenDialog? = null

    /**
     * Hides the owner mic view while the team battle start video plays, then picks the team battle
     * view's visibility by mode and removes the animation view; each change is posted with
     * runOnUiThread so views are touched on the main thread whichever thread calls back.
     */
    private val teamBattleAnimListener = object : VapAnimListener() {
        override fun onVideoStart() {
            super.onVideoStart()
            Logger.i("UI", "team battle start animation onVideoStart")
            requireActivity().runOnUiThread {
                getMicroViewOwner()?.isVisible = false
            }
        }

        override fun onVideoComplete() {
            super.onVideoComplete()
            Logger.i("UI", "team battle start animation onVideoComplete")
            requireActivity().runOnUiThread {
                if (AvRoomDataManager.get().isEntertainmentMode)
                    getTeamBattleView()?.show()
                else
                    getTeamBattleView()?.hide()
                binding.teamBattleAnimView.visibility = View.GONE
            }
        }
    }

    /**
     * The owner's avatar is drawn as a circle into the gift icon view, and the headwear view gets
     * the owner's headwear.
     */
    private fun updateOwnerInfo(info: UserInfo) {
        ImageLoader.loadCircleDefault(info.avatar, getGiftIcon())
        getHeadWearView()?.bindInfo(info.userHeadwear)
    }

    /**
     * Kept as one field because removeObserver in showEntertainmentRoom only works with the same
     * instance that was passed to observe.
     */
    private val roomOwnerObserver = Observer<UserInfo> {
        updateOwnerInfo(it)
    }

    @SuppressLint("CheckResult")
    private fun sendLocalGuideMessage() {
        // Builds a custom guide message from the fetched gift URL and adds it straight to the
        // message view; there is no send call here. If no current room is set the result is
        // dropped, and on failure the error message is toasted.
        MatchModel.getRoomMatchingGift()
                .subscribe({
                    val giftUrl = it.giftUrl
                    val roomInfo = AvRoomDataManager.get().currentRoom ?: return@subscribe
                    val attachment = CoupleRoomGuideAttachment(giftUrl)
                    val message = ChatRoomMessageBuilder.createCustomMessage(
                            roomInfo.roomId, attachment)
                    // Puts the room owner, serialized with fastjson, under the "userInfo" key for
                    // the message view to read.
                    message.localExt = HashMap<String, String>().also { map ->
                        val userInfo = AvRoomDataManager.get().roomOwner
                        map["userInfo"] = JSON.toJSONString(userInfo)
                    }
                    getMessageViewOwner()?.addMessage(message)
                }, {
                    ToastHelper.showToast(context, it.message)
                })
    }

    /**
     * Shows the guide at most once per install: only in couple-matching rooms, only for common
     * users, and only while the preference flag is unset. The flag is written after show(). It
     * needs a cached login user, because the !! throws on null.
     */
    private fun showCoupleMatchingGuide() {
        val isCoupleMatching = AvRoomDataManager.get().isCoupleMatching
        if (!isCoupleMatching) return
        val cacheLoginUserInfo = UserModel.get().cacheLoginUserInfo
        if (!cacheLoginUserInfo!!.isCommonUser()) return
        val isShowedGuide = SharedPreferenceUtils.get("key_room_couple_matching_guide", false) as Boolean
        if (isShowedGuide) return
        CoupleMatchingGuideDialog(mContext).show()
        SharedPreferenceUtils.put("key_room_couple_matching_guide", true)
    }

    @SuppressLint("CheckResult")
    private fun loadWaitMicNum() {
        getBottomView()?.showTaskEntry()
        // Asks for the first page with 20 entries but uses only the total count the response
        // reports.
        MicQueueModel.get()
                .loadMicQueueList(AvRoomDataManager.get().roomId, 1, 20)
                .compose(RxHelper.bindContext<RespQueuingMicListInfo>(context))
                .subscribe({ t, e ->
                    if (e == null) {
                        if (t!!.count > 0) {
                            getBottomView()?.setWaitMicNum(t.count)
                        } else {
                            getBottomView()?.hideWaitMicNum()
                        }
                        getBottomView()?.showTaskEntry()
                    }
                })
    }

    /**
     * Team battle data is loaded only in entertainment mode. Couple-matching rooms load the mic
     * queue count and add the guide message; both flags can hold at once.
     */
    override fun initData() {
        super.initData()
        if (AvRoomDataManager.get().isEntertainmentMode) {
            mvpPresenter?.loadTeamBattleData()
        }
        if (AvRoomDataManager.get().isCoupleMatching) {
            loadWaitMicNum()
            sendLocalGuideMessage()
        }
    }

    /**
     * Sets the owner's layout: the gift icon and halo are shown, headwear stays hidden here, and
     * the gift value view shows only when gift values are enabled and the room is in interactive
     * mode. It then starts the headwear feeds and the looping halo.
     */
    @SuppressLint("CheckResult")
    fun initOwnerView() {
        getGiftIcon()?.isVisible = true
        getAnimView()?.isVisible = true
        getHeadWearView()?.isVisible = false

        if (AvRoomDataManager.get().isShowGiftValue && AvRoomDataManager.get().isInteractiveMode) {
            getRoomOwnerGiftValueView()?.isVisible = true
        } else {
            getRoomOwnerGiftValueView()?.isVisible = false
        }

        // 监听房间事件，刷新房主头饰
        chatRoomEventSubscription = ChatRoomEventNotice.getInstance()
                .chatRoomEventObservable
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event ->
                    if (event.event == 32) {
                        val chatRoomMember = AvRoomDataManager.get().roomMemberMap[AvRoomDataManager.get().roomUid.toString()]
                        if (chatRoomMember != null) {
                            val userInfo = chatRoomMember.getUserInfo()
                            if (userInfo?.userHeadwear == null) {
                                getHeadWearView()?.setImageDrawable(null)
                            } else {
                                userInfo.userHeadwear.let {
                                    getHeadWearView()?.bindInfo(it)
                                }
                            }
                        }
                    }
                }, { throwable -> throwable.printStackTrace() })

        // The fragment is the lifecycle owner, so updates stop on destroy. Calling this again with
        // the same observer and owner is ignored by LiveData.
        AvRoomDataManager.get().roomData.roomOwnerLiveData?.observe(this, roomOwnerObserver)

        getHeadWearView()?.setOnClickListener {
            UserInfoDialog(mContext, AvRoomDataManager.get().roomUid).show()
        }

        getAnimView()?.apply {
            // Int.MAX_VALUE repeats keep the halo looping for as long as the view is alive.
            setLoop(Int.MAX_VALUE)
            setScaleType(ScaleType.CENTER_CROP)
            startPlay(requireContext().assets, "icon_room_owner_halo.mp4")
        }
    }

    /**
     * The PK views, both banners and the rank view, follow isPkStart. A PkFailedEvent is posted
     * only when the PK room is this room, the magic URL is not blank and the expiry is still
     * ahead: with expire 1000 and now 900 it posts, with expire 900 it does not. The PK box gets
     * its data in every case.
     */
    override fun showPkData(info: PkDataInfo) {
        if (info.isPkStart) {
            getPkOngoingView()?.show()
            getPkTopView()?.show()
            getRankView()?.isVisible = true
        } else {
            getPkOngoingView()?.hide()
            getPkTopView()?.hide()
            getRankView()?.isVisible = false
        }
        val room = info.roomVO
        val svgaUrl = room.magicSvgUrl
        val expire = room.magicSvgExpire
        if (room.roomId == AvRoomDataManager.get().roomId &&
                !svgaUrl.isNullOrBlank() &&
                expire - CurrentTimeUtils.getCurrentTime() > 0L) {
            EventBus.getDefault().post(PkFailedEvent()
                    .setMagicSvgaUrl(svgaUrl)
                    .setMagicSvgaExpire(expire))
        }

        getPkBoxView()?.setData(info.dragonBoxMsgVo)
    }

    /**
     * Hides the owner mic seat, then sets up the owner views and their subscriptions.
     */
    override fun showNormalRoomLayout() {
        super.showNormalRoomLayout()

        getMicroViewOwner()?.isVisible = false
        initOwnerView()
    }

    /**
     * The team battle view shows only during a battle in entertainment mode. The owner mic shows
     * only outside anchor mode while the battle view is not visible; a null battle view gives null
     * != true, which is true, so the mic shows.
     */
    override fun showRoomGuide() {
        if (TeamBattleModel.isBattle() && AvRoomDataManager.get().isEntertainmentMode) {
            getTeamBattleView()?.show()
            Logger.d("UI", "showTeamBattleView called, teamBattleView show and microView hide")
        } else {
            getTeamBattleView()?.hide()
            Logger.d("UI", "showTeamBattleView called, teamBattleView hide and microView visible")
        }
        if (!AvRoomDataManager.get().isAnchorMode &&
                getTeamBattleView()?.isVisible != true) {
            getMicroViewOwner()?.isVisible = true
        } else {
            getMicroViewOwner()?.isVisible = false
        }
    }

    /**
     * Stops both owner headwear feeds that initOwnerView started. It is harmless if they were
     * never started, since the subscription is null and the observer is not registered.
     */
    override fun showEntertainmentRoom() {
        super.showEntertainmentRoom()
        Logger.d("UI", "displayEntertainmentRoom, showTeamBattleView")
        showRoomGuide()
        chatRoomEventSubscription?.dispose()
        chatRoomEventSubscription = null
        AvRoomDataManager.get().roomData.roomOwnerLiveData?.removeObserver(roomOwnerObserver)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    fun onEndTeamBattleEvent(event: EndTeamBattleEvent) {
        val data = TeamBattleModel.data ?: return
        dialogManager?.showConfirmDialog(getString(R.string.title_end_team_battle),
                getString(R.string.message_end_team_battle),
                getString(R.string.ok),
                getString(R.string.cancel),
                true) {
            TeamBattleModel
                    .end(recordId = data.recordId)
                    .compose(RxHelper.bindContext<String>(context))
                    .subscribe({}, {
                        it.printStackTrace()
                        VoiceApplication.showToast(it.message ?: "")
                    })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPkBoxEvent(event: PkBoxEvent) {
        // Box data from another room hides the box instead of showing it.
        val data = event.getData()
        if (data.roomId == AvRoomDataManager.get().roomId) {
            getPkBoxView()?.setData(data)
        } else {
            getPkBoxView()?.hide()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPkBoxOpenEvent(event: PkBoxOpenEvent) {
        // An earlier dialog, shown or closed, is replaced so the new event's data is shown.
        if (pkBoxOpenDialog != null) {
            pkBoxOpenDialog?.dismiss()
            pkBoxOpenDialog = null
        }
        if (pkBoxOpenDialog == null) {
            pkBoxOpenDialog = PkBoxOpenDialog(requireContext(), event.getData())
        }
        pkBoxOpenDialog?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowUpMicAnimEvent(event: ShowUpMicAnimEvent) {
        // Every event shows the waiting-mic dialog; only managers and super admins get an enabled
        // list.
        getWaitUpMicDialog().show()
        getWaitUpMicDialog().setAdapterEnabled(AvRoomDataManager.get().isManager || SuperAdminUtil.isSuperAdmin())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeamBattleEndEvent(event: TeamBattleEndEvent) {
        getTeamBattleView()?.hide()
        getMicroViewOwner()?.isVisible = true
        Logger.d("UI", "onTeamBattleEndEvent called, teamBattleView hide and microView visible")
        val data = TeamBattleModel.data ?: return
        if (data.shouldDisplayResult())
            EventBus.getDefault().post(TeamBattleFailedEvent()
                    .setLink(data.punishmentLink ?: "")
                    .setTime(data.punishmentExpireTime)
                    .setWinner(data.winner))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeamBattleStartEvent(event: TeamBattleStartEvent) {
        binding.teamBattleAnimView.setAnimListener(teamBattleAnimListener)
        getTeamBattleView()?.visibility = View.INVISIBLE
        binding.teamBattleAnimView.visibility = View.VISIBLE
        binding.roomEventWebView.hide()
        binding.teamBattleAnimView.startPlay(requireContext().assets, "team_battle_start_animation.mp4")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeamBattleToastEvent(event: TeamBattleToastEvent) {
        // The toast goes only to room managers; other users get nothing.
        if (AvRoomDataManager.get().isManager)
            VoiceApplication.showToast(event.getToastMsg())
    }

    override fun enterRoom() {
        // The couple-matching guide is checked only after the base entry steps have run.
        super.enterRoom()
        showCoupleMatchingGuide()
    }
}
