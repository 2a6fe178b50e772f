/*
 * Hosts the app's main screen: a bottom tab bar swaps five tab fragments in one container, and a
 * floating bar at the bottom shows either the audio track playing or the voice room the user is
 * in. Intents, deep links and EventBus events all lead into the same few routines. handleIntent
 * reads launch extras, selectMainTab and showFragment switch tabs, the bar methods and audio event
 * handlers redraw the floating bar, and onLogout resets the screen for the login page. The
 * playbackMode field, shared by the bar handlers, decides what a tap on the cover opens. onCreate
 * sets the binding before any UI code runs and registers with EventBus last; onDestroy undoes the
 * registrations and the manager setup done after login.
 */
package com.dratavan.erban;

import event.RecentListUpdateEvent;
import events.UpdateUserProductionEvent;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.notify.popup.ActivityStackManager;
import audioevent.AudioDataSetChangedEvent;
import playstate.AudioPlayStateEvent;
import app.constants.AppConstants;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import app.image.ImageLoader;
import app.home.view.MessageRewardView;
import prefs.PrefsUtils;
import app.threadpool.ThreadPoolManager;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.onichat.R;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.audio.MusicController;
import com.solnobex.android.asmr.bean.AudioPlayState;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.solnobex.android.asmr.databinding.ActivityBumoMainBinding;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.evveza.im.business.chatroom.constant.ChatRoomKickOutReason;
import com.evveza.im.business.chatroom.entity.ChatRoomKickOutEvent;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.bralavan.melrevik.core.moments.attachment.MomentSysAttachment;
import com.bralavan.melrevik.core.moments.bean.UnReadCountInfo;
import com.bralavan.melrevik.core.moments.im.MomentAttachment;
import com.bralavan.melrevik.core.moments.moment.MomentModel;
import com.bralavan.melrevik.moments.holder.MomentSysHolder;
import com.bralavan.melrevik.moments.im.MomentShareViewHolder;
import com.bralavan.melrevik.moments.moment.fragment.MomentsContainerFragment;
import patriarch.SwitchPatriarchModeEvent;
import com.dratavan.erban.assistant.AssistantReplyMsgViewHolder;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.avroom.blind_date_room.viewholder.BlindDateSuccessChatViewHolder;
import com.dratavan.erban.avroom.relationship.viewholder.CoupleCardRespondAgreeViewHolder;
import com.dratavan.erban.avroom.relationship.viewholder.CoupleCardRespondDisAgreeViewHolder;
import com.dratavan.erban.avroom.relationship.viewholder.ReceiveCoupleCardViewHolder;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.box.activity.DayLoveMatchSuccessActivity;
import com.dratavan.erban.box.bean.MatchInfo;
import com.dratavan.erban.box.model.MatchModel;
import com.dratavan.erban.box.viewholder.MatchChatViewHolder;
import com.dratavan.erban.common.widget.dialog.PermissionTipsDialog;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.home.fragment.GameHomeFragment;
import com.dratavan.erban.home.fragment.MainMsgFragment;
import com.dratavan.erban.home.fragment.MineFragment;
import com.dratavan.erban.home.fragment.NewHomeFragment;
import com.dratavan.erban.home.dialog.NewUserGiftPackageDialog;
import com.dratavan.erban.home.presenter.MainPresenter;
import com.dratavan.erban.radish.regression.dialog.UserRegressionDialog;
import com.dratavan.erban.radish.regression.dialog.UserRegressionRewardDialog;
import com.dratavan.erban.radish.signin.view.FirstChargeDialog;
import com.dratavan.erban.radish.signin.view.RewardDialog;
import com.dratavan.erban.radish.signin.view.SignInDialog;
import com.dratavan.erban.room.service.RoomIntentService;
import com.dratavan.erban.say_hello.viewholder.SayHelloChatViewHolder;
import com.dratavan.erban.service.DaemonService;
import com.dratavan.erban.share.viewholder.AlbumMsgViewHolder;
import com.dratavan.erban.share.viewholder.InAppSharingMsgAudioViewHolder;
import com.dratavan.erban.share.viewholder.InAppSharingMsgRoomViewHolder;
import com.dratavan.erban.share.viewholder.InAppSharingMsgViewHolder;
import com.dratavan.erban.ui.im.actions.DecorationAction;
import com.dratavan.erban.ui.im.actions.FamilyGameAction;
import com.dratavan.erban.ui.im.actions.GiftAction;
import com.dratavan.erban.ui.im.actions.SayHelloAction;
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.erban.ui.im.chat.AnchorCenterApplyViewHolder;
import com.dratavan.erban.ui.im.chat.BottleMatchViewHolder;
import com.dratavan.erban.ui.im.chat.ImgCustomViewHolder;
import com.dratavan.erban.ui.im.chat.LocationCardCustomViewHolder;
import com.dratavan.erban.ui.im.chat.MsgViewHolderContent;
import com.dratavan.erban.ui.im.chat.MsgViewHolderGame;
import com.dratavan.erban.ui.im.chat.MsgViewHolderGift;
import com.dratavan.erban.ui.im.chat.MsgViewHolderLevel;
import com.dratavan.erban.ui.im.chat.MsgViewHolderLottery;
import com.dratavan.erban.ui.im.chat.MsgViewHolderMedalLevel;
import com.dratavan.erban.ui.im.chat.MsgViewHolderOnline;
import com.dratavan.erban.ui.im.chat.MsgViewHolderText;
import com.dratavan.erban.ui.im.chat.MsgViewHolderTip;
import com.dratavan.erban.ui.im.chat.MsgViewHolderVoiceBottleSayHi;
import com.dratavan.erban.ui.im.chat.SignInNoticeMsgViewHolder;
import com.dratavan.erban.ui.im.chat.SysMsgViewHolder;
import com.dratavan.erban.ui.im.chat.SysMsgVoiceViewHolder;
import com.dratavan.erban.ui.im.ImJumpHelper;
import com.dratavan.erban.ui.login.activity.BinderPhoneActivity;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.erban.utils.ActivityCleaner;
import com.dratavan.erban.utils.SessionEventAdapter;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.GetCurrentUidEvent;
import com.dratavan.xchat_android_core.auth.event.KickOutEvent;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.auth.event.LoginSuccessEvent;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;
import com.dratavan.xchat_android_core.auth.exception.AccountNotExistException;
import com.dratavan.xchat_android_core.bean.MsgRecentContactsInfo;
import com.dratavan.xchat_android_core.home.event.SwitchMainSelectedTabEvent;
import com.dratavan.xchat_android_core.im.BusinessUserInfoProvider;
import com.dratavan.xchat_android_core.im.custom.attachment.AnchorApplyAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AnchorApplyTextAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AssistantAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AssistantReplyAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.BottleMatchAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.CarAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.ImGameAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.ImTipAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.ImgCustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingAlbumAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingAudioAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingLiveEndAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingRoomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.LevelUpAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.LocationCardCustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.LotteryAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.MatchSuccessTipsAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.NobleAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.NoticeAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.OpenRoomNotiAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.OpenSignInAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.SysMsgAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.SysMsgVoiceAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.VoiceBottleSayHiAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.VoiceBottleShakeHeartAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMMessageManager;
import com.dratavan.xchat_android_core.manager.IMSystemMsgManager;
import com.dratavan.xchat_android_core.manager.IMBroadcastManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.radish.regression.RegressionModel;
import com.dratavan.xchat_android_core.radish.regression.bean.UserRegressionPrizeInfo;
import com.dratavan.xchat_android_core.radish.signin.bean.RewardInfo;
import com.dratavan.xchat_android_core.radish.signin.bean.SignInInfo;
import com.dratavan.xchat_android_core.room.attachment.RoomMedalAttachment;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateChatAttachment;
import com.dratavan.xchat_android_core.room.event.CoupleMatchSuccessEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.relationship.attachment.CoupleCardRespondAgreeAttachment;
import com.dratavan.xchat_android_core.room.relationship.attachment.CoupleCardRespondDisAgreeAttachment;
import com.dratavan.xchat_android_core.room.relationship.attachment.RelationCardReceiveAttachment;
import com.dratavan.xchat_android_core.say_hello.bean.SayHelloPushAttachment;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserInfoUiMgr;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.LoginUserInfoUpdateEvent;
import com.dratavan.xchat_android_core.user.event.NeedBindPhoneEvent;
import com.dratavan.xchat_android_core.user.event.NeedCompleteInfoEvent;
import com.dratavan.xchat_android_core.user.event.NimSdkLoginSuccess;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.utils.ActivityCheckUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import momentevent.MomentUnreadCountEvent;

import org.greenrobot.eventbus.ThreadMode;

import logging.LogUtil2;

import logging.Logger;

/**
 * MainPresenter is attached through the annotation. The activity is that presenter's view: it
 * receives sign-in, regression-prize and recent-contact results through the overridden
 * MessageRewardView methods. It is also its own tab-click, sign-in and regression dialog listener.
 */
@CreatePresenter(MainPresenter.class)
public class MainActivity extends BaseMvpActivity<MessageRewardView, MainPresenter>
        implements MainTabLayout.OnTabClickListener, MessageRewardView, SignInDialog.SignInListener, UserRegressionDialog.UserRegressionDialogListener {
    /**
     * View binding inflated in onCreate; every UI method reads through it, so none of them may run
     * before onCreate sets it.
     */
    private ActivityBumoMainBinding binding;
    /**
     * Bottom tab currently shown. showFragment and selectMainTab update it, it is saved across
     * recreation under key_main_position, and handleIntent reselects it on each intent.
     */
    private int mainPosition = 0;
    /**
     * Sub-tab index last passed to selectMainTab. onRestoreInstanceState reuses it because only
     * mainPosition goes into the saved bundle.
     */
    private int selectItemPosition;
    /**
     * Home tab fragment, looked up again by tag on every showFragment call. While it is still
     * null, onLoginUserInfoUpdateEvent skips parent-mode switching.
     */
    private Fragment homeFragment;
    /**
     * Set when an intent asks for tab 1. showFragment consumes it once to reset the home fragment
     * to its first tab, but leaves it set while parent mode is on.
     */
    private boolean pendingHomeRefresh;
    /**
     * Last parent-mode value applied to the UI. It is compared with the cached user info so the
     * tabs are rebuilt only when the value actually flips.
     */
    private boolean parentMode;
    /**
     * Intent whose dynamic link was already acted on; handleDeepLink compares the current intent
     * against it by reference.
     */
    private Intent deepLinkIntent;

    /**
     * Dialogs are kept in fields so dismissShowingDialogs and onDestroy can close them. Each field
     * is nulled only after its dialog is dismissed while showing.
     */
    private SignInDialog signInDialog;
    private RewardDialog rewardDialog;
    private UserRegressionRewardDialog regressionRewardDialog;
    private PermissionTipsDialog permissionTipsDialog;
    /**
     * Spinning-cover animator. It is non-null exactly while a spin is running, which startRotation
     * uses as its guard.
     */
    private ObjectAnimator rotateAnimator;
    // 0: 不显示, 1: 音频播放, 2: 房间
    private int playbackMode = 1;

    /**
     * registerMsgViewHolders sets this as the NIM session listener, and onDestroy nulls it after
     * unregistering it. Only avatar clicks in one-to-one sessions open the user center, and only
     * for accounts that AppConstants.isKnownId rejects. The account string is parsed to a long
     * uid.
     */
    private SessionEventListener sessionListener = new SessionEventAdapter() {
        @Override
        public void onAvatarClicked(IMMessage message) {
            if (message.getSessionType() == SessionTypeEnum.P2P && !AppConstants.isKnownId(message.getFromAccount())) {
                UserCenterActivity.Companion.start(MainActivity.this, NumberParseUtils.parseLong(message.getFromAccount()));
            }
        }
    };

    /**
     * Builds the shared one-to-one chat customization. The input panel gets image, gift,
     * decoration, family game and say-hello actions in that order, plus stickers. It is applied
     * globally through NimUIKit, so it affects every P2P session opened afterwards.
     */
    private void setupSessionCustomization() {
        SessionCustomization commonCustomization = new SessionCustomization();
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new GiftAction());
        actions.add(new DecorationAction());
        actions.add(new FamilyGameAction());
        actions.add(new SayHelloAction());
        commonCustomization.actions = actions;
        commonCustomization.withSticker = true;
        NimUIKit.setCommonP2PSessionCustomization(commonCustomization);
    }

    /**
     * Decides the start-up login path. When Env reports a first open, the login page opens
     * straight away. Otherwise an auto login runs, and only its failure does anything visible,
     * through onAutoLoginError.
     */
    @SuppressLint("CheckResult")
    private void checkLoginState() {
        if (Env.isFirstOpen()) {
            navigateToLogin();
        } else {
            // 自动登录逻辑
            AuthModel.get().autoLogin()
                    .subscribe(MainActivity::onAutoLoginSuccess,
                            this::onAutoLoginError);
        }
    }

    /**
     * Redraws the floating bar for audio playback from VoiceApplication's playlist and current
     * index. The cover stops spinning when nothing plays. A usable entry needs a non-empty
     * playlist and an index inside it: playlist size 3 with index 3 falls to the else branch,
     * which hides the bar and sets mode 0. Otherwise the room controls are hidden, the close
     * button is shown, the cover rotation is reset and its image is loaded with a placeholder.
     */
    private void updatePlayerBar() {
        if (!VoiceApplication.getInstance().isPlaying()) {
            stopRotation();
        }
        List<MediaInfo> playlist = VoiceApplication.getInstance().playlist;
        int currentIndex = VoiceApplication.getInstance().currentIndex;
        if (playlist.size() > 0 && currentIndex < playlist.size()) {
            playbackMode = 1;
            binding.groupRoomControl.setVisibility(View.GONE);
            binding.playerBar.clearAnimation();
            binding.ivPlayingCover.setRotation(0);
            binding.ivCloseAudio.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(playlist.get(currentIndex).getCover())
                    .placeholder(R.drawable.ic_default_cover_circle)
                    .into(binding.ivPlayingCover);
        } else {
            binding.playerBar.setVisibility(View.GONE);
            playbackMode = 0;
        }
    }

    /**
     * Closes the sign-in and reward dialogs only when they are showing. A dialog that exists but
     * is hidden keeps its reference and is reused or replaced later.
     */
    private void dismissShowingDialogs() {
        if (signInDialog != null && signInDialog.isShowing()) {
            signInDialog.dismiss();
            signInDialog = null;
        }

        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
            rewardDialog = null;
        }
    }

    /**
     * Same showing-only check as dismissShowingDialogs, for the permission tips dialog; onDestroy
     * calls it.
     */
    private void dismissPermissionTips() {
        if (permissionTipsDialog != null && permissionTipsDialog.isShowing()) {
            permissionTipsDialog.dismiss();
            permissionTipsDialog = null;
        }
    }

    /**
     * The bar starts hidden and appears only when audio or room state calls for it. The cover is
     * its single tap target, handled by onPlayerClick.
     */
    private void initPlayerBar() {
        binding.playerBar.setVisibility(View.GONE);
        binding.ivPlayingCover.setOnClickListener(this::onPlayerClick);
    }

    /**
     * Registers which view holder renders each custom IM attachment class, after first setting the
     * P2P customization. Several attachment types share MsgViewHolderText. Tip messages get their
     * own registration call, and the session listener is attached last. onCreate runs this, so the
     * registrations exist before any chat screen is opened from here.
     */
    private void registerMsgViewHolders() {
        setupSessionCustomization();
        //房间上线提醒
        NimUIKit.registerMsgItemViewHolder(OpenRoomNotiAttachment.class, MsgViewHolderOnline.class);
        //礼物消息
        NimUIKit.registerMsgItemViewHolder(GiftAttachment.class, MsgViewHolderGift.class);
        //其他系统消息
        NimUIKit.registerMsgItemViewHolder(NoticeAttachment.class, MsgViewHolderContent.class);
        //抽奖消息
        NimUIKit.registerMsgItemViewHolder(LotteryAttachment.class, MsgViewHolderLottery.class);
        //贵族消息
        NimUIKit.registerMsgItemViewHolder(NobleAttachment.class, MsgViewHolderText.class);
        //座驾消息
        NimUIKit.registerMsgItemViewHolder(CarAttachment.class, MsgViewHolderText.class);
        //小助手
        NimUIKit.registerMsgItemViewHolder(AssistantAttachment.class, MsgViewHolderText.class);
        //官方小助手自动回复
        NimUIKit.registerMsgItemViewHolder(AssistantReplyAttachment.class, AssistantReplyMsgViewHolder.class);
        // 应用内分享
        NimUIKit.registerMsgItemViewHolder(InAppSharingRoomAttachment.class, InAppSharingMsgRoomViewHolder.class);
        // 应用内分享
        NimUIKit.registerMsgItemViewHolder(InAppSharingAudioAttachment.class, InAppSharingMsgAudioViewHolder.class);
        // 相册分享
        NimUIKit.registerMsgItemViewHolder(InAppSharingAlbumAttachment.class, AlbumMsgViewHolder.class);
        // 直播结束
        NimUIKit.registerMsgItemViewHolder(InAppSharingLiveEndAttachment.class, InAppSharingMsgViewHolder.class);
        //系统提示消息
        NimUIKit.registerMsgItemViewHolder(SysMsgAttachment.class, SysMsgViewHolder.class);
        //等级提升
        NimUIKit.registerMsgItemViewHolder(LevelUpAttachment.class, MsgViewHolderLevel.class);
        NimUIKit.registerMsgItemViewHolder(RoomMedalAttachment.class, MsgViewHolderMedalLevel.class);
        //主播中心内部消息
        NimUIKit.registerMsgItemViewHolder(AnchorApplyAttachment.class, AnchorCenterApplyViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(AnchorApplyTextAttachment.class, MsgViewHolderText.class);
        // 语音系统消息
        NimUIKit.registerMsgItemViewHolder(SysMsgVoiceAttachment.class, SysMsgVoiceViewHolder.class);
        //语音瓶子
        NimUIKit.registerMsgItemViewHolder(VoiceBottleSayHiAttachment.class, MsgViewHolderVoiceBottleSayHi.class);
        NimUIKit.registerMsgItemViewHolder(VoiceBottleShakeHeartAttachment.class, MsgViewHolderText.class);
        // 游戏消息
        NimUIKit.registerMsgItemViewHolder(ImGameAttachment.class, MsgViewHolderGame.class);
        // 提示消息
        NimUIKit.registerMsgItemViewHolder(ImTipAttachment.class, MsgViewHolderTip.class);
        // 用户签到提醒消息
        NimUIKit.registerMsgItemViewHolder(OpenSignInAttachment.class, SignInNoticeMsgViewHolder.class);
        // 关系卡
        NimUIKit.registerMsgItemViewHolder(RelationCardReceiveAttachment.class, ReceiveCoupleCardViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(CoupleCardRespondAgreeAttachment.class, CoupleCardRespondAgreeViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(CoupleCardRespondDisAgreeAttachment.class, CoupleCardRespondDisAgreeViewHolder.class);
        //相亲房
        NimUIKit.registerMsgItemViewHolder(BlindDateChatAttachment.class, BlindDateSuccessChatViewHolder.class);
        //打招呼
        NimUIKit.registerMsgItemViewHolder(SayHelloPushAttachment.class, SayHelloChatViewHolder.class);
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
        //动态
        NimUIKit.registerMsgItemViewHolder(MomentSysAttachment.class, MomentSysHolder.class);
        NimUIKit.registerMsgItemViewHolder(MomentAttachment.class, MomentShareViewHolder.class);
        // 瓶子匹配消息
        NimUIKit.registerMsgItemViewHolder(BottleMatchAttachment.class, BottleMatchViewHolder.class);
        // 自定义图片消息
        NimUIKit.registerMsgItemViewHolder(ImgCustomAttachment.class, ImgCustomViewHolder.class);
        //位置
        NimUIKit.registerMsgItemViewHolder(LocationCardCustomAttachment.class, LocationCardCustomViewHolder.class);
        //匹配聊天
        NimUIKit.registerMsgItemViewHolder(MatchSuccessTipsAttachment.class, MatchChatViewHolder.class);
        //添加会话监听
        NimUIKit.setSessionListener(sessionListener);
    }

    /**
     * Left empty: a successful auto login needs no work on this activity.
     */
    private static void onAutoLoginSuccess(String s) throws Throwable {
    }

    /**
     * Always sends the user to the login page. The error text is toasted unless the account does
     * not exist, so a missing account goes to login silently.
     */
    private void onAutoLoginError(Throwable throwable) throws Throwable {
        navigateToLogin();
        if (!(throwable instanceof AccountNotExistException)) {
            toast(throwable.getMessage());
        }
    }

    /**
     * Acts on playbackMode. Mode 1 opens the audio player. Mode 2 logs a party-entrance statistic
     * and reopens the current room by its uid, or toasts a string resource when no room info is
     * held. Mode 0 does nothing.
     */
    private void onPlayerClick(View v) {
        if (playbackMode == 1)
            AudioPlayingActivity.start(this);
        else if (playbackMode == 2) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_party_entrance_to_room,
                    "房间悬浮入口");
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo != null)
                AVRoomActivity.openRoom(this, roomInfo.getUid());
            else
                toast(AppContextHolder.getContext().getString(R.string.md5_92cb303aa66e2fc5c96e830db522ae6c));
        }
    }

    /**
     * Flips remote audio mute and shows the icon for the new state. If muted was true before the
     * tap, sound is now on, so the open icon is shown. showRoomBar applies the same mapping from
     * the current state.
     */
    private void onSoundToggleClick(View v) {
        boolean muted = AudioEngineManager.get().isRemoteMute();
        AudioEngineManager.get().setRemoteMute(!muted);
        binding.ivSound.setImageResource(muted ? R.drawable.ic_room_sound_open : R.drawable.ic_room_sound_close);
    }

    /**
     * Leaves the current room through RoomIntentService, using the room uid from
     * AvRoomDataManager.
     */
    private void onRoomEnterClick(View v) {
        RoomIntentService.exitRoomStatic(context, AvRoomDataManager.get().getRoomUid());
    }

    /**
     * Hides the bar, stops playback and empties the shared playlist. Later checks in
     * updatePlayerBar and onAudioDataSetChangedEvent then find no entry and keep the bar hidden.
     */
    private void onStopAudioClick(View v) {
        binding.playerBar.setVisibility(View.GONE);
        MusicController.getInstance().stop();
        VoiceApplication.getInstance().playlist.clear();
    }

    /**
     * Only a successful match opens the success screen, and the info is marked as in a room before
     * it is passed on.
     */
    private void onMatchSuccess(MatchInfo info) throws Throwable {
        if (info.isMatchSuccess()) {
            info.setInRoom(true);
            DayLoveMatchSuccessActivity.start(this, info);
        }
    }

    private void onMatchError(Throwable throwable) throws Throwable {
        toast(throwable.getMessage());
    }

    /**
     * Result callback for the moment unread count. On success it posts the total with type 0,
     * which onUnReadCount turns into a badge; errors are only printed.
     */
    private static void onUnReadCountLoaded(UnReadCountInfo info, Throwable t) throws Throwable {
        if (t == null)
            EventBus.getDefault().post(new MomentUnreadCountEvent(info.getTotal(), 0, info.getAvatar()));
        else
            t.printStackTrace();
    }

    /**
     * The cancel, complete and failure listeners only log; the link itself is handled in
     * handleDeepLink on success.
     */
    private static void onDeepLinkCanceled() {
        Logger.info("Share", "parse deepLink canceled");
    }

    private static void onDeepLinkCompleted(Task<PendingDynamicLinkData> task) {
        Logger.info("Share", "parse deepLink completed:");
    }

    private static void onDeepLinkError(Exception e) {
        Logger.info("Share", "parse deepLink error:" + e.getMessage());
    }

    /**
     * Routes a Firebase dynamic link to a screen; a null data object or an empty link does
     * nothing. An audio-sharing link opens the player for its opusId query value. A room-share
     * link opens the room for its shareUid value. Both values are parsed to numbers with
     * NumberParseUtils.
     */
    private void handleDeepLink(PendingDynamicLinkData data) {
        Uri uri = null;
        if (data != null) {
            uri = data.getLink();
        }
        // onResume fetches the intent's link again: it is handled once per intent
        if (uri != null && !TextUtils.isEmpty(uri.toString()) && getIntent() != deepLinkIntent) {
            // Recorded before routing, so a repeat fetch for the same intent object is skipped
            // even when the link matched neither pattern.
            deepLinkIntent = getIntent();
            Logger.debug("Share", "deepLink:" + uri);
            if (uri.toString().contains("activity/audioSharing/index.html")) {
                String opusId = uri.getQueryParameter("opusId");
                AudioPlayingActivity.start(this, NumberParseUtils.parseLong(opusId));
            } else if (uri.toString().contains("modules/share/share_room.html?shareUid=")) {
                String shareUid = uri.getQueryParameter("shareUid");
                AVRoomActivity.openRoom(this, NumberParseUtils.parseLong(shareUid));
            }
        }
    }

    /**
     * Applies the current intent; it runs from onCreate and from onNewIntent after setIntent.
     * APP_QUIT logs out. EXTRA_JUMP_P2P carries a nested Intent under data whose account opens a
     * private chat. The saved tab is then reselected. A data URI with a first parameter jumps by
     * type, but only for a logged-in uid above 0.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("APP_QUIT")) {
            onLogout();
        } else if (intent.hasExtra("EXTRA_JUMP_P2P")) {
            // The nested intent is read whenever EXTRA_JUMP_P2P is present; an empty account
            // inside it skips the chat.
            Intent data = intent.getParcelableExtra("data");
            String account = data.getStringExtra("account");
            if (!TextUtils.isEmpty(account)) {
                NimP2PMessageActivity.start(this, account);
            }
        }
        binding.mainTabLayout.selectTab(mainPosition);
        Uri uri = getIntent().getData();
        if (uri != null && AuthModel.get().getCurrentUid() > 0) {
            String type = uri.getQueryParameter("first");
            String typeBoxId = uri.getQueryParameter("second");
            if (!TextUtils.isEmpty(type)) {
                ImJumpHelper.jumpByType(this, NumberParseUtils.parseInt(type), typeBoxId);
            }
        }
        // A select_position of -1, the default, leaves tab selection alone; the sub positions
        // default to 0. Asking for tab 1 also requests a one-time home reset: select_position 1
        // sets pendingHomeRefresh before selectMainTab runs.
        int positionTag = intent.getIntExtra("select_position", -1);
        int subPosition = intent.getIntExtra("select_item_position", 0);
        int subSubTabPosition = intent.getIntExtra("select_item_sub_position", 0);
        if (positionTag >= 0) {
            pendingHomeRefresh = positionTag == 1;
            selectMainTab(positionTag, subPosition, subSubTabPosition);
        }
        // Model and SDK setup runs on every handleIntent call, including calls from onNewIntent,
        // not only at creation; the dynamic link fetch comes last.
        PayModel.get().init();
        UserModel.get().init();
        initSdkModules();
        FacebookSdk.sdkInitialize(VoiceApplication.getInstance());
        fetchDeepLink();
    }

    private void initSdkModules() {
        ThreadPoolManager.getInstance().resetExecutors();
        UserInfoUiMgr.get().onCreate();
    }

    /**
     * Asks Firebase for a pending dynamic link in the current intent. The success and failure
     * listeners are scoped to this activity through the Tasks API, so they are dropped when it
     * stops. The cancel and complete listeners only log. This runs on every intent and on every
     * logged-in resume, so it depends on handleDeepLink's per-intent check.
     */
    private void fetchDeepLink() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, MainActivity.this::handleDeepLink)
                .addOnCanceledListener(MainActivity::onDeepLinkCanceled)
                .addOnCompleteListener(MainActivity::onDeepLinkCompleted)
                .addOnFailureListener(this, MainActivity::onDeepLinkError);
    }

    /**
     * Turns the floating bar into the room entry: mode 2, bar and room controls visible, progress
     * at 0. The audio close button is hidden and the cover stays still, with its rotation reset
     * and any spin cancelled, showing the room icon. The sound icon mirrors the current remote
     * mute state.
     */
    private void showRoomBar(String icon) {
        playbackMode = 2;
        binding.playerBar.clearAnimation();
        binding.playerBar.setVisibility(View.VISIBLE);
        binding.groupRoomControl.setVisibility(View.VISIBLE);
        binding.playProgress.setPrecess(0);

        binding.ivCloseAudio.setVisibility(View.GONE);
        binding.ivPlayingCover.setRotation(0);
        stopRotation();
        ImageLoader.loadDefault(icon, binding.ivPlayingCover);

        boolean muted = AudioEngineManager.get().isRemoteMute();
        binding.ivSound.setImageResource(muted ? R.drawable.ic_room_sound_close : R.drawable.ic_room_sound_open);
    }

    /**
     * Opens the main screen with no extra values.
     */
    public static void launch(Context context) {
        launchWithIntent(context, null);
    }

    /**
     * The CLEAR_TOP and SINGLE_TOP flags let a running instance take the intent in onNewIntent,
     * where handleIntent reads select_position.
     */
    public static void launchAt(Context context, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("select_position", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Same as launchAt, also passing the sub-tab index as select_item_position.
     */
    public static void launchAtItem(Context context, int positionTag, int subPosition) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("select_position", positionTag);
        intent.putExtra("select_item_position", subPosition);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Same as launchAtItem, plus the third-level index select_item_sub_position; handleIntent
     * passes all three to selectMainTab.
     */
    public static void launchAtSubItem(Context context, int positionTag, int selectItemPosition, int selectSubPosition) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("select_position", positionTag);
        intent.putExtra("select_item_position", selectItemPosition);
        intent.putExtra("select_item_sub_position", selectSubPosition);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Copies only the extras of the given intent into a fresh one, so its action and data URI are
     * not carried over. A null intent means no extras.
     */
    public static void launchWithIntent(Context context, Intent intent) {
        Intent i = new Intent();
        i.setClass(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (intent != null) {
            i.putExtras(intent);
        }
        context.startActivity(i);
    }

    /**
     * Starts an endless linear spin of the cover, one turn every 10 seconds. It returns at once
     * when an animator already exists, so repeated play events do not stack spins.
     */
    private void startRotation() {
        if (rotateAnimator != null) return;
        rotateAnimator = ObjectAnimator.ofFloat(binding.ivPlayingCover, "rotation", 0f, 360f);
        rotateAnimator.setDuration(10_000);
        rotateAnimator.setRepeatCount(Animation.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    /**
     * Cancels and drops the animator so the next startRotation builds a new one from angle 0.
     */
    private void stopRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Wires the tab bar and the three room and audio buttons; initPlayerBar wires the cover click
     * separately.
     */
    private void initView() {
        binding.mainTabLayout.setOnTabClickListener(this);

        binding.ivSound.setOnClickListener(this::onSoundToggleClick);
        binding.ivCloseRoom.setOnClickListener(this::onRoomEnterClick);
        binding.ivCloseAudio.setOnClickListener(this::onStopAudioClick);
    }

    // 0: 派对, 1: 首页, 2: 我的, 3: 消息, 4: 动态
    private void showFragment(int mainTag, int one, int two) {
        // Fragments are found by tag each time, so fragments the FragmentManager restores after
        // recreation are reused rather than duplicated.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        homeFragment = fm.findFragmentByTag("NewHomeFragment");
        Fragment partyFragment = fm.findFragmentByTag("GameHomeFragment");
        Fragment personalFragment = fm.findFragmentByTag("MineFragment");
        Fragment msgFragment = fm.findFragmentByTag("MainMsgFragment");
        Fragment momentFragment = fm.findFragmentByTag("MomentsContainerFragment");


        // Every visible tab fragment is hidden before the chosen one is shown, so only the chosen
        // one is left visible.
        if (homeFragment != null && homeFragment.isVisible()) {
            transaction.hide(homeFragment);
        }

        if (partyFragment != null && partyFragment.isVisible()) {
            transaction.hide(partyFragment);
        }

        if (personalFragment != null && personalFragment.isVisible()) {
            transaction.hide(personalFragment);
        }

        if (msgFragment != null && msgFragment.isVisible()) {
            transaction.hide(msgFragment);
        }

        if (momentFragment != null && momentFragment.isVisible()) {
            transaction.hide(momentFragment);
        }

        switch (mainTag) {
            case 1: {
                // Created and added on first selection; later selections only show it again.
                if (homeFragment == null) {
                    homeFragment = NewHomeFragment.newInstance();
                    transaction.add(R.id.main_fragment, homeFragment,
                            "NewHomeFragment");
                }
                transaction.show(homeFragment);
                NewHomeFragment fragment = (NewHomeFragment) homeFragment;
                // The home reset waits while parent mode is on; the flag stays set until a later
                // switch happens with parent mode off.
                if (pendingHomeRefresh && !parentMode) {
                    pendingHomeRefresh = false;
                    fragment.resetToFirstTab();
                }
                // Every selection of tab 1 forwards the sub positions and refreshes the home data,
                // even when the tab was already shown.
                fragment.switchTab(one, two);
                fragment.refreshData();

                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME,
                        "点击底栏-首页的总次数");
            }
            break;
            case 0: {
                if (partyFragment == null) {
                    // The party fragment takes the sub position only as a creation argument; later
                    // selections ignore it.
                    partyFragment = GameHomeFragment.newInstance(one);
                    transaction.add(R.id.main_fragment, partyFragment,
                            "GameHomeFragment");
                }
                transaction.show(partyFragment);
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_party,
                        "点击底栏-派对tab的总次数");
            }
            break;
            case 2: {
                if (personalFragment == null) {
                    personalFragment = MineFragment.newInstance();
                    transaction.add(R.id.main_fragment, personalFragment,
                            "MineFragment");
                }
                transaction.show(personalFragment);

                // Selecting the personal tab asks listeners to refresh the user's works through
                // EventBus.
                EventBus.getDefault().post(new UpdateUserProductionEvent());
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY);
            }
            break;
            case 3: {
                if (msgFragment == null) {
                    // A new message fragment gets the sub position as an argument. An existing one
                    // switches to it unless the position is -1.
                    msgFragment = MainMsgFragment.newInstance(one);
                    transaction.add(R.id.main_fragment, msgFragment,
                            "MainMsgFragment");
                } else if (one != -1) {
                    ((MainMsgFragment) msgFragment).selectTab(one);
                }
                transaction.show(msgFragment);
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MESSAGE,
                        "点击底栏-消息页的总次数");
            }
            break;
            case 4: {
                if (momentFragment == null) {
                    momentFragment = MomentsContainerFragment.newInstance();
                    transaction.add(R.id.main_fragment, momentFragment, "MomentsContainerFragment");
                }
                transaction.show(momentFragment);
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_CLICK_DYNAMIC);
            }
            break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state was
        // saved. Nothing is committed once the activity is destroyed. mainPosition is updated
        // either way, even for a tag no case handles, which leaves every tab hidden.
        if (!isDestroyed()) {
            transaction.commitAllowingStateLoss();
        }
        mainPosition = mainTag;
    }

    /**
     * Shows the room bar only while AvRoomDataManager holds a current room; otherwise the bar is
     * left as it is.
     */
    @SuppressLint("CheckResult")
    private void updateRoomBar() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        showRoomBar(roomInfo.getAvatar());
    }

    /**
     * Tracks player state codes. Code 1 updates progress as a percentage. With extTime -1 the
     * current media length is used, so 50 of 200 seconds gives 25. Otherwise extTime counts as the
     * time left, so 30 played with 90 left gives 30/120, which is 25. Codes 2, 4 and 6 stop the
     * spin. Codes 0 and 5 reload the cover and restart the spin from a fresh animator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AudioPlayStateEvent(AudioPlayStateEvent event) {
        AudioPlayState ps = event.getPlayState();
        switch (ps.getState()) {
            case 1:
                int extTime = ps.getExtTime();
                if (extTime == -1 && VoiceApplication.getInstance().currentMedia != null) {
                    float seconds = VoiceApplication.getInstance().currentMedia.getSeconds();
                    int process = (int) (100 * (ps.getPlaySeconds() / seconds));
                    binding.playProgress.setPrecess(process);
                    return;
                }

                int process = (int) (100 * (ps.getPlaySeconds() / (float) (ps.getPlaySeconds() + extTime)));
                binding.playProgress.setPrecess(process);
                break;
            case 2:
            case 4:
            case 6:
                stopRotation();
                break;
            case 0:
            case 5:
                Glide.with(context).load(VoiceApplication.getInstance().currentMedia.getCover())
                        .placeholder(R.drawable.ic_default_cover_circle).into(binding.ivPlayingCover);
                stopRotation();
                startRotation();
                break;
        }
    }

    /**
     * Tab-bar callback registered in initView; every tab tap switches fragments through
     * showFragment.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onTabSelected(int mainTag, int one, int two) {
        showFragment(mainTag, one, two);
    }

    /**
     * Empty or null prize lists show nothing. The dialog is created once and refilled on later
     * calls.
     */
    @Override
    public void onRegressionPrizes(List<UserRegressionPrizeInfo.PrizeBox> list) {
        if (!CollectionUtils.isEmpty(list)) {
            if (regressionRewardDialog == null) {
                regressionRewardDialog = new UserRegressionRewardDialog(context);
            }
            regressionRewardDialog.setPrizeList(list);
            regressionRewardDialog.show();
        }
    }

    /**
     * Saves a mapping for each recent session that has a session id. The key is the current uid
     * and the session id joined as text: uid 1001 and session 2002 give key 10012002. Null entries
     * and null ids are skipped.
     */
    @Override
    public void showRecentContacts(List<MsgRecentContactsInfo> list) {
        if (CollectionUtils.isEmpty(list))
            return;
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).getSessionId() != null) {
                String sessionId = list.get(i).getSessionId();
                UserModel.get().saveMsgUid(uid + sessionId, sessionId);
            }
        }
    }

    /**
     * Called when the user leaves or is removed from a room. It redraws the bar for audio
     * playback. If a countdown is running and the user holds a mic position, it stops that
     * countdown; Integer.MIN_VALUE means no position. Finally it stops the daemon service that
     * onRoomJoined started.
     */
    @Override
    public void showRoom(RoomInfo roomInfo) {
        updatePlayerBar();
        //退出房间要将倒计时停止
        if (AvRoomDataManager.get().isStartCountdown()) {
            int uidPosition = AvRoomDataManager
                    .get()
                    .getMicPosition(AuthModel.get().getCurrentUid());
            if (uidPosition != Integer.MIN_VALUE) {
                // The countdown result is not observed; subscribe only starts the request.
                ChatRoomManager.getModel().stopCountdown(uidPosition)
                        .subscribe();
            }
        }
        DaemonService.stop(this);
    }

    /**
     * Counterpart of showRoom: shows the room bar and starts the daemon service with the joined
     * room.
     */
    public void onRoomJoined(RoomInfo roomInfo) {
        updateRoomBar();
        DaemonService.start(this, roomInfo);
    }

    /**
     * Post-login setup. It tags crash reports with the uid, marks the first open as done and logs
     * a statistic. It then requests the moment unread count, bound to this activity's lifetime.
     * Last, the presenter loads recent sessions and user remarks.
     */
    @SuppressLint("CheckResult")
    public void onLoginSuccess(long uid) {
        LogUtil2.info("MainActivity", "onLogin Success ~~~~");
        FirebaseCrashlytics
                .getInstance()
                .setUserId(String.valueOf(uid));
        Env.setFirstOpen();
        // the log-in screens' user agreement and privacy policy are accepted: later starts show the splash
        SharedPreferenceUtils.put("show_privacy_agreement", false);
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_LOGIN_ENTER_HOMEPAGE,
                AppContextHolder.getContext().getString(R.string.md5_be979176b478fd3989b8e2b63ec0e8d2));

        MomentModel.INSTANCE
                .getUnreadCount(AuthModel.get().getCurrentUid())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(MainActivity::onUnReadCountLoaded);
        getMvpPresenter().loadRecentSessions();
        getMvpPresenter().loadUserRemarks();
    }

    /**
     * Shared by the logout, kick-out and APP_QUIT paths. It closes open dialogs, leaves the chat
     * room through the presenter, opens the login page, moves the tab bar to tab 1 and signs out
     * of Facebook login.
     */
    public void onLogout() {
        AbsNimLog.e("MainActivity", "onLogout Success ~~~~");
        dismissShowingDialogs();
        AbsNimLog.e("MainActivity", "onLogout -> exitRoom");
        getMvpPresenter().exitChatRoom();
        // launch login
        PageNavigator.openNewLogin(this);
        binding.mainTabLayout.selectTab(1);
        LoginManager.getInstance().logOut();
    }

    /**
     * A stored had-charged flag, cast to Boolean and false when absent, picks the dialog. True
     * reuses one RewardDialog filled from the sign-in info. False shows a new first-charge dialog
     * each time.
     */
    @Override
    public void onSignInfoChanged(SignInInfo signInInfo) {
        if ((Boolean) SharedPreferenceUtils.get("key_share_preference_had_charged", Boolean.FALSE)) {
            if (rewardDialog == null) {
                rewardDialog = new RewardDialog(this);
            }
            rewardDialog.showReward(signInInfo.getIcon(), signInInfo.getName(), signInInfo.getShowText());
            rewardDialog.show();
        } else {
            new FirstChargeDialog(this, signInInfo).show();
        }
    }

    public void navigateToLogin() {
        PageNavigator.openNewLogin(this);
    }

    @Override
    protected int getStatusBarType() {
        return 0;
    }

    /**
     * Records the positions, then has the tab layout apply them. handleIntent,
     * onRestoreInstanceState and onLoginUserInfoUpdateEvent all select tabs through here.
     */
    public void selectMainTab(int curMainPosition, int selectItemPosition, int subSubTabPosition) {
        this.selectItemPosition = selectItemPosition;
        this.mainPosition = curMainPosition;
        binding.mainTabLayout.applyTabSelection(curMainPosition, selectItemPosition, subSubTabPosition);
    }

    /**
     * Each reward gets a new sign-in dialog, which replaces the field and uses this activity as
     * its listener.
     */
    @Override
    public void showReward(RewardInfo rewardInfo) {
        signInDialog = new SignInDialog(this);
        signInDialog.setRewardInfo(rewardInfo);
        signInDialog.setListener(this);
        signInDialog.show();
    }

    /**
     * Redraws the bar when the playlist changes. An empty or null playlist hides it as INVISIBLE,
     * which keeps its layout space, and sets mode 0. An index past the end leaves everything
     * unchanged. Otherwise it switches to audio mode, resets the cover angle, spins only if
     * something is playing, shows the bar and loads the current cover.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioDataSetChangedEvent(AudioDataSetChangedEvent event) {
        final List<MediaInfo> playlist = VoiceApplication.getInstance().playlist;
        if (playlist == null || playlist.size() == 0) {
            binding.playerBar.setVisibility(View.INVISIBLE);
            playbackMode = 0;
            return;
        }
        int currentIndex = VoiceApplication.getInstance().currentIndex;
        if (currentIndex >= playlist.size()) {
            return;
        }
        binding.groupRoomControl.setVisibility(View.GONE);
        binding.ivCloseAudio.setVisibility(View.VISIBLE);
        playbackMode = 1;
        binding.playerBar.clearAnimation();
        binding.ivPlayingCover.setRotation(0);
        if (VoiceApplication.getInstance().isPlaying()) {
            startRotation();
        }
        binding.playerBar.setVisibility(View.VISIBLE);
        Glide.with(context).load(playlist.get(VoiceApplication.getInstance().currentIndex).getCover())
                .placeholder(R.drawable.ic_default_cover_circle).into(binding.ivPlayingCover);
    }

    @Override
    public void onBackPressed() {
        // 返回时只退到后台，不销毁首页
        try {
            // A failure is only printed, so this back press never finishes the activity.
            moveTaskToBack(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a couple-match event, queries the day-love entrance. The request is dropped at DESTROY,
     * and results go to onMatchSuccess or onMatchError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onCoupleMatchSuccessEvent(CoupleMatchSuccessEvent event) {
        MatchModel.INSTANCE.getDayLoveEntrance()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::onMatchSuccess, this::onMatchError);
    }

    /**
     * Order matters here. The status bar is styled before super, and the binding is set before any
     * UI helper runs. The room-control group is given its member views so it can show or hide them
     * together. EventBus registration comes last, so events posted earlier during creation are not
     * delivered here.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setFullBlackStatuBar(this, true);
        super.onCreate(savedInstanceState);
        MusicController.getInstance();
        VoiceApplication.getInstance().setCrashUser();
        binding = ActivityBumoMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.groupRoomControl.setReferencedIds(new int[]{R.id.v_room_control_bar,
                R.id.iv_sound, R.id.iv_close_room, R.id.v_line, R.id.v_playing_icon});
        checkLoginState();
        initTitleBar(getString(com.evveza.wy.R.string.app_name));
        initView();
        initPlayerBar();
        handleIntent();
        updateRoomBar();
        registerMsgViewHolders();
        EventBus.getDefault().register(this);
    }


    /**
     * Message badge from three counts: IM unread plus the event count minus the presenter's count,
     * so 10 + 2 - 3 = 9. The presenter count is also passed to the tab bar separately.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomerServerMsgEvent(RecentListUpdateEvent event) {
        int presenterCount = getMvpPresenter().getUnreadMessageCount();
        int unReadMsg = IMMessageManager.get().queryUnreadMsg();
        int number = unReadMsg + event.count - presenterCount;
        binding.mainTabLayout.setMessageBadge(number, presenterCount);
    }

    /**
     * Tears down what setup created. Session and contact listeners are cleared, and the IM, pay
     * and user managers are un-initialised. EventBus is unregistered and the spin stopped. The
     * dialog queue and dialogs are closed. ActivityCleaner runs before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        ActivityCleaner.release(this);
        super.onDestroy();
        NimUIKit.setSessionListener(null);
        NimUIKit.setContactEventListener(null);
        IMSystemMsgManager.get().unInit();
        IMMessageManager.get().unInit();
        PayModel.get().unInit();
        UserModel.get().unInit();
        EventBus.getDefault().unregister(this);
        stopRotation();
        UserInfoUiMgr.get().onDestroy();
        // 释放弹框队列
        getDialogManager().dismissDialog();
        dismissShowingDialogs();
        dismissPermissionTips();
        sessionListener = null;
    }

    /**
     * Persists the current uid and login key to preferences each time the uid event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCurrentUidEvent(GetCurrentUidEvent event) {
        PrefsUtils.putLong(this, "uid", AuthModel.get().getCurrentUid());
        PrefsUtils.putString(this, "loginKey", AuthModel.get().getLoginKey());
    }

    /**
     * Back key: opens the launcher's home screen, then also moves this task back. A failure in
     * either step is caught, and the key is passed to super in every path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                moveTaskToBack(false);
            } catch (Exception e) {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forced logout: toasts a string resource and stops music only if it is playing. It then
     * finishes every activity except the main one and runs onLogout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOutEvent(KickOutEvent event) {
        toast(AppContextHolder.getContext().getString(R.string.md5_f0876ea64ffed9a61e48a1f10dcda902));
        if (VoiceApplication.getInstance().isPlaying()) {
            MusicController.getInstance().stop();
        }
        ActivityStackManager.getInstance().finishAllExceptMain();
        onLogout();
    }

    /**
     * Loads the version config, then runs the post-login setup with the uid AuthModel now holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        getMvpPresenter().loadVersionConfig();
        onLoginSuccess(AuthModel.get().getCurrentUid());
    }

    /**
     * Does nothing until the login user is cached. The intent's type extra picks a jump with url
     * as its argument: 1 jumps by the parsed type, 2 opens the room whose uid is url, and 3 opens
     * url in a web view. Type 0 or a missing extra does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null) {
            return;
        }
        // The extras come from the intent the activity currently holds, which onNewIntent
        // replaces.
        int type = getIntent().getIntExtra("type", 0);
        String url = getIntent().getStringExtra("url");
        if (type == 1) {
            ImJumpHelper.jumpByType(this, NumberParseUtils.parseInt(url), null);
        } else if (type == 2) {
            AVRoomActivity.openRoom(this, Long.parseLong(url));
        } else if (type == 3) {
            CommonWebViewActivity.start(this, url);
        }
        // A positive invite code requests a room invite. A positive first-page position jumps only
        // for type 0, and only when the stack check for MainActivity returns false.
        if (event.getInviteCode() != null && event.getInviteCode() > 0) {
            getMvpPresenter().requestRoomInvite(this, event.getInviteCode());
        }
        if (userInfo.getFirstPagePosition() > 0 && type == 0 && !ActivityCheckUtils.isActivityOnStack(this, MainActivity.class.getSimpleName())) {
            ImJumpHelper.jumpByType(this, userInfo.getFirstPagePosition(), "");
        }
        // Youth-mode and app checks come next, then a gift dialog for new users. A regression
        // dialog opens when the server marks a regression prize.
        getMvpPresenter().checkYouthMode();
        getMvpPresenter().initAppIfNeeded();
        if (userInfo.isNewUser()) new NewUserGiftPackageDialog(this).show();
        // The callback gets either info or an error; on error info is null, so no dialog shows.
        RegressionModel.INSTANCE.isRegressionOfOldUser().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe((info, e) -> {
            if (info == null || !info.isRegressionPrize()) return;
            UserRegressionDialog dialog = new UserRegressionDialog(this);
            dialog.setListener(this);
            dialog.show();
        });
    }

    /**
     * Reacts only when the home fragment exists and the cached user's parent mode differs from the
     * applied one. It then broadcasts the switch, rebuilds the home tabs with the inverted flag
     * and passes the flag to the tab bar. In parent mode it moves tabs 2 and 3 back to tab 1:
     * mainPosition 3 becomes 1, while 0, 1 and 4 stay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(LoginUserInfoUpdateEvent event) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();

        if (userInfo != null && homeFragment != null && parentMode != userInfo.isParentMode()) {
            parentMode = userInfo.isParentMode();
            EventBus.getDefault().post(new SwitchPatriarchModeEvent(parentMode));
            NewHomeFragment homeFragment = (NewHomeFragment) this.homeFragment;
            homeFragment.setupTabs(!parentMode);
            binding.mainTabLayout.setTabsVisible(parentMode);
            if (parentMode && mainPosition > 1 && mainPosition < 4) {
                mainPosition = 1;

                selectMainTab(1, 0, 0);
            }
        }
    }

    /**
     * Clears the user-info cache after logout. The cast requires NimUIKit's provider to be a
     * BusinessUserInfoProvider.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        onLogout();
        ((BusinessUserInfoProvider) NimUIKit.getUserInfoProvider()).clearCache();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedBindPhoneEvent(NeedBindPhoneEvent event) {
        // Each event opens a new phone-binding screen; repeated events open it again.
        startActivity(new Intent(this, BinderPhoneActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedCompleteInfo(NeedCompleteInfoEvent event) {
        // 释放弹框队列
        getDialogManager().dismissDialog();
        PageNavigator.openAddUserInfo(this);
    }

    /**
     * setIntent comes first so handleIntent and fetchDeepLink read the new intent rather than the
     * launch one. Without a ticket the user goes to login and the intent is not applied.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (TextUtils.isEmpty(AuthModel.get().getTicket())) {
            navigateToLogin();
        } else {
            handleIntent();
        }

    }

    /**
     * Once the NIM SDK logs in, the system-message, message and broadcast managers start. The
     * badge is set to IM unread minus the presenter's count, so 12 - 4 = 8. onDestroy
     * un-initialises the first two managers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNimSdkLoginSuccess(NimSdkLoginSuccess event) {
        IMSystemMsgManager.get().init();
        IMMessageManager.get().init();
        IMBroadcastManager.get().onCreate();
        int unReadMsg = IMMessageManager.get().queryUnreadMsg();
        int number = getMvpPresenter().getUnreadMessageCount();
        number = unReadMsg - number;
        binding.mainTabLayout.setMsgNum(number);
    }

    /**
     * Handles room events after the base class; null or code 0 is ignored. Code 1 runs
     * onRoomJoined with the current room, code 20 runs showRoom with the event's room, and code 24
     * refreshes the room bar.
     */
    @Override
    protected void onReceiveChatRoomEvent(RoomEvent roomEvent) {
        super.onReceiveChatRoomEvent(roomEvent);
        if (roomEvent == null || roomEvent.getEvent() == 0) {
            return;
        }

        switch (roomEvent.getEvent()) {
            case 1:
                onRoomJoined(AvRoomDataManager.get().mCurrentRoomInfo);
                break;
            case 2:
                ChatRoomKickOutEvent chatRoomKickOutEvent = roomEvent.getReason();
                if (chatRoomKickOutEvent == null) {
                    return;
                }
                ChatRoomKickOutReason reason = chatRoomKickOutEvent.getReason();
                // For code 2, showRoom runs only for blacklisting, a kick by a person, a
                // conflicting login or an invalid room. Other kick reasons, and a missing reason,
                // leave the bar unchanged.
                if (reason == ChatRoomKickOutReason.BE_BLACKLISTED
                        || reason == ChatRoomKickOutReason.KICK_OUT_BY_PERSON
                        || reason == ChatRoomKickOutReason.KICK_OUT_BY_CONFLICT_LOGIN
                        || reason == ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                    showRoom(AvRoomDataManager.get().mCurrentRoomInfo);
                }
                break;
            case 20:
                showRoom(roomEvent.getRoomInfo());
                break;
            case 24:
                updateRoomBar();
                break;
        }
    }

    /**
     * Same badge formula as onNimSdkLoginSuccess, rerun whenever a recent-contact list is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecentContactChanged(List<RecentContact> contacts) {
        int unReadMsg = IMMessageManager.get().queryUnreadMsg();
        int number = getMvpPresenter().getUnreadMessageCount();
        number = unReadMsg - number;
        binding.mainTabLayout.setMsgNum(number);
    }

    /**
     * Restores the tab saved in onSaveInstanceState; a missing key reads as 0. The key is removed
     * from the bundle, and the tab is reselected with the current selectItemPosition and sub
     * position 0.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mainPosition = savedInstanceState.getInt("key_main_position");
            savedInstanceState.remove("key_main_position");
            selectMainTab(mainPosition, selectItemPosition, 0);
        }
    }

    /**
     * Every resume checks login. A logged-out user goes to the login page. A logged-in user gets
     * the dynamic link fetched again for the current intent, which handleDeepLink acts on only
     * once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AuthModel.get().isLogin()) {
            navigateToLogin();
        } else {
            fetchDeepLink();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only mainPosition is saved; the sub positions are not.
        outState.putInt("key_main_position", mainPosition);
    }

    /**
     * Forwards the requested positions to the tab layout. Unlike selectMainTab, it does not touch
     * mainPosition or selectItemPosition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchMainSelectedTabEvent(SwitchMainSelectedTabEvent event) {
        binding.mainTabLayout.applyTabSelection(event.getMainPosition(),
                event.getTabPosition(), event.getSubTabPosition());
    }

    /**
     * Stores the event's type and avatar in MomentModel. The moments badge shows when type plus
     * total is above 0: type 0 with total 3 shows it, while 0 and 0 hide it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadCount(MomentUnreadCountEvent event) {
        MomentModel model = MomentModel.INSTANCE;
        model.setCurrentType(event.getType());
        model.setSourceTag(event.getAvatar());
        binding.mainTabLayout.setUnReadMomentCount((event.getType() + event.getTotal()) > 0);
    }
}
