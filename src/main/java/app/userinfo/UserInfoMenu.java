/*
 * Builds the action items of a user profile card and runs the action behind each one.
 * buildMenuItems decides which items to show by comparing the current user's room role (owner,
 * admin or super admin) with the target's role, both read from AvRoomDataManager. Each factory
 * returns a UserCardMenuItem or DialogMenuItem whose runnable runs on click. It usually logs a
 * statistics event, asks for confirmation through DialogManager, and then runs an RxJava call on
 * ChatRoomManager or IMFriendModel, reporting the result in a toast. Kicking, blacklisting and
 * muting first check the target's noble level, unless the current user is a super admin.
 */
package app.userinfo;

import events.UserBlacklistChangedEvent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.my.onichat.R;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.dratavan.erban.avroom.widget.UserCardMenuItem;
import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.erban.room.dialog.RoomBanTextDialog;
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.erban.ui.widget.DialogMenuItem;
import com.dratavan.erban.ui.widget.GiftDialog;
import com.dratavan.erban.PageNavigator;
import com.dratavan.tutu.room_chat.activity.RoomMsgActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;
import com.dratavan.xchat_android_core.kick.KickModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.util.ChatRoomExtUtil;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.super_admin.util.SaAttachmentFactory;
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import dialog.DialogManager;

import io.reactivex.rxjava3.core.Single;

/** 资料卡片菜单项工厂 */
public class UserInfoMenu {

    // ==================== 菜单项工厂 ====================

    public static UserCardMenuItem createGiftItem(Context context, long uid, boolean isRoomMember, boolean acceptGold, GiftDialog.GiftSendListener listener) {
        // The gift dialog is created fresh on each click, not when the item is built. isRoomMember
        // and acceptGold are passed straight through, and the fourth constructor argument is fixed
        // to false.
        return new UserCardMenuItem(context.getString(R.string.gift_action), R.drawable.icon_send_gift_ture, () -> {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.data_card_gift_send_click, "资料卡片-送礼物");
            GiftDialog giftDialog = new GiftDialog(context, uid, isRoomMember, false, acceptGold);
            if (listener != null) {
                giftDialog.setSendListener(listener);
            }
            giftDialog.show();
        });
    }

    /**
     * Sets the room blacklist flag first, and only after that succeeds sends the notice message. A
     * super admin sends a custom attachment built with 1, where kicking uses 2; anyone else sends
     * the regular blacklist message. The sent message is handed to KickModel, and a failure in
     * either step shows its message in a toast.
     */
    @SuppressLint("CheckResult")
    private static void markBlackList(String roomId, String uid, String nickname) {
        ChatRoomManager.getInstance().markBlackListBySdk(roomId, uid, true)
                .flatMap(chatRoomMessage -> {
                    if (SuperAdminUtil.isSuperAdmin()) {
                        CustomAttachment blackListMessage = SaAttachmentFactory.createBlackOrKickOutChatRoomMsg(uid, nickname, 1);
                        return ChatRoomManager.getInstance().sendCustomMsg(blackListMessage);
                    } else {
                        return ChatRoomManager.getInstance().sendMarkBlackListMsg(roomId, uid, true, nickname);
                    }
                })
                .subscribe(chatRoomMessage -> {
                    KickModel.get().sendMessage(chatRoomMessage);
                }, throwable -> {
                    ToastUtils2.showError(throwable.getMessage());
                    throwable.printStackTrace();
                });
    }

    /**
     * Takes the nickname from the room member and falls back to the uid's display name only when
     * the member is null. A member with an empty nick therefore yields an empty string without any
     * fallback, and callers never receive null.
     */
    private static String getDisplayNick(ChatRoomMember roomMember, String uid) {
        String nick = roomMember != null ? roomMember.getNick() : UserInfoHelper.getUserDisplayName(uid);
        return TextUtils.isEmpty(nick) ? "" : nick;
    }

    /** 拉黑：确认后设置黑名单关系 */
    private static void blockUser(DialogManager dialogManager, String uid) {
        StatisticManager.Instance().onEvent(
                StatisticsProtocol.Event.EVENT_HIS_HOMEPAGE_BLACKLIST,
                AppContextHolder.getContext().getString(R.string.md5_76a66ca84c9a87b770051a66f95373f9));
        // Blocking runs only from the OK callback, so cancelling the dialog leaves the relation
        // unchanged and only the statistics event has been logged.
        dialogManager.showConfirmDialog(
                VoiceApplication.instance.getString(R.string.you_will_no_longer_receive_his_msg_after_block_and_automatically_remove_he_from_the_follow_list),
                true, new DialogManager.OkListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onOk() {
                // Relation value 1 sets the block, and unblockUser uses 0 to clear it. A false
                // result still calls likeUser with false and posts the event; only the toast text
                // differs. An error skips both and shows the error message.
                IMFriendModel.get().setBlackRelation(uid, 1).subscribe(aBoolean -> {
                    ToastUtils2.showResult(aBoolean ? VoiceApplication.instance.getString(R.string.pull_into_blacklist_success) : VoiceApplication.instance.getString(R.string.pull_into_blacklist_failed));
                    if (!TextUtils.isEmpty(uid)) {
                        // Runs only for a non-empty uid, and the like call is subscribed with no
                        // handlers.
                        FansLikeModel.getInstance().likeUser(NumberParseUtils.parseLong(uid), false).subscribe();
                    }
                    // Posted on every successful emission, after the toast, so EventBus
                    // subscribers can refresh their blacklist state.
                    EventBus.getDefault().post(new UserBlacklistChangedEvent());
                }, throwable -> {
                    ToastUtils2.showError(throwable.getMessage());
                    throwable.printStackTrace();
                });
            }
        });
    }

    /** 禁言 */
    private static void banText(String currentUid, Context context) {
        // Super admins skip every check and go straight to the dialog. Others can mute only a
        // target who is still a room member with custom info, and not one whose noble info reports
        // viscount level.
        if (!SuperAdminUtil.isSuperAdmin()) {
            ChatRoomMember chatRoomMember = AvRoomDataManager.get().getChatRoomMember(currentUid);
            if (chatRoomMember == null || chatRoomMember.getCustomInfo() == null) {
                ToastUtils2.showError(context.getString(R.string.user_had_exit_the_room));
                return;
            }
            UserInfo userInfo = ChatRoomExtUtil.getUserInfo(chatRoomMember.getCustomInfo());
            if (userInfo != null && userInfo.getNobleInfo() != null && userInfo.getNobleInfo().isViscountLevel()) {
                ToastUtils2.showWithContext(BasicConfig.INSTANCE.getAppContext(),
                        BasicConfig.INSTANCE.getAppContext().getString(R.string.add_mute_list_tips));
                return;
            }
        }
        new RoomBanTextDialog(context, NumberParseUtils.parseLong(currentUid)).show();
    }

    /** 取消拉黑 */
    private static void unblockUser(DialogManager dialogManager, String uid) {
        StatisticManager.Instance().onEvent(
                StatisticsProtocol.Event.EVENT_HIS_HOMEPAGE_BLACKLIST_REMOVE,
                AppContextHolder.getContext().getString(R.string.md5_4ebba2f4efd0b503365e9b0ce09df19c));
        dialogManager.showConfirmDialog(
                VoiceApplication.instance.getString(R.string.you_can_receive_his_msg_after_unblock),
                true, new DialogManager.OkListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onOk() {
                // Unlike blockUser, this uses one callback that receives both the value and the
                // error. Any error shows the failure toast, and otherwise success is shown
                // whatever the boolean says. The event is posted in both cases.
                IMFriendModel.get().setBlackRelation(uid, 0).subscribe((aBoolean, throwable) -> {
                    ToastUtils2.showResult(throwable == null ? VoiceApplication.instance.getString(R.string.unblock_success) : VoiceApplication.instance.getString(R.string.unblock_failed));
                    EventBus.getDefault().post(new UserBlacklistChangedEvent());
                });
            }
        });
    }

    /** 踢出房间 */
    private static void kickOutOfRoom(Context context, String uid, String nickname, String roomId) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.data_card_kickout_room_click, "资料卡片-踢出房间");
        // The confirm dialog is built from the passed context here, whereas block and unblock
        // reuse the caller's DialogManager.
        new DialogManager(context).showConfirmDialog(
                AppContextHolder.getContext().getString(R.string.md5_4824955a634258625d937e04e359d799),
                true, new DialogManager.OkListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onOk() {
                // These checks run when the user confirms, not when the menu was built. A
                // non-super-admin is stopped if the target has since left the room, with the
                // nickname prefixed to the toast, or if the target has king level.
                if (!SuperAdminUtil.isSuperAdmin()) {
                    ChatRoomMember chatRoomMember = AvRoomDataManager.get().getChatRoomMember(uid);
                    if (chatRoomMember == null || chatRoomMember.getCustomInfo() == null) {
                        ToastUtils2.showError(nickname + AppContextHolder.getContext().getString(R.string.md5_c3a39670b9653bfe6df7149e8f4a92c1));
                        return;
                    }
                    UserInfo userInfo = ChatRoomExtUtil.getUserInfo(chatRoomMember.getCustomInfo());
                    if (userInfo != null && userInfo.getNobleInfo() != null && userInfo.getNobleInfo().isKingLevel()) {
                        ToastUtils2.showWithContext(BasicConfig.INSTANCE.getAppContext(),
                                BasicConfig.INSTANCE.getAppContext().getString(R.string.kick_room_to_king_tips));
                        return;
                    }
                }

                // 先从麦上踢下去
                Map<String, String> map = new HashMap<>(2);
                // The map travels with the kick request as extra data. The mic position and
                // account fields are added only when the target is on a mic.
                map.put("reason", "kick");
                // The step down from the mic is subscribed on its own, and the kick request below
                // does not wait for it to finish.
                if (AvRoomDataManager.get().isOnMic(NumberParseUtils.parseLong(uid))) {
                    int micInListPosition = AvRoomDataManager.get().getMicPosition(NumberParseUtils.parseLong(uid));
                    map.put("micPosition", String.valueOf(micInListPosition));
                    map.put("account", uid);
                    ChatRoomManager.getInstance().downMicroPhoneBySdk(micInListPosition).subscribe();
                }

                // 从房间踢出
                ChatRoomManager.getInstance().kickMemberFromRoomBySdk(NumberParseUtils.parseLong(roomId), NumberParseUtils.parseLong(uid), map)
                        .subscribe((aBoolean, throwable) -> {
                            if (throwable != null) {
                                String errorMessage = throwable.getMessage();
                                // A failure whose message contains 404 shows a fixed string
                                // resource. Any other failure shows its message, or the
                                // throwable's toString when the message is null.
                                if (errorMessage != null && errorMessage.contains("404")) {
                                    ToastUtils2.showWithContext(BasicConfig.INSTANCE.getAppContext(),
                                            AppContextHolder.getContext().getString(R.string.md5_47bf05920ac238b7578332464d773b29));
                                } else {
                                    ToastUtils2.showWithContext(BasicConfig.INSTANCE.getAppContext(),
                                            errorMessage != null ? errorMessage : throwable.toString());
                                }
                            } else {
                                ChatRoomManager imManager = ChatRoomManager.getInstance();
                                Single<ChatRoomMessage> single;
                                // After a successful kick the room notice is sent: a super admin
                                // sends a custom attachment built with 2, and anyone else sends
                                // the regular kick message. KickModel is told only when that send
                                // succeeds.
                                if (SuperAdminUtil.isSuperAdmin()) {
                                    single = imManager.sendCustomMsg(
                                            SaAttachmentFactory.createBlackOrKickOutChatRoomMsg(uid, nickname, 2));
                                } else {
                                    single = imManager.sendKickMemberFromRoomMsg(
                                            Long.parseLong(roomId), NumberParseUtils.parseLong(uid), nickname);
                                }
                                single.doOnSuccess(chatRoomMessage -> KickModel.get().onSendRoomMessageSuccess(chatRoomMessage)).subscribe();
                                AbsNimLog.e("UserInfoDialog", "kick out mic and room: " + aBoolean);
                            }
                        });
            }
        });
    }

    /** 检查国王等级，国王不能被拉入黑名单 */
    private static void checkKingAndBlacklist(String roomId, String uid, String displayNick, UserInfo userInfo) throws Throwable {
        // Receives the target's freshly loaded profile. A king-level target gets a toast and no
        // blacklist call, while a null profile or missing noble info goes on to blacklisting.
        if (userInfo != null && userInfo.getNobleInfo() != null && userInfo.getNobleInfo().isKingLevel()) {
            ToastUtils2.showWithContext(BasicConfig.INSTANCE.getAppContext(),
                    BasicConfig.INSTANCE.getAppContext().getString(R.string.add_blacklist_to_king_tips));
        } else {
            markBlackList(roomId, uid, displayNick);
        }
    }

    /** 超管直接拉黑，否则先检查对方国王等级 */
    private static void blacklistAfterCheck(String roomId, String uid, String displayNick) {
        // Super admins blacklist without loading the profile. Everyone else waits for UserModel to
        // load the target so the king check uses that profile. A load failure only prints the
        // stack trace, so nothing is blacklisted.
        if (SuperAdminUtil.isSuperAdmin()) {
            markBlackList(roomId, uid, displayNick);
        } else {
            // Long.parseLong throws for a non-numeric uid before any request starts.
            UserModel.get().getUserInfo(Long.parseLong(uid)).subscribe(
                    userInfo -> checkKingAndBlacklist(roomId, uid, displayNick, userInfo),
                    Throwable::printStackTrace);
        }
    }

    private static void pullIntoBlacklist(Context context, String nickname, String roomId, String uid) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.data_dard_join_blacklist_click, "资料卡片-加入黑名单");
        DialogManager dialogManager = new DialogManager(context);
        String blacklistTips = context.getString(R.string.pull_into_blacklist_tips, nickname);
        // The nickname is inserted into the confirmation text, and roomId, uid and nickname are
        // all handed to BlacklistConfirmListener.
        dialogManager.showConfirmDialog(blacklistTips, true, new BlacklistConfirmListener(roomId, uid, nickname));
    }

    private static void setRoomManager(boolean isSet, String roomId, String uid) {
        // The statistics event is logged only when setting an admin, not when removing one.
        if (isSet) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.data_card_set_admin_click, "资料卡片-设置管理员");
        }
        ChatRoomManager.getInstance().markManagerListBySdk(roomId, uid, isSet);
    }

    private static void openPrivateChat(boolean isInRoom, Context context, String uid) {
        // Inside a room the chat opens in RoomMsgActivity, otherwise in NimP2PMessageActivity. The
        // event is logged after either one starts.
        if (isInRoom) {
            RoomMsgActivity.startPrivateChat(context, uid);
        } else {
            NimP2PMessageActivity.start(context, uid);
        }
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_information_message, "资料卡片-私聊计数");
    }

    private static void reportUser(Context context, long uid, String nickname) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HIS_HOMEPAGE_REPORT, AppContextHolder.getContext().getString(R.string.md5_bff74409a0b370361a03e4c48ce3a3ca));
        PageNavigator.openUserReport(context, uid, nickname);
    }


    /** 房间黑名单入口 */
    public static void blacklistUser(String roomId, String uid, String nickname) {
        // Public entry point that skips the confirmation dialog and statistics and goes straight
        // to the role and king-level checks.
        blacklistAfterCheck(roomId, uid, nickname);
    }

    /** 拉黑菜单项 */
    public static DialogMenuItem blockMenuItem(DialogManager dialogManager, String uid) {
        String blockText = VoiceApplication.instance.getString(R.string.block);
        // The item stores only the uid and manager. The confirm dialog appears on click, through
        // the DialogManager passed in.
        return new DialogMenuItem(blockText, () -> blockUser(dialogManager, uid));
    }

    /** "@TA" 菜单项 */
    public static UserCardMenuItem aitMenuItem() {
        String aitText = VoiceApplication.instance.getString(R.string.ait_him);
        // Built with no action and marked clickable, so any click handling is left to the code
        // that displays the card.
        UserCardMenuItem menuItem = new UserCardMenuItem(aitText, R.drawable.ic_user_info_dialog_ait, null);
        menuItem.clickable = true;
        return menuItem;
    }

    /** 禁言菜单项 */
    public static UserCardMenuItem banTextMenuItem(Context context, String uid) {
        String text = context.getString(R.string.text_ban_text);
        // Only builds the item; the membership and noble checks in banText run at click time.
        return new UserCardMenuItem(text, R.drawable.ic_ban_text, () -> banText(uid, context));
    }

    /** 取消拉黑菜单项 */
    public static DialogMenuItem unblockMenuItem(DialogManager dialogManager, String uid) {
        String unblockText = VoiceApplication.instance.getString(R.string.unblock);
        return new DialogMenuItem(unblockText, () -> unblockUser(dialogManager, uid));
    }

    /**
     * 动态构建菜单项列表
     */
    public static List<UserCardMenuItem> buildMenuItems(Context context, long uid, boolean isRoomGift,
                                                       boolean acceptGold, boolean showRoomOperations,
                                                       boolean isInRoom,
                                                       GiftDialog.GiftSendListener listener) {
        // Returns null, not an empty list, for a non-positive uid and for the current user's own
        // card, so callers must check for null.
        if (uid <= 0) {
            return null;
        }
        String tid = String.valueOf(uid);
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(tid);
        String myUid = String.valueOf(AuthModel.get().getCurrentUid());
        // 优先取麦上的成员信息，否则取房间成员
        ChatRoomMember chatRoomMember = null;
        // The mic queue entry's member record is preferred. Its nickname later appears in the kick
        // and blacklist prompts.
        if (roomQueueInfo != null) {
            chatRoomMember = roomQueueInfo.mChatRoomMember;
        }
        if (chatRoomMember == null) {
            chatRoomMember = AvRoomDataManager.get().getChatRoomMember(tid);
        }

        // 自己的资料卡片不显示菜单
        if (Objects.equals(myUid, tid)) {
            return null;
        }

        List<UserCardMenuItem> menuItems = new ArrayList<>();
        // The one-argument forms test the target, and the permission branches below use the
        // no-argument forms.
        boolean isTargetAdmin = AvRoomDataManager.get().isRoomAdmin(tid);
        boolean isTargetOwner = AvRoomDataManager.get().isRoomOwner(tid);

        boolean showBanText = false;
        boolean showMarkBlack = false;
        boolean showSetAdmin = false;
        boolean showRemoveAdmin = false;
        boolean showKickOut = false;

        // Roles are tried in order (owner, then admin, then super admin), and only the first match
        // applies. With showRoomOperations false no management item is added. An owner gets kick,
        // blacklist and mute on any target, including an admin, plus exactly one of the set and
        // remove admin items.
        if (showRoomOperations) {
            if (AvRoomDataManager.get().isRoomOwner()) {
                // 房主拥有全部权限
                showMarkBlack = true;
                showSetAdmin = !isTargetAdmin;
                showRemoveAdmin = isTargetAdmin;
                showKickOut = true;
                showBanText = true;
            } else if (AvRoomDataManager.get().isRoomAdmin()) {
                // 管理员不能对管理员/房主操作
                if (!isTargetAdmin && !isTargetOwner) {
                    // An admin gets nothing against another admin or the owner.
                    showMarkBlack = true;
                    showKickOut = true;
                    showBanText = true;
                }
            } else if (SuperAdminUtil.isSuperAdmin()) {
                // 超管不能对房主操作
                if (!isTargetOwner) {
                    // A super admin gets kick, blacklist and mute on any non-owner, but never the
                    // admin items.
                    showMarkBlack = true;
                    showKickOut = true;
                    showBanText = true;
                }
            }
        }

        // 送礼物
        if (isRoomGift) {
            // The gift item's room flag comes from isInRoom, while isRoomGift only decides whether
            // the item appears at all.
            menuItems.add(giftMenuItem(context, uid, isInRoom, listener));
        }

        // 关注
        menuItems.add(followMenuItem(context, uid));

        // 私聊
        menuItems.add(privateChatMenuItem(context, tid, isInRoom));

        // @TA
        menuItems.add(aitMenuItem());

        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Without a current room the list stops at the basic items (gift, follow, chat and @),
        // even if management flags were set.
        if (mCurrentRoomInfo == null) {
            return menuItems;
        }
        String currentAccount = tid;
        // 扩展菜单（踢出/管理员/拉黑/禁言）
        if (showKickOut) {
            // The room id is read from the current room at build time and fixed into the item's
            // action. The extra items are always added in the order kick, admin, blacklist, mute.
            menuItems.add(kickMenuItem(context, String.valueOf(mCurrentRoomInfo.getRoomId()), currentAccount, getDisplayNick(chatRoomMember, currentAccount)));
        }
        if (showSetAdmin) {
            menuItems.add(managerMenuItem(String.valueOf(mCurrentRoomInfo.getRoomId()), currentAccount, true));
        }
        if (showRemoveAdmin) {
            menuItems.add(managerMenuItem(String.valueOf(mCurrentRoomInfo.getRoomId()), currentAccount, false));
        }
        if (showMarkBlack) {
            menuItems.add(blacklistMenuItem(context, String.valueOf(mCurrentRoomInfo.getRoomId()), currentAccount, getDisplayNick(chatRoomMember, currentAccount)));
        }
        if (showBanText) {
            menuItems.add(banTextMenuItem(context, currentAccount));
        }

        return menuItems;
    }

    /** 关注菜单项 */
    public static UserCardMenuItem followMenuItem(Context context, long uid) {
        String title = context.getString(R.string.follow);
        // Built with no action and, unlike the @ item, without setting clickable.
        return new UserCardMenuItem(title, R.drawable.ic_user_info_dialog_follow, null);
    }

    /** 踢出房间菜单项 */
    public static UserCardMenuItem kickMenuItem(Context context, String roomId, String uid, String nickname) {
        String title = context.getString(R.string.kick_out_from_room);
        return new UserCardMenuItem(title, R.drawable.icon_dialog_kickout_room, () -> kickOutOfRoom(context, uid, nickname, roomId));
    }

    @SuppressLint("CheckResult")
    public static UserCardMenuItem blacklistMenuItem(Context context, String roomId, String uid, String nickname) {
        String title = context.getString(R.string.pull_into_blacklist);
        return new UserCardMenuItem(title, R.drawable.icon_dialog_mark_black_list, () -> pullIntoBlacklist(context, nickname, roomId, uid));
    }

    /** 设置/移除管理员菜单项 */
    public static UserCardMenuItem managerMenuItem(String roomId, String uid, boolean isAdmin) {
        // true builds a set-admin item and false a remove-admin item, and the same flag is passed
        // to setRoomManager on click.
        int titleRes = isAdmin ? R.string.set_manager : R.string.remove_manager;
        String title = BasicConfig.INSTANCE.getAppContext().getString(titleRes);
        int iconRes = isAdmin ? R.drawable.icon_dialog_set_manager_ture : R.drawable.icon_dialog_set_manager_false;
        return new UserCardMenuItem(title, iconRes, () -> setRoomManager(isAdmin, roomId, uid));
    }

    /** 私聊菜单项 */
    public static UserCardMenuItem privateChatMenuItem(Context context, String uid, boolean isInRoom) {
        String title = context.getString(R.string.private_chat);
        return new UserCardMenuItem(title, R.drawable.ic_user_info_dialog_private_chat, () -> openPrivateChat(isInRoom, context, uid));
    }

    /** 举报菜单项 */
    public static DialogMenuItem reportMenuItem(Context context, long uid, String nickname) {
        String title = context.getString(R.string.report);
        return new DialogMenuItem(title, () -> reportUser(context, uid, nickname));
    }

    /** "送礼物" 菜单项 */
    public static UserCardMenuItem giftMenuItem(Context context, long uid, boolean isRoomGift,
                                                GiftDialog.GiftSendListener listener) {
        // acceptGold is always false for gift items built here, and isRoomGift is passed on as the
        // room member flag.
        return createGiftItem(context, uid, isRoomGift, false, listener);
    }
}
