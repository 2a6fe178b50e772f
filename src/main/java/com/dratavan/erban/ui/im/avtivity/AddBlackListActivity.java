/*
 * Chat settings screen for one peer account. It shows the peer's avatar and nickname and a pin
 * switch, plus rows to block or unblock, edit a remark name, report, and pick a chat background.
 * onCreate reads the account from the intent, registers with EventBus, labels the block button
 * from the NIM blacklist, and calls loadUserState to fill the header and the switch. Block and
 * unblock go through confirm dialogs to AddBlackListPresenter, which answers through
 * setFollowState and setOnlineStatus. Each answer relabels the button and posts
 * UserBlacklistChangedEvent. Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.dratavan.erban.ui.im.avtivity;

import event.RemarkNickEvent;
import events.UserBlacklistChangedEvent;
import dialog.DialogManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.my.onichat.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.solnobex.android.asmr.databinding.ActivityNimAddBlackListBinding;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.decoration.activity.MyDecorationMoreActivity;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.home.dialog.UserNickRemarkDialog;
import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.erban.utils.NickFormatter;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.StickyEvent;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.image.ImageLoader;

import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(AddBlackListPresenter.class)
public class AddBlackListActivity extends BaseMvpActivity<UserStatusView, AddBlackListPresenter> implements UserStatusView, View.OnClickListener {

    private ActivityNimAddBlackListBinding binding;
    /**
     * Peer account id from the intent. It is replaced by "0" when empty and is parsed as a long in
     * several places, so it must hold a decimal number.
     */
    private String account;
    /**
     * Uid copied from the loaded UserInfo. It stays 0 until showUserInfo runs, so the remark
     * filter and the background picker see 0 before then.
     */
    private long userId;
    /**
     * Null until the profile arrives; the remark row does nothing while it is null.
     */
    private UserInfo userInfo;
    /**
     * Read from the "type" extra. When false, the background row only shows a limit toast.
     */
    private boolean canSetBackground;

    /**
     * 黑名单页面
     */
    public static void start(Context context, String account,boolean canSetBackground) {
        // The account goes under "account" and the background flag under "type". CLEAR_TOP with
        // SINGLE_TOP clears anything above an existing instance of this screen and hands the
        // intent to that instance instead of creating a second one.
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("type", canSetBackground);
        intent.setClass(context, AddBlackListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }



    /**
     * Confirming calls the presenter's unblock and cancelling does nothing; the outcome comes back
     * through setOnlineStatus.
     */
    private void showUnblockConfirmDialog() {
        getDialogManager().showOkCancelDialog(getString(R.string.you_will_receive_their_messages_normally_after_remove_from_blacklist), true, new DialogManager.OkListener() {
            @Override
            public void onOk() {
                getMvpPresenter().unblock(account);
            }
        });
    }

    /**
     * Confirming calls the presenter's block; the outcome comes back through setFollowState.
     */
    private void showBlockConfirmDialog() {
        getDialogManager().showOkCancelDialog(getString(R.string.you_will_no_longer_receive_his_msg_after_block_and_automatically_remove_he_from_the_follow_list),true, new DialogManager.OkListener() {
            @Override
            public void onOk() {
                getMvpPresenter().block(account);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNimAddBlackListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initTitleBar(getString(R.string.chat_settings));
        // Needed for onRemarkNickEvent, which is delivered on the main thread; it is matched by
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        account = getIntent().getStringExtra("account");
        canSetBackground = getIntent().getBooleanExtra("type", false);
        // An empty or missing account falls back to "0", so the Long.parseLong calls below receive
        // a number.
        if (TextUtils.isEmpty(account)) {
            account = "0";
        }
        binding.imgBlackBgMore.setOnClickListener(this);
        binding.imgChatBgMore.setOnClickListener(this);
        binding.imgRemarkBgMore.setOnClickListener(this);
        binding.imgReportBgMore.setOnClickListener(this);
        binding.tvUser.setOnClickListener(this);
        // The pin switch starts disabled, and loadUserState enables it only when a recent P2P
        // contact exists.
        binding.svTop.setEnabled(false);
        binding.svTop.setOnSwitchStateChangeListener(sticky -> onStickyChanged(sticky));


        long targetUid = Long.parseLong(account);
        // The like-status query is fired only when viewing someone other than the signed-in user.
        if (AuthModel.get().getCurrentUid() != targetUid) {
            FansLikeModel.getInstance().queryLikeStatus(AuthModel.get().getCurrentUid(), targetUid).subscribe();
        }


        // The first label comes from the SDK's local blacklist state, before any server call.
        updateBlackButton(NIMClient.getService(FriendService.class).isInBlackList(account));
        loadUserState();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDialogManager().dismissDialog();
        EventBus.getDefault().unregister(this);
    }


    @SuppressLint("CheckResult")
    private void loadUserState() {

        if (TextUtils.isEmpty(account)) return;
        UserModel.get().getUserInfo(Long.parseLong(account))
                .compose(this.bindToLifecycle())
                .subscribe(userInfo -> showUserInfo(userInfo));

        // Pin state is read from the local recent-contact record. With no P2P conversation yet,
        // the switch stays disabled.
        RecentContact contact = NIMClient.getService(MsgService.class)
                .queryRecentContact(account, SessionTypeEnum.P2P);
        if (contact != null) {
            binding.svTop.setEnabled(true);
            // the lowest tag bit marks the contact as pinned
            boolean sticky = (contact.getTag() & 1L) == 1L;
            // Example: tag 5 gives 5 & 1 = 1, so the switch shows on; tag 4 gives 0, so it shows
            // off.
            binding.svTop.setOn(sticky);
        } else {
            binding.svTop.setEnabled(false);
        }
    }

    /**
     * Stores the profile so the remark and background rows can use its uid and nicknames, then
     * draws the avatar with corner radius 25.
     */
    private void showUserInfo(UserInfo userInfo) throws Throwable {
        if (userInfo == null) return;
        this.userInfo = userInfo;
        this.userId = userInfo.getUid();
        ImageLoader.loadRoundedWithRadius(userInfo.getAvatar(), binding.ivAvatar, 25);
        // A later RemarkNickEvent for the same uid overwrites this text.
        binding.tvName.setText(NickFormatter.format(userInfo.getNick()));
    }

    /**
     * Only switching on is counted in statistics. Both directions post a StickyEvent with only
     * contactId set, so the new state itself is not carried.
     */
    private void onStickyChanged(boolean sticky) {
        if (sticky) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_chat_setting_stick, "点击私聊-设置-置顶用户的总次数");
        }

        StickyEvent event = new StickyEvent();
        event.contactId = account;
        EventBus.getDefault().post(event);
    }

    /**
     * Receives the unblock outcome, where true means no error. Success relabels the button to
     * block and toasts tips_remove_black_list. Failure keeps the remove_from_blacklist label and
     * toasts unblock_failed. UserBlacklistChangedEvent is posted in both cases.
     */
    @Override
    public void setOnlineStatus(boolean online) {
        //在这管理text 的显示或者按钮的显示
        updateBlackButton(!online);
        toast(getString(online?R.string.tips_remove_black_list:R.string.unblock_failed));
        EventBus.getDefault().post(new UserBlacklistChangedEvent());
    }

    /**
     * Receives the block outcome. Success shows remove_from_blacklist and then calls
     * updateFollowState, which sends likeUser(uid, false) for the peer. Failure keeps the block
     * label and toasts block_failed.
     */
    @Override
    public void setFollowState(boolean online) {
        //在这管理text 的显示或者按钮的显示
        updateBlackButton(online);
        toast(getString(online?R.string.block_success:R.string.block_failed));
        EventBus.getDefault().post(new UserBlacklistChangedEvent());
        if (online && !TextUtils.isEmpty(account)) {
            getMvpPresenter().updateFollowState(NumberParseUtils.parseLong(account));
        }
    }

    /**
     * Applies only remark changes for the shown uid. Before the profile loads, userId is 0, so
     * events for real uids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkNickEvent(RemarkNickEvent event) {
        if (event.getUid() != userId) return;
        binding.tvName.setText(event.getNick());
    }

    /**
     * The argument is the blacklisted state, not a toggle: true shows remove_from_blacklist, false
     * shows block.
     */
    void updateBlackButton(boolean addBlack) {
        binding.tvAddBlackList.setText(getString(addBlack ? R.string.remove_from_blacklist : R.string.block));
    }

    /**
     * Each row is tested in turn without else-if. Since the views differ, at most one action runs
     * per click.
     */
    @Override
    public void onClick(View view) {
        if (view == binding.tvUser) {
            if (!TextUtils.isEmpty(account)) {
                UserCenterActivity.Companion.start(this, Long.parseLong(account));
            }
        }
        if (view == binding.imgRemarkBgMore) {
            if (userInfo == null) return;
            new UserNickRemarkDialog(this, userId, userInfo.getNick(), userInfo.getOriginalNick()).show();
        }
        if (view == binding.imgBlackBgMore) {
            if (!TextUtils.isEmpty(account)) {
                // The blacklist state is re-read at click time, so the dialog chosen follows the
                // SDK's current state even if the label is stale.
                boolean isInblack = NIMClient.getService(FriendService.class).isInBlackList(account);
                if (!isInblack) {
                    showBlockConfirmDialog();
                } else {
                    showUnblockConfirmDialog();
                }
            }
        }
        if (view == binding.imgReportBgMore) {
            if (!TextUtils.isEmpty(account)) {
                PageNavigator.openUserReport(this, NumberParseUtils.parseLong(account), "chat");
            }
        }

      if (view == binding.imgChatBgMore) {
            if (canSetBackground) {
                // The constant 6 is passed through as is. userId is still 0 if the profile has not
                // loaded.
                MyDecorationMoreActivity.startWithUid(AddBlackListActivity.this, 6, userId);
            } else {
                ToastUtils2.show(getString(R.string.chat_background_limit_tips));
            }
        }
    }
}
