/*
 * Presents a one-to-one chat with a single account, built on the inherited message screen plus a
 * MessageFragment that receives the launch extras. onCreate binds the toolbar and tip views first.
 * It then shows online state, registers the user-info, custom-notification, contact and
 * online-state listeners, and subscribes to room events; onDestroy removes the same listeners.
 * Contact and online changes re-run the tip and subtitle logic, user-info changes reload the
 * nickname, and custom notifications show a toast only while resumed. The screen finishes on a
 * room event with code 2, an ExitRoomEvent, the back button or a tap on the root view.
 */
package com.dratavan.tutu.room_chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.my.onichat.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.ui.im.avtivity.NewBaseMessageActivity;
import com.dratavan.erban.ui.im.fragment.MessageFragment;
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.event.ExitRoomEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import ig.RootViewClickEvent;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.constants.AppConstants;

import noble.ShowNoblePrivilegeEvent;

import org.greenrobot.eventbus.ThreadMode;

public class NimRoomP2PMessageActivity extends NewBaseMessageActivity {
    private MessageFragment messageFragment;
    /**
     * Created lazily on first registration and then reused, so the same instance can later be
     * unregistered.
     */
    private UserInfoObserver userInfoObserver;
    private TextView toolbarTitle, tipsView;
    private ImageView closeTipsIcon;
    /**
     * True from onResume until onStop; showCommandMessage drops notifications while it is false.
     */
    private boolean resumed = false;

    /**
     * Any friend or blacklist change re-evaluates the stranger tip, because shouldShowCloseTips
     * depends on friend status; the changed account lists themselves are not inspected.
     */
    ContactChangedObserver contactChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            refreshTipsVisibility(NimRoomP2PMessageActivity.this);
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            refreshTipsVisibility(NimRoomP2PMessageActivity.this);
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            refreshTipsVisibility(NimRoomP2PMessageActivity.this);
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            refreshTipsVisibility(NimRoomP2PMessageActivity.this);
        }
    };

    OnlineStateChangeObserver onlineStateObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // Reacts only when the peer's account is in the changed set; other users' state
            // changes are ignored.
            if (accounts.contains(account)) {
                refreshOnlineState(NimRoomP2PMessageActivity.this);
            }
        }
    };

    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Drops notifications that belong to another session, for example a P2P notification
            // from a different account, or any non-P2P notification even if its id matches.
            if (!account.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }

            showCommandMessage(message);
        }
    };

    /**
     * The tip and its close icon are shown or hidden together; the click listener is attached each
     * time they become visible.
     */
    private void updateTipsVisibility() {
        if (shouldShowCloseTips()) {
            tipsView.setVisibility(View.VISIBLE);
            closeTipsIcon.setVisibility(View.VISIBLE);
            closeTipsIcon.setOnClickListener(this::onCloseTipsClicked);
        } else {
            closeTipsIcon.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("CheckResult")
    private void loadBuddyInfo() {
        // Performs no lookup for a null or empty account; otherwise the account string is parsed
        // as a long user id, and the subscription ends with the activity lifecycle.
        if (TextUtils.isEmpty(account)) return;
        UserModel.get().getUserInfo(Long.parseLong(account))
                .compose(bindToLifecycle())
                .subscribe(this::onUserInfoLoaded);
    }

    /**
     * Records the account so shouldShowCloseTips returns false for it from now on, then hides both
     * views immediately.
     */
    private void onCloseTipsClicked(View view) {
        IMFriendModel.get().addCloseTipsAccount(account);
        closeTipsIcon.setVisibility(View.GONE);
        tipsView.setVisibility(View.GONE);
    }

    private void onUserInfoLoaded(UserInfo userInfo, Throwable error) throws Throwable {
        // Errors arrive as the second argument instead of reaching an error handler, so a failed
        // lookup just leaves the current title in place.
        if (error == null && userInfo != null) {
            toolbarTitle.setText(userInfo.getNick());
        }
    }

    /**
     * Used as the room-event filter: only events whose code is 2 reach onRoomEventExit.
     */
    private static boolean isCloseRoomEvent(RoomEvent roomEvent) throws Throwable {
        return roomEvent.getEvent() == 2;
    }

    private void onRoomEventExit(RoomEvent roomEvent) throws Throwable {
        finish();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Posting before finishing lets RoomMsgActivity, which subscribes to RootViewClickEvent, close
     * as well, so a single tap on the root dismisses both screens.
     */
    private void onRootClicked(View view) {
        EventBus.getDefault().post(new RootViewClickEvent());
        finish();
    }

    private void registerOnlineState(boolean register) {
        // Does nothing when the UI kit has online state disabled, for both registering and
        // unregistering.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }

        NimUIKitImpl.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateObserver, register);
    }

    private void registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (accounts.contains(account)) {
                        loadBuddyInfo();
                    }
                }
            };
        }
        // Passing true registers the observer; unregisterUserInfoObserver passes false with the
        // same instance.
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
    }

    private boolean shouldShowCloseTips() {
        // A stranger's account that is not a known id and whose tip was never closed yields true;
        // being a friend, a known id, or having a prior close each yields false.
        return !IMFriendModel.get().isMyFriend(account) && !AppConstants.isKnownId(account) && !IMFriendModel.get().hasCloseTips(account);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            // Skipped when registration never happened, because the observer is only created
            // there.
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        }
    }

    private void displayOnlineState() {
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }

        // The subtitle text comes from the UI kit's content provider for this account, and the
        // online-state listener refreshes it.
        String detailContent = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(account);
        setSubTitle(detailContent);
    }

    /**
     * One switch covers the user-info, custom-notification and contact listeners, so onCreate and
     * onDestroy stay symmetric.
     */
    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }

        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactChangedObserver, register);
    }

    /**
     * Binds the toolbar title, the tip views, and the back and root click handlers. It must run
     * before updateTipsVisibility and loadBuddyInfo, which use these fields.
     */
    private void requestBuddyInfo() {
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        tipsView = findViewById(R.id.tv_tips);
        closeTipsIcon = findViewById(R.id.iv_close_tips);
        findViewById(R.id.root_view).setOnClickListener(this::onRootClicked);
    }

    /**
     * Opens the chat for the account with the common P2P customization. CLEAR_TOP together with
     * SINGLE_TOP reuses an instance already on top of the task instead of stacking a second one,
     * and removes any activities above an existing instance.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", NimUIKitImpl.commonP2PSessionCustomization);
        intent.setClass(context, NimRoomP2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Static bridges that the anonymous listeners call with the outer instance.
     */
    static void refreshTipsVisibility(NimRoomP2PMessageActivity activity) {
        activity.updateTipsVisibility();
    }

    static void refreshOnlineState(NimRoomP2PMessageActivity activity) {
        activity.displayOnlineState();
    }

    static void refreshBuddyInfo(NimRoomP2PMessageActivity activity) {
        activity.requestBuddyInfo();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_p2p_room_message;
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected int getStatusBarType() {
        return 5;
    }

    @Override
    protected boolean isTitleBarAutoSteep() {
        return true;
    }

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }

    @Override
    protected MessageFragment createMessageFragment() {
        // The launch extras, including account and customization from start, become the fragment's
        // arguments.
        Bundle extras = getIntent().getExtras();
        messageFragment = new MessageFragment();
        messageFragment.setArguments(extras);
        return messageFragment;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // View lookup has to come first, because updateTipsVisibility and the title update
        // dereference the fields it sets.
        requestBuddyInfo();
        displayOnlineState();
        registerObservers(true);
        registerOnlineState(true);
        // Finishes the screen when a room event with code 2 arrives; the subscription is bound to
        // the lifecycle, so it needs no manual disposal.
        ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .filter(NimRoomP2PMessageActivity::isCloseRoomEvent)
                .subscribe(this::onRoomEventExit);
        updateTipsVisibility();
        // Enables the ExitRoomEvent and noble-privilege subscriptions below; onDestroy unregisters
        // them.
        EventBus.getDefault().register(this);

        loadBuddyInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Mirrors onCreate with false so the UI kit and SDK listeners are removed for this
        // activity.
        registerObservers(false);
        registerOnlineState(false);
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitRoomEvent(ExitRoomEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNoblePrivilegeEvent(ShowNoblePrivilegeEvent event) {
        // Formats the string resource with the noble name carried by the event.
        ToastUtils2.showToast(getString(R.string.noble_privilege_details, event.getNobleName()));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Custom notifications that arrive after this point are ignored until the next onResume.
        resumed = false;
    }

    protected void showCommandMessage(CustomNotification message) {
        // Ignored unless the activity is between onResume and onStop.
        if (!resumed) {
            return;
        }

        String content = message.getContent();
        try {
            // The content is parsed as a JSON object, and only id 1 triggers the toast. fastjson's
            // getIntValue returns 0 when the key is absent, so other or missing ids do nothing;
            // any parse failure is caught and printed.
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            if (id == 1) {
                ToastUtils2.showMessage(AppContextHolder.getContext().getString(R.string.md5_89938c6db2e5aee5783a55b4e7b86f71));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
