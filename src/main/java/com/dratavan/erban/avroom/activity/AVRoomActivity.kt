/*
 * Runs the screen for a live audio room: the companion hands room entry to a BaseActivity, and
 * onCreate reads the room uid, binds views, subscribes to the chat-room event stream and EventBus,
 * then chooses between reloading the joined room, loading the pending tempRoom or showing the
 * offline layout. loadRoomFragment picks a fragment from the room's mode and then either reuses
 * the existing session (fromRoomQueue) or starts entry through RoomIntentService. Room event 1
 * then records roomInfo, loads any game, sends entry messages and sets the background. Room state
 * is shared through AvRoomDataManager.get(), and bus events for errors, kicks and game or mode
 * changes reload the fragment, show the offline view or finish.
 */
package com.dratavan.erban.avroom.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import callback.MessageCallback
import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.opensource.svgaplayer.SVGAImageView
import com.evveza.im.business.chatroom.ChatRoomMessageBuilder
import com.evveza.im.business.chatroom.constant.ChatRoomKickOutReason
import com.evveza.im.business.chatroom.entity.ChatRoomKickOutEvent
import com.dratavan.erban.avroom.fragment.WebDialogFragment
import com.dratavan.erban.avroom.presenter.AvRoomPresenter
import com.dratavan.erban.base.BaseActivity
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.erban.home.activity.UserCenterActivity
import com.dratavan.erban.room.fragment.BaseRoomFragment
import com.dratavan.erban.room.fragment.LiveRoomFragment
import com.dratavan.erban.room.fragment.BlindDateRoomFragment
import com.dratavan.erban.room.fragment.GameRoomFragment
import com.dratavan.erban.room.fragment.InteractiveModeRoomFragment
import com.dratavan.erban.room.helper.GameWebViewHelper
import com.dratavan.erban.room.helper.RoomBackgroundHelper
import com.dratavan.erban.room.service.RoomIntentService
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.auth.event.LogoutEvent
import com.dratavan.xchat_android_core.event.NetworkBrokenEvent
import com.dratavan.xchat_android_core.im.game.ImGameMode
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.manager.RoomEvent
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.room.event.ExitRoomEvent
import com.dratavan.xchat_android_core.room.event.GameRoomChangeGameEvent
import com.dratavan.xchat_android_core.room.event.GameRoomHideEvent
import com.dratavan.xchat_android_core.room.event.GameRoomShowEvent
import com.dratavan.xchat_android_core.room.event.RoomModeChangedEvent
import com.dratavan.xchat_android_core.room.event.RoomRefreshEvent
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_core.super_admin.util.SAdminOptUtil
import com.dratavan.xchat_android_core.teen_mode.event.ImPushMsgPmLimitTimeEvent
import com.dratavan.xchat_android_core.teen_mode.event.PmDismissAllLimitDialogEvent
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.UserInfo
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.ToastUtils2
import app.image.ImageLoader
import event.LoginStateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pmlimit.PmLimitHelper
import roomevent.EnterRoomFailedEvent
import noble.ShowNoblePrivilegeEvent
import roomview.IAvRoomView
import screen.ScreenUtil2
import signal.EmptySignalEvent
import webevent.CloseWebEvent
import webevent.MiniWebEvent
import com.zyyoona7.popup.EasyPopup

@CreatePresenter(AvRoomPresenter::class)
class AVRoomActivity : BaseMvpActivity<IAvRoomView, AvRoomPresenter>(), IAvRoomView, View.OnClickListener {

    companion object {

        /**
         * Uses enterRoomInternal's default mode of 4, with no follow data.
         */
        @JvmStatic
        fun openRoom(context: Context, roomUid: Long) {
            enterRoomInternal(context, roomUid)
        }

        @JvmStatic
        fun openRoomWithType(context: Context, roomUid: Long, type: Int) {
            enterRoomInternal(context, roomUid, mode = type)
        }

        @JvmStatic
        fun openRoomWithFollow(context: Context, roomUid: Long, type: Int, followUid: Long, followNick: String) {
            // None of the three public entry points passes isFollow, so it stays false for them.
            enterRoomInternal(context, roomUid, mode = type, followUid = followUid, followNick = followNick)
        }

        /**
         * Does not start this activity itself; it only forwards to handleEnterRoom on a
         * BaseActivity. A context that is neither a BaseActivity nor a ContextThemeWrapper
         * wrapping one is ignored without error.
         */
        fun enterRoomInternal(
            context: Context, roomUid: Long,
            mode: Int = 4, followUid: Long = 0L, followNick: String = "",
            isFollow: Boolean = false
        ) {
            // Covers a themed wrapper, such as a dialog's context, whose base context is the
            // activity.
            if (context is ContextThemeWrapper && context.baseContext is BaseActivity) {
                (context.baseContext as BaseActivity).handleEnterRoom(roomUid, isFollow, mode, followUid, followNick)
            }
            if (context is BaseActivity) {
                context.handleEnterRoom(roomUid, isFollow, mode, followUid, followNick)
            }
        }
    }

    // UI Components
    private var backgroundSvga: SVGAImageView? = null
    /**
     * Container that GameWebViewHelper attaches the game web view to in game-mode rooms.
     */
    private var gameContainer: FrameLayout? = null

    /**
     * Stays null until the offline ViewStub is inflated, and showOfflineLayout uses that null to
     * inflate only once.
     */
    private var offlineLayout: RelativeLayout? = null
    private var offlineViewStub: ViewStub? = null
    private var avatarBg: ImageView? = null
    private var nickText: TextView? = null
    private var avatarView: CircleImageView? = null

    // State
    private var roomUid: Long = 0
    /**
     * The fragment currently in main_container, kept so that it can be removed before a new one is
     * added and so that back presses in blind-date and game rooms reach its exitRoom.
     */
    private var roomFragment: BaseRoomFragment<*, *>? = null
    /**
     * Set only in onRoomEntered. While it is null, showOfflineLayout finishes the activity instead
     * of showing the offline view.
     */
    private var roomInfo: RoomInfo? = null
    private var contentView: View? = null
    /**
     * Read from the launching intent and cleared on first use, so the invite popup appears at most
     * once per intent read.
     */
    private var isInviteCode = false
    private var inviteDialog: EasyPopup? = null
    /**
     * The same array instance is passed to every setRoomBackground call.
     */
    private val defaultStringArray = arrayOf<String?>("")

    // Web Fragment
    private var webViewFragment: Fragment? = null
    /**
     * Tag used to find the web dialog fragment in the fragment manager when the field no longer
     * points at it.
     */
    private val webViewFragmentTag = WebDialogFragment::class.java.simpleName

    override fun getStatusBarType() = 0


    /**
     * When t is null, a null message is passed to the dialog. The dialog's action leaves the room
     * through leaveRoomService.
     */
    override fun recoverRoomMinWhenPmLimit(t: Throwable?) {
        PmLimitHelper.showLimitDialog(this, t?.message, true) { leaveRoomService() }

    }

    override fun setBgColor(): Int = R.color.black

    override fun onBackPressed() {
        handleBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Also used by the offline layout's back button. Finishing here skips the room cleanup
            // that handleBackPressed does.
            R.id.back_btn -> finish()
            // Does nothing if the room was never entered, because roomInfo is null.
            R.id.home_page_btn -> roomInfo?.let {
                UserCenterActivity.start(this, it.uid)
                finish()
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_room)

        // The preference defaults to true, so the screen stays on unless the user has turned it
        // off.
        if (SharedPreferenceUtils.get("KEY_ROOM_SCREEN_ON", true) as Boolean) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // The order matters: initRoomState reads roomUid from initData and the views from
        // initView, and listeners are registered first so that events posted while the room loads
        // reach this activity.
        initData()
        initView()
        initListeners()
        initRoomState()
    }

    override fun onDestroy() {
        // Dialogs and the background animation are stopped before unregistering. Dismissing the
        // invite popup fires its dismiss listener, which turns remote audio mute back off.
        dialogManager.dismissDialog()
        if (backgroundSvga?.isAnimating == true) {
            backgroundSvga?.clearAnimation()
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        invokeInviteDismiss()
        inviteDialog = null
    }

    /**
     * setIntent makes later getIntent reads see the new extras. The fragment reload reuses the
     * current session only when the data manager already holds this room uid; otherwise it enters
     * the new room.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        roomUid = intent.getLongExtra("ROOM_UID", 0)
        loadRoomFragment(fromRoomQueue = AvRoomDataManager.get().roomUid == roomUid)
    }

    override fun onResume() {
        super.onResume()
        // handleBackPressed resets this flag to false on the path that leaves normally.
        AvRoomDataManager.get().roomNoDestory = true
    }

    // Event Handlers
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomModeChangedEvent(event: RoomModeChangedEvent) {
        AbsNimLog.e("AVRoomActivity", "onRoomModeChangedEvent")
    // Ignores the change when no room is current. The fragment reuses the session only when the
    // event's uid matches the current roomId.
    val currentRoom = AvRoomDataManager.get().currentRoom ?: return
        reloadCurrentRoom(event.roomUid == currentRoom.roomId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveRoomRefreshEvent(roomRefreshEvent: RoomRefreshEvent?) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebViewFragmentCloseEvent(event: CloseWebEvent) {
        closeWebViewFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebViewFragmentMiniEvent(event: MiniWebEvent) {
        // Nothing is tracked or found by tag, so there is nothing to minimise.
        webViewFragment ?: supportFragmentManager.findFragmentByTag(webViewFragmentTag) ?: return

        // Looks the fragment up again by tag, so the hide acts on whatever fragment the manager
        // holds now. commitAllowingStateLoss lets this run even after the activity's state has
        // been saved.
        webViewFragment = supportFragmentManager.findFragmentByTag(webViewFragmentTag)
        webViewFragment?.let {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(it)
            transaction.commitAllowingStateLoss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImPushMsgPmLimitTimeEvent(event: ImPushMsgPmLimitTimeEvent) {
        // Same limit dialog as recoverRoomMinWhenPmLimit, but it takes its text from the pushed
        // event.
        PmLimitHelper.showLimitDialog(this, event.data, true) { leaveRoomService() }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: LogoutEvent?) {
        AbsNimLog.e("AVRoomActivity", "onLogoutEvent -> exitRoom")
        // The activity finishes only after the exit succeeds. On failure it logs and the screen
        // stays open.
        ChatRoomManager.getModel().exitRoom(object : MessageCallback<RoomInfo> {
            override fun onSuccess(data: RoomInfo) {
                finish()
            }

            override fun onFail(code: Int, error: String) {
                AbsNimLog.e("AVRoomActivity", String.format("AvRoomActivity onLogoutEvent exit room failed: %s, %s", code, error))
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterRoomFailedEvent(event: EnterRoomFailedEvent) {
        // The two listed codes are handled specially, and any other code releases room data and
        // broadcasts a broken network with type 2.
        when (event.code) {
            200100003 -> showOfflineView()
            200100016 -> exitRoomAndFinish()
            else -> releaseAndNotifyNetworkBroken(event.code, event.errorMessage)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameRoomHideEvent(event: GameRoomHideEvent) {
        // The game web view is destroyed before the reload. Because the room is no longer in game
        // mode, loadRoomFragment picks a non-game fragment.
        GameWebViewHelper.destroy()
        reloadCurrentRoom(event.roomUid == AvRoomDataManager.get().roomId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameRoomShowEvent(event: GameRoomShowEvent) {
        // The game is attached and loaded before the fragment is rebuilt. When the uid matches,
        // the rebuild then reattaches the web view and resumes it.
        loadGame()
        reloadCurrentRoom(event.roomUid == AvRoomDataManager.get().roomId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameRoomChangeGameEvent(event: GameRoomChangeGameEvent) {
        loadGame()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowNoblePrivilegeEvent(event: ShowNoblePrivilegeEvent) {
        ToastUtils2.show(getString(R.string.noble_privilege_details, event.nobleName))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitRoomEvent(event: ExitRoomEvent?) {
        finish()
    }

    // Helper Methods
    private fun initData() {
        // A missing extra gives 0, which later fails to match any joined room's uid.
        roomUid = intent.getLongExtra("ROOM_UID", 0)
        isInviteCode = intent.getBooleanExtra("is_invite_code", false)
    }

    private fun initView() {
        backgroundSvga = findViewById(R.id.svga_image_view_bg)
        offlineViewStub = findViewById(R.id.vs_room_offline)
        gameContainer = findViewById(R.id.fl_web_view)
        contentView = findViewById(R.id.view)

    }

    private fun initListeners() {
    ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
            .compose(bindToLifecycle()).subscribe { handleRoomEvent(it) }
        EventBus.getDefault().register(this)
    }

    private fun initRoomState() {
        // Already joined: the fragment reuses the session only if the joined room is the one this
        // intent asked for, and otherwise enters the new room.
        if (AvRoomDataManager.get().isInRoom()) {
    AbsNimLog.e("AVRoomActivity", "user has in room")
            AbsNimLog.e("AVRoomActivity", "AvRoomDataManager.get().roomUid: " + AvRoomDataManager.get().roomUid +
                    ", roomUid: " + roomUid)
            loadRoomFragment(fromRoomQueue = AvRoomDataManager.get().roomUid == roomUid)
        } else {
    AbsNimLog.e("AVRoomActivity", "not in room, join room")
            // At this point roomInfo is still null, so showOfflineLayout finishes the activity and
            // releases the room data.
            if (AvRoomDataManager.get().tempRoom == null) {
                showOfflineLayout()
            } else {
                loadRoomFragment(fromRoomQueue = false)
            }
        }
    }

    private fun handleRoomEvent(roomEvent: RoomEvent?) {
        // A null event or event code 0 is dropped before dispatch.
        if (roomEvent == null || roomEvent.event == 0) return

        when (roomEvent.event) {
            1 -> onRoomEntered()
            2 -> handleKickOut(roomEvent.reason)
            36 -> showExpiredGift()
            26 -> toast(getString(R.string.network_unstable_please_check))
            27 -> toast(getString(R.string.disconnect_server_please_check_the_network))
            // Re-applies the background from the current room, skipped when there is none.
            10 -> AvRoomDataManager.get().currentRoom?.let {
                RoomBackgroundHelper.setRoomBackground(this, it, backgroundSvga, defaultStringArray, contentView)
            }
            11, 12 -> {
                // The manager toasts appear only when the event's account passes isOwner, with 11
                // for set and 12 for removed.
                if (AvRoomDataManager.get().isOwner(roomEvent.account)) {
                    if (roomEvent.event == 11) {
                        toast(R.string.set_room_manager)
                    } else if (roomEvent.event == 12) {
                        toast(R.string.remove_room_manager)
                    }
                }
            }
            else -> {}
        }
    }

    private fun onRoomEntered() {
        // Caching the room here is what later lets showOfflineLayout show the offline view instead
        // of finishing.
        roomInfo = AvRoomDataManager.get().mCurrentRoomInfo

    AbsNimLog.e("AVRoomActivity", "进入房间成功：" + roomInfo?.roomId)

        loadGame()
        sendRoomEnterMessages()
        RoomBackgroundHelper.setRoomBackground(this, roomInfo, backgroundSvga, defaultStringArray, contentView)
    }

    private fun showExpiredGift() {
        toast(getString(R.string.expired_gift))
    }

    private fun handleKickOut(reason: ChatRoomKickOutEvent?) {
        if (reason == null) return
        // Any open dialog is dismissed before the toast or finish so it does not outlive the room.
        dialogManager.dismissDialog()

        when (reason.reason) {
            // An invalid room shows the offline layout without finishing directly. The activity
            // still finishes there if roomInfo was never set.
            ChatRoomKickOutReason.CHAT_ROOM_INVALID -> showOfflineLayout()
            ChatRoomKickOutReason.KICK_OUT_BY_PERSON -> {
                if (SAdminOptUtil.isOptBySAdmin(reason)) {
                    toast(R.string.kick_out_room_by_s_admin)
                } else {
                    toast(getString(R.string.kick_member_by_manager))
                }
                finish()
            }
            ChatRoomKickOutReason.BE_BLACKLISTED -> {
                if (SAdminOptUtil.isOptBySAdmin(reason)) {
                    toast(R.string.add_to_room_black_list_by_s_admin)
                } else {
                    toast(getString(R.string.add_black_list))
                }
                finish()
            }
            else -> finish()
        }
    }

    /**
     * Defaults to the pending tempRoom. A null or invalid room falls through to showOfflineLayout,
     * while an unsupported type only shows an update toast and returns without the offline view.
     */
    private fun loadRoomFragment(roomInfo: RoomInfo? = AvRoomDataManager.get().tempRoom, fromRoomQueue: Boolean) {
        roomInfo?.takeIf { it.isValid }?.let {
            // 支持的房间类型才可以进入
            RoomBackgroundHelper.setRoomBackground(this, it, backgroundSvga, defaultStringArray, contentView)

            // The background is set before the type check, so it is applied even for unsupported
            // room types.
            val transaction = supportFragmentManager.beginTransaction()
            when (it.type) {
                RoomInfo.ROOM_TYPE_HOME_PARTY, RoomInfo.ROOM_TYPE_LIGHT_CHAT, RoomInfo.ROOM_BLIND_DATE, RoomInfo.ROOM_TYPE_GAME,
                RoomInfo.ROOM_TYPE_INTERACTIVE, RoomInfo.ROOM_TYPE_MIC_8, RoomInfo.ROOM_TYPE_MIC_12 -> {
                    // 切换房间则销毁游戏房间的游戏
                    if (!it.isGameMode) {
                        // Leaving a game room for a non-game room destroys the running game. A
                        // game-mode target keeps it so it can be resumed.
                        GameWebViewHelper.destroy()
                    }

                    // The old fragment is removed synchronously so that the new one does not
                    // overlap it.
                    roomFragment?.let { fragment ->
                        supportFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
                    }
                    // Each supported mode gets its own fragment.
                    if (it.isAnchorMode || it.isEntertainmentMode || it.is8MicRoom() || it.is12MicRoom()) {
                        // The mode checks run in order and a later match wins. For example, a room
                        // that is both anchor and game mode ends up with GameRoomFragment.
                        roomFragment = LiveRoomFragment.newInstance(roomUid, fromRoomQueue)
                    }
                    if (it.isBlindDateMode) roomFragment = BlindDateRoomFragment()
                    if (it.isGameMode) roomFragment = GameRoomFragment()
                    if (it.isInteractiveMode) roomFragment = InteractiveModeRoomFragment()

                    // commitNowAllowingStateLoss adds the fragment synchronously, even after state
                    // has been saved.
                    roomFragment?.let { fragment ->
                        transaction.replace(R.id.main_container, fragment).commitNowAllowingStateLoss()


                    }

                    // The session already exists: the presenter checks entry limits, gift values
                    // are refreshed, and a game room has its web view moved into this container
                    // and resumed. No enter request is sent.
                    if (fromRoomQueue) {
        mvpPresenter?.judgeIsLimitEnter()
                        GiftValueMrg.get().updateRoomGiftValue(false) // 重新初始化礼物值
                        if (it.isGameMode) {
                            gameContainer?.let { container -> GameWebViewHelper.attachWebView(this, container) }
                            GameWebViewHelper.resumeGame()
                        }
                    } else {
                        // 只有要进入一个新的语聊房的时候再去触发进入房间的操作
                        RoomIntentService.enterRoomStatic(context, roomUid)
                    }
                }
                else -> toast(getString(R.string.please_update_app_version))
            }
            return
        }
        showOfflineLayout()
    }

    override fun showOfflineView() {
        showOfflineLayout()
    }

    private fun loadGame() {
    AbsNimLog.e("AVRoomActivity", "loadGame() called is GameMode: " + AvRoomDataManager.get().isGameMode())
        // Stops when there is no current room. The game URL loads only in game mode and when the
        // room carries game info.
        val currentRoomInfo = AvRoomDataManager.get().currentRoom ?: return
    AbsNimLog.e("AVRoomActivity", "currentRoom: " + currentRoomInfo + " | currentRoom.getRoomGameInfo: " + currentRoomInfo.roomGameInfo)
        if (AvRoomDataManager.get().isGameMode() && currentRoomInfo.roomGameInfo != null) {
            gameContainer?.let { GameWebViewHelper.attachWebView(this, it) }
            GameWebViewHelper.loadGameUrl()
        }
    }



    private fun handleBackPressed() {
        // Blind-date and game rooms leave through the fragment's exitRoom, and this activity does
        // not finish here.
        if (AvRoomDataManager.get().isBlindDateMode() || AvRoomDataManager.get().isGameMode()) {
            roomFragment?.exitRoom()
        } else {
            // Any pending game is cancelled and the leave time is stamped before the default back
            // handling finishes the activity.
            ImGameMode.get().exitCancelGame(true)
            AvRoomDataManager.get().roomNoDestory = false
    val roomTimeInfo = AvRoomDataManager.get().getRoomTimeInfo()
            roomTimeInfo?.oldCurrentTimeMillis = System.currentTimeMillis()
    super.onBackPressed()
        }
    }

    override fun releaseAndNotifyNetworkBroken(code: Int, error: String?) {
        // code and error are not used. Room data is released, then a logged-out state and a
        // network-broken event of type 2 are posted.
        AvRoomDataManager.get().release()
        EventBus.getDefault().post(LoginStateEvent().setState(false))
        EventBus.getDefault().post(NetworkBrokenEvent().setType(2))
    }

    override fun sendRoomEnterMessages() {
        // Room info is refreshed before the logged-in state is posted.
        AvRoomDataManager.get().updateRoomInfo()
        EventBus.getDefault().post(LoginStateEvent().setState(true))

        // The post is skipped when nothing subscribes, which avoids EventBus's no-subscriber log
        // and event.
        if (EventBus.getDefault().hasSubscriberForEvent(EmptySignalEvent::class.java)) {
            EventBus.getDefault().post(EmptySignalEvent())
        }

        mvpPresenter?.requestNormalChatMember()
        mvpPresenter?.giftBannerInfo()

        // 邀请弹窗
        showInviteTips()

        // 静默入场提示
        val userInfo = UserModel.get().getCacheLoginUserInfo()
        val nobleInfo = userInfo?.nobleInfo
        // The silent-entry tip is added only for a duke-level user with hidden entry who is not in
        // their own room. An untitled room gives an empty title.
        if (nobleInfo?.isDukeLevel == true && nobleInfo.isHideEnter && AvRoomDataManager.get().roomUid != AuthModel.get().getCurrentUid()) {
            val tip = ChatRoomMessageBuilder.createTipMessage(AvRoomDataManager.get().roomUid)
            tip.setText(getString(R.string.noble_enter_room_tips, AvRoomDataManager.get().mCurrentRoomInfo?.title ?: ""))
            ChatRoomManager.getInstance().addCloseScreenMessages(tip)
        }
    }

    @SuppressLint("CheckResult")
    private fun showOfflineLayout() {
        if (roomInfo != null) {
            if (offlineLayout == null) {
                // A ViewStub can be inflated only once, so the inflated layout and its child views
                // are cached on first use.
                offlineLayout = offlineViewStub?.inflate() as RelativeLayout
                avatarView = offlineLayout?.findViewById(R.id.avatar)
                avatarBg = offlineLayout?.findViewById(R.id.avatar_bg)
                nickText = offlineLayout?.findViewById(R.id.nick)
            }

            // Setting a listener, even a null one, makes the overlay clickable, so touches on it
            // stop there instead of reaching the room underneath.
            offlineLayout?.setOnClickListener(null)
            offlineLayout?.visibility = View.VISIBLE
            offlineLayout?.findViewById<View>(R.id.home_page_btn)?.setOnClickListener(this)
            offlineLayout?.findViewById<View>(R.id.back_btn)?.setOnClickListener(this)

            AvRoomDataManager.get().mCurrentRoomInfo?.let {
                RoomBackgroundHelper.setRoomBackground(this, it, backgroundSvga, defaultStringArray, contentView)
            }

            // Loads the room owner's profile for the avatar and nick. The Rx chain is bound to the
            // activity so the result is dropped after it is destroyed.
            roomInfo?.let {
                UserModel.get().getUserInfo(it.uid)
                        .compose(RxHelper.bindActivity(this))
                        .subscribe { info -> updateUserInfo(info) }
            }
        } else {
            finish()
        }
        // Room data is released in both branches, whether the view is shown or the activity
        // finishes.
        AvRoomDataManager.get().release()
    }

    private fun updateUserInfo(info: UserInfo?) {
        // Returns early when the offline layout has not been inflated, because the views are
        // unbound.
        if (avatarBg == null || avatarView == null || nickText == null) return
        if (info != null) {
            ImageLoader.loadBlurred(info.avatar, avatarBg)
            ImageLoader.loadAvatarOrCircle(info.avatar, avatarView, false)

            val builder = SpannableStringBuilder("" + info.nick)
            // The gender icon is drawn at the right end of the nick text.
            ContextCompat.getDrawable(this, info.getGenderIcon()).let {
                nickText?.setCompoundDrawablesWithIntrinsicBounds(null,null, it,null)
                nickText?.text = builder
            }
        } else {
            avatarView?.setImageResource(R.drawable.ic_default_cover_circle)
        }
    }

    private fun showInviteTips() {
        if (!isInviteCode) return
        // The flag is cleared first, so a later room-entered event does not show the popup again.
        isInviteCode = false

        if (inviteDialog == null) {
            // The popup is built once and reused. Its title and listeners are reset on each show.
            inviteDialog = EasyPopup(this).setContentView(R.layout.dialog_room_invite_tips)
                    .setFocusAndOutsideEnable(true)
                    .apply() as EasyPopup
        }

        // A null or blank room title becomes an empty string in the prompt.
        val title = AvRoomDataManager.get().mCurrentRoomInfo.takeIf { it?.title?.isNotBlank() == true }?.title ?: ""

        (inviteDialog?.findViewById<View>(R.id.tv_title) as? TextView)?.text = getString(R.string.dialog_invite_title_tips, title)

        inviteDialog?.findViewById<View>(R.id.tv_cancel)?.setOnClickListener { invokeInviteDismiss() }

        // Placed 15dp from the left and 64dp plus the status bar height from the top, anchored on
        // the background view's window.
        inviteDialog?.showAtLocation(backgroundSvga, 0, ScreenUtil2.dip2px(this, 15.0), ScreenUtil2.dip2px(this, 64.0) + ScreenUtil2.getStatusBarHeight(this))

        // Remote audio stays muted while the popup is open, and the dismiss listener set below
        // undoes both changes.
        AvRoomDataManager.get().mIsNeedOpenMic = true
        AudioEngineManager.get().setRemoteMute(true)

        inviteDialog?.setOnDismissListener { restoreRemoteMute() }
    }

    private fun invokeInviteDismiss() {
        inviteDialog?.dismiss()
    }

    private fun restoreRemoteMute() {
        AvRoomDataManager.get().mIsNeedOpenMic = false
        AudioEngineManager.get().setRemoteMute(false)
    }

    /**
     * Room data is released before the activity finishes, so a reopened screen starts without a
     * joined room.
     */
    override fun exitRoomAndFinish() {
        AvRoomDataManager.get().release()
        toast(getString(R.string.add_black_list))
        finish()
    }

    private fun leaveRoomService() {
        // 隐藏和清除弹窗
        EventBus.getDefault().post(PmDismissAllLimitDialogEvent())
        // Any limit dialogs are dismissed before the exit, and the exit uses the data manager's
        // room uid, not this activity's field.
        RoomIntentService.exitRoomStatic(this, AvRoomDataManager.get().roomUid)
    }

    private fun reloadCurrentRoom(fromRoomQueue: Boolean) {
        // Unlike the default tempRoom, this rebuilds the fragment from the room the data manager
        // holds as current.
        loadRoomFragment(AvRoomDataManager.get().currentRoom, fromRoomQueue)
    }

    fun closeWebViewFragment() {
        // Returns when neither the field nor a tag lookup yields a fragment. The later lookup by
        // tag decides what is removed, and the field is cleared afterwards either way.
        webViewFragment ?: supportFragmentManager.findFragmentByTag(webViewFragmentTag) ?: return

        webViewFragment = supportFragmentManager.findFragmentByTag(webViewFragmentTag)
        webViewFragment?.let {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(it)
            transaction.commitAllowingStateLoss()
        }
        webViewFragment = null
    }

    // The friend picker is started for the activity; its result goes on to the room fragment.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded to every fragment attached to this activity's manager, not only
        // roomFragment.
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
