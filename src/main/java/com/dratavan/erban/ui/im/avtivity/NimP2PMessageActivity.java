/*
 * Peer-to-peer chat screen on an MVP presenter. It reads the peer account from the intent, hosts a
 * MessageFragment for the conversation, and decorates the header with the peer's name, room
 * status, intimacy level, follow button and blacklist entry. The presenter loads user info and
 * room and calls back through the P2PMessageView methods; showUserInfo in turn asks for the
 * relationship. A NIM user-info observer, a custom-notification observer and the EventBus
 * subscription are registered in onCreate and released in onDestroy. EventBus events for message
 * limits, likes, dress changes and voice effects update the header or open dialogs.
 */
package com.dratavan.erban.ui.im.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.my.onichat.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.session.event.SayHelloActionEvent;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.ActivityP2pMessageBinding;
import com.bralavan.melrevik.game.dialog.GameInviteSelectDialog;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.ui.im.audio.ShakeHeartDialogFragment;
import com.dratavan.erban.ui.im.fragment.MessageFragment;
import com.dratavan.erban.ui.im.presenter.NimP2PMessagePresenter;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.audio.event.VoiceShakeHeartEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.IStoreItemType;
import com.dratavan.xchat_android_core.event.MsgLimitEvent;
import com.dratavan.xchat_android_core.event.RefreshAttentionEvent;
import com.dratavan.xchat_android_core.im.friend.MsgLimitChangeInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.constants.AppConstants;
import event.DressUseEvent;
import noble.ShowNoblePrivilegeEvent;
import app.format.CountFormatter;
import app.likeevent.LikeResultEvent;
import view.P2PMessageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点对点聊天界面
 */
@CreatePresenter(NimP2PMessagePresenter.class)
public class NimP2PMessageActivity extends BaseMvpActivity<P2PMessageView, NimP2PMessagePresenter> implements P2PMessageView, View.OnClickListener {
    /**
     * Peer account id as a string. Presenter calls parse it to a long, and the three reserved ids
     * compared in initView get fixed titles instead.
     */
    private String account;
    private MessageFragment messageFragment;
    private UserInfoObserver userInfoObserver;
    private ActivityP2pMessageBinding binding;
    private GameInviteSelectDialog gameInviteDialog;
    /**
     * Whether the peer follows the current user, taken from limit and refresh events. It picks the
     * follow button label: add_friend when true, attention otherwise.
     */
    private boolean attentionMe;
    private ShakeHeartDialogFragment shakeHeartDialog;
    /**
     * True between onResume and onStop; showCommandMessage drops notifications while it is false.
     */
    private boolean resumed = false;
    /**
     * 0 means no known room. Only showRoomInfo with a positive id changes it, and a later
     * non-positive result hides the status views but keeps the old id.
     */
    private long roomId = 0L;

    /**
     * Runs on creation and on every new intent. finish does not stop the rest, so the fragment and
     * listeners are still set up for one's own uid.
     */
    private void initView() {
        account = getIntent().getStringExtra("account");
        if (TextUtils.equals(account, String.valueOf(AuthModel.get().getCurrentUid()))) {
            finish();
        }
        addMessageFragment();
        binding.tvFindHim.setOnClickListener(this);
        binding.viewRoomStatus.setOnClickListener(this);
        binding.tvRoomTitle.setOnClickListener(this);
        binding.tvAttention.setOnClickListener(this);
        binding.tvRelationship.setOnClickListener(this);
        binding.imgRelationship.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.ivAddBlackList.setOnClickListener(this);
        // Binds these five views to one group so showRoomInfo can show or hide the whole
        // room-status strip with a single visibility call.
        binding.groupRoomStatus.setReferencedIds(new int[]{
                R.id.view_room_status,
                R.id.tv_room_title,
                R.id.tv_find_him,
                R.id.view_status_bg,
                R.id.svga_room_status});
        // The three reserved accounts get a fixed title, no blacklist button and no presenter
        // loads, so their header never gets room or relationship data. Any other account must be
        // numeric, since Long.parseLong throws otherwise.
        if (TextUtils.equals(account, String.valueOf(AppConstants.idSecond))) {
            binding.tvToolbarTitle.setText(getString(R.string.secretary_notice));
            binding.ivAddBlackList.setVisibility(View.GONE);
        } else if (TextUtils.equals(account, String.valueOf(AppConstants.idFirst))) {
            binding.tvToolbarTitle.setText(getString(R.string.system_notice));
            binding.ivAddBlackList.setVisibility(View.GONE);
        } else if (TextUtils.equals(account, String.valueOf(AppConstants.idFourth))) {
            binding.tvToolbarTitle.setText(getString(R.string.activity_principal));
            binding.ivAddBlackList.setVisibility(View.GONE);
        } else {
            binding.ivAddBlackList.setVisibility(View.VISIBLE);
            getMvpPresenter().loadUserInfo(Long.parseLong(account));
            getMvpPresenter().loadUserRoom(NumberParseUtils.parseLong(account));
        }
    }

    /**
     * Receives every custom notification and passes on only P2P ones for this peer. It reads
     * account when each event arrives, so after a new intent it follows the new peer.
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            if (!account.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }

            showCommandMessage(message);
        }
    };

    /**
     * Puts isCommon into the intent's extras and hands that bundle to the fragment as arguments,
     * so the fragment also sees account and customization. start always supplies extras.
     */
    private void addMessageFragment() {
        Bundle extras = getIntent().getExtras();
        extras.putBoolean("isCommon", true);
        messageFragment = new MessageFragment();
        messageFragment.setArguments(extras);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.message_fragment_container, messageFragment, "MessageActivity")
                .commitAllowingStateLoss();
    }

    /**
     * Reloads the profile only when the changed accounts include this peer; that reload also
     * refreshes the relationship through showUserInfo.
     */
    private void onFriendListChanged(List<String> accounts) {
        if (accounts.contains(account)) {
            getMvpPresenter().loadUserInfo(Long.parseLong(account));
        }
    }

    private void registerUserInfoObserver() {
        userInfoObserver = accounts -> onFriendListChanged(accounts);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
    }


    /**
     * Registers or releases both NIM observers under one flag: true from onCreate, false from
     * onDestroy.
     */
    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }

        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(commandObserver, register);
    }

    /**
     * Nothing was registered if the observer was never created.
     */
    private void unregisterUserInfoObserver() {
        if (userInfoObserver == null) {
            return;
        }
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
    }

    /**
     * Launches the chat for an account with the common P2P customization, which reaches the
     * fragment through addMessageFragment.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent(context, NimP2PMessageActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("customization", NimUIKitImpl.commonP2PSessionCustomization);
        context.startActivity(intent);
    }

    /** The chat's game action: the games to invite the partner to, which onDestroy closes. */
    public void showGameInviteDialog() {
        gameInviteDialog = new GameInviteSelectDialog(this, NumberParseUtils.parseLong(account));
        gameInviteDialog.show();
    }

    @Override
    public void showRoomInfo(RoomInfo roomInfo) {
        // A positive id is stored and shown with its status text, or with a fallback string when
        // the description is null.
        if (roomInfo.getRoomId() > 0) {
            roomId = roomInfo.getRoomId();
            binding.tvRoomTitle.setText(getString(R.string.room_status_tips, roomInfo.getRoomStatusDesc() != null ? roomInfo.getRoomStatusDesc() : getString(R.string.md5_9bdfe95fda10c08e8d4e1f29d4a5e23e)));
            binding.groupRoomStatus.setVisibility(View.VISIBLE);
        } else {
            binding.groupRoomStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null profile is ignored. Otherwise the title falls back to an empty string, and the
        // blacklist tip comes from FriendService's local check.
        if (userInfo == null)
            return;
        String title = userInfo.getNick() != null ? userInfo.getNick() : "";
        binding.tvToolbarTitle.setText(title);
        getMvpPresenter().loadRelationship(Long.parseLong(account));
        boolean inBlackList = NIMClient.getService(FriendService.class).isInBlackList(account);
        binding.tvAddBlackTip.setVisibility(inBlackList ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String error) {
        ToastUtils2.show(error);
    }

    @Override
    public void showToast(String message) {
        // Any dialog is dismissed before the toast so the message is not left behind a progress
        // dialog.
        getDialogManager().dismissDialog();
        super.showToast(message);
    }

    @Override
    public void showRelationship(Relationship relationship) {
        if (relationship == null) return;
        // Levels map to four icon bands: below 4 gives level_1, 4–7 level_2, 8–11 level_3, and 12
        // or more level_4. For example, level 9 is not below 8 but is below 12, so it gets
        // level_3.
        int intimacy = relationship.getIntimacy();//亲密度数值
        int relationLevel = relationship.getRelationLevel();//等级
        binding.imgRelationship.setVisibility(View.VISIBLE);
        binding.tvRelationship.setVisibility(View.VISIBLE);
        binding.tvRelationship.setText(CountFormatter.formatCount(intimacy));
        if (relationLevel < 4) {
            binding.imgRelationship.setImageResource(R.drawable.icon_relationship_level_1);
        } else if (relationLevel < 8) {
            binding.imgRelationship.setImageResource(R.drawable.icon_relationship_level_2);
        } else if (relationLevel < 12) {
            binding.imgRelationship.setImageResource(R.drawable.icon_relationship_level_3);
        } else {
            binding.imgRelationship.setImageResource(R.drawable.icon_relationship_level_4);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // Each check is independent, but a view matches at most one. Selected means liked, set by
        // the like events, so sending its opposite toggles follow.
        if (view == binding.tvAttention) {
            getMvpPresenter().likeUser(Long.parseLong(account), !binding.tvAttention.isSelected());
        }
        if (view == binding.imgRelationship || view == binding.tvRelationship) {
            CommonWebViewActivity.start(this, UriProvider.getRelationshipLevel(Long.parseLong(account)));
        }
        if (view == binding.ivAddBlackList) {
            AddBlackListActivity.start(this, account, false);
        }
        if (view == binding.ivBack) {
            finish();
        }
        if (view == binding.viewRoomStatus || view == binding.tvFindHim || view == binding.tvRoomTitle) {
            // Opens the peer's room only after showRoomInfo has stored a positive id; otherwise it
            // shows a toast.
            if (roomId != 0) {
                AVRoomActivity.openRoom(context, roomId);
            } else {
                toast(AppContextHolder.getContext().getString(R.string.md5_4ec320224c37890a126234de37868fd4));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView touches it, and observers are registered after
        // initView so commandObserver finds account set.
        binding = ActivityP2pMessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        registerObservers(true);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate registered, then dismisses the game and shake-heart dialogs if
        // they are still showing.
        registerObservers(false);
        EventBus.getDefault().unregister(this);
        if (gameInviteDialog != null && gameInviteDialog.isShowing()) {
            gameInviteDialog.dismiss();
            gameInviteDialog = null;
        }
        if (shakeHeartDialog != null && shakeHeartDialog.isAdded()) {//震动心跳弹框
            shakeHeartDialog.dismiss();
            shakeHeartDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgLimitEvent(MsgLimitEvent event) {
        // Ignores gift-sending events and events for other uids. It changes only the label, not
        // the button's visibility or selection.
        if (event.isSendGift())
            return;
        MsgLimitChangeInfo info = event.getLimitInfo();
        if (!TextUtils.equals(String.valueOf(info.getUid()), account))
            return;
        attentionMe = info.isAttentionMe();
        binding.tvAttention.setText(getString(attentionMe ? R.string.add_friend : R.string.attention));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With the new intent stored, initView reads the new account and replaces the message
        // fragment. The observers stay registered from onCreate.
        setIntent(intent);
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(LikeResultEvent event) {
        // Text events only show a toast. Otherwise the button is shown only when the user is not
        // liked and the account is not a known id, with its label chosen by attentionMe.
        if (event.isTextEvent()) {
            toast(event.getText());
            return;
        }
        binding.tvAttention.setSelected(event.isLiked());
        if (!event.isLiked() && !AppConstants.isKnownId(account)) {
            binding.tvAttention.setVisibility(View.VISIBLE);
            binding.tvAttention.setText(getString(attentionMe ? R.string.add_friend : R.string.attention));
        } else {
            binding.tvAttention.setVisibility(View.GONE);
        }
    }

    /**
     * 关注/取消关注刷新关注按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAttentionEvent(RefreshAttentionEvent event) {
        // attentionMe takes isLiked while the button state takes isLike. The same visibility rule
        // as onPraise then applies.
        attentionMe = event.isLiked();
        binding.tvAttention.setSelected(event.isLike());
        if (!event.isLike() && !AppConstants.isKnownId(account)) {
            binding.tvAttention.setVisibility(View.VISIBLE);
            binding.tvAttention.setText(getString(attentionMe ? R.string.add_friend : R.string.attention));
        } else {
            binding.tvAttention.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the window in which showCommandMessage shows its toast.
        resumed = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNoblePrivilegeEvent(ShowNoblePrivilegeEvent event) {
        ToastUtils2.show(getString(R.string.noble_privilege_details, event.getNobleName()));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared in onStop, not onPause, so a paused but still visible screen keeps showing
        // notifications.
        resumed = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseDressEvent(DressUseEvent dressUseEvent) {
        // Only chat-background dress events reload the relationship.
        if (account != null && dressUseEvent.getType() == IStoreItemType.TYPE_CHAT_BACKGROUND) {
            getMvpPresenter().loadRelationship(Long.parseLong(account));
        }
    }

    /** The chat's say-hello action opens the user's greetings. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSayHelloAction(SayHelloActionEvent event) {
        PageNavigator.openSayHelloList(this, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceShakeHeart(VoiceShakeHeartEvent event) {
        // The dialog is built once and reused, so later events' showTextHint values are ignored.
        // It is shown again only when it is not already added.
        if (shakeHeartDialog == null) {
            shakeHeartDialog = ShakeHeartDialogFragment.newInstance(event.showTextHint);
        }
        if (shakeHeartDialog != null && !shakeHeartDialog.isAdded())
            shakeHeartDialog.show(getSupportFragmentManager(), "shake_heart");
    }

    protected void showCommandMessage(CustomNotification message) {
        // Notifications that arrive while the screen is not resumed are dropped, not queued.
        if (!resumed) {
            return;
        }

        String content = message.getContent();
        try {
            // The content is parsed as JSON, and only id 1 shows a toast; a missing id reads as 0.
            // A parse failure or null content is caught and printed rather than thrown.
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            if (id == 1) {
                ToastUtils2.show(AppContextHolder.getContext().getString(R.string.md5_89938c6db2e5aee5783a55b4e7b86f71));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
