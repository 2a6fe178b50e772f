// Stand-in for the NIM SDK: its server, kept in memory in this process. Not part of the real SDK.
// Accounts, their messages, recent sessions, unread counts, friends and black lists, custom
// notifications and chat rooms (members, queue, messages) live here. The services work on them and
// deliver what changes to the observers the app registered. Observers belong to the signed-in
// account: what is sent to another account waits for it and is delivered when it signs in, so what
// one call sends, the next receives. Outcomes are known when a call returns.
package com.netease.nimlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.api.NimUIKit;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.IMMessageFilter;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.util.Entry;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.RecentContactImpl;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.user.NimUserInfoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class NimServer {
    static final int NOT_LOGGED_IN = 401;
    static final int NOT_FOUND = 404;
    static final int IN_BLACK_LIST = 13003;

    private static final NimServer INSTANCE = new NimServer();

    public boolean notificationOn = true;
    public StatusBarNotificationConfig notificationConfig;

    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RecentContact>> recentDeletedObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<BroadcastMessage>> broadcastObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<FriendChangedNotify>> friendObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<ChatRoomMessage>>> roomMessageObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomStatusChangeData>> roomStatusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomKickOutEvent>> kickOutObservers = new CopyOnWriteArrayList<>();
    private MsgAttachmentParser parser;
    private IMMessageFilter filter;
    private String account;

    /** What the server keeps for one account. */
    static class Account {
        final List<IMMessage> history = new ArrayList<>();
        final Map<String, RecentContactImpl> recents = new LinkedHashMap<>();
        final List<IMMessage> inbox = new ArrayList<>();
        final List<CustomNotification> notifications = new ArrayList<>();
        final Set<String> friends = new LinkedHashSet<>();
        final Set<String> blackList = new LinkedHashSet<>();
        final Map<String, Boolean> messageNotify = new HashMap<>();
        String chatting;
        String name;
        String avatar;
    }

    static class Room {
        final ChatRoomInfo info;
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        final Map<String, String> queue = new LinkedHashMap<>();
        final Map<String, String> transientWriters = new HashMap<>();
        final List<ChatRoomMessage> history = new ArrayList<>();
        final Map<String, Integer> enterErrors = new HashMap<>();

        Room(String roomId) {
            info = new ChatRoomInfo(roomId);
        }
    }

    private NimServer() {
        services.put(AuthService.class, new Auth());
        services.put(AuthServiceObserver.class, (AuthServiceObserver) (o, register) -> register(statusObservers, o, register));
        services.put(MsgService.class, new Messages());
        services.put(MsgServiceObserve.class, new MessagesObserve());
        services.put(FriendService.class, new Friends());
        services.put(FriendServiceObserve.class, (FriendServiceObserve) (o, register) -> register(friendObservers, o, register));
        services.put(ChatRoomService.class, new Rooms());
        services.put(ChatRoomServiceObserver.class, new RoomsObserve());
    }

    public static NimServer get() {
        return INSTANCE;
    }

    public <T> T service(Class<T> serviceClass) {
        return serviceClass.cast(services.get(serviceClass));
    }

    /** The signed-in account, null before sign-in. */
    public String account() {
        return account;
    }

    /** The signed-in account signs in on another device: this client is kicked out. */
    public void signInElsewhere() {
        if (account != null) {
            account = null;
            emit(statusObservers, StatusCode.KICK_BY_OTHER_CLIENT);
        }
    }

    /** An account's name and avatar, which the app's server sets as its user signs up or edits them. */
    public void updateUserInfo(String account, String name, String avatar) {
        of(account).name = name;
        of(account).avatar = avatar;
    }

    /** An account's profile as the server holds it (a copy: what the kit does to it stays in the kit). */
    public NimUserInfo userInfo(String account) {
        NimUserInfoImpl info = new NimUserInfoImpl(account);
        info.setName(of(account).name);
        info.setAvatar(of(account).avatar);
        return info;
    }

    /** The IM server's side of a black list, which the app's server sets for an account. */
    public void setBlack(String owner, String other, boolean black) {
        if (black) {
            of(owner).blackList.add(other);
        } else {
            of(owner).blackList.remove(other);
        }
    }

    /** The IM server's friends, which the app's server sets for two accounts as their follows become mutual. */
    public void setFriends(String one, String other, boolean friends) {
        if (friends) {
            of(one).friends.add(other);
            of(other).friends.add(one);
        } else {
            of(one).friends.remove(other);
            of(other).friends.remove(one);
        }
    }

    /** The app's server sends an account a custom message from another, delivered as a push: on the main thread. */
    public void push(String from, String to, MsgAttachment attachment) {
        IMMessageImpl message = new IMMessageImpl(to, SessionTypeEnum.P2P, MsgTypeEnum.custom, from);
        message.setAttachment(attachment);
        new Handler(Looper.getMainLooper()).post(() -> deliver(to, message));
    }

    /** The app's server sends an account a text message from another (a system account's notice), as a push. */
    public void pushText(String from, String to, String text) {
        IMMessageImpl message = new IMMessageImpl(to, SessionTypeEnum.P2P, MsgTypeEnum.text, from);
        message.setContent(text);
        new Handler(Looper.getMainLooper()).post(() -> deliver(to, message));
    }

    /**
     * The app's server sends an account a custom notification (a command, its content as JSON), as
     * a push on the main thread; one for an account that is not signed in waits for its sign-in.
     */
    public void command(String to, String content) {
        CustomNotification note = new CustomNotification();
        note.setSessionId(to);
        note.setSessionType(SessionTypeEnum.P2P);
        note.setContent(content);
        note.setTime(System.currentTimeMillis());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (to.equals(account)) {
                emit(notificationObservers, note);
            } else {
                of(to).notifications.add(note);
            }
        });
    }

    /**
     * The IM server broadcasts a message (its content as JSON) to the signed-in client's broadcast
     * observers; returns how many it reached.
     */
    public int broadcast(String from, String content) {
        if (account == null) {
            return 0;
        }
        emit(broadcastObservers, new BroadcastMessage(System.nanoTime(), from, content, System.currentTimeMillis()));
        return broadcastObservers.size();
    }

    private Account of(String id) {
        Account a = accounts.get(id);
        if (a == null) {
            a = new Account();
            accounts.put(id, a);
        }
        return a;
    }

    private static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        // an observer is kept once, however often it is registered
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    /**
     * Observers run at once on the caller's thread, inside the call that caused the event, whereas
     * the SDK delivers its observer callbacks on the main thread.
     */
    private static <T> void emit(List<Observer<T>> list, T event) {
        for (Observer<T> observer : list) {
            observer.onEvent(event);
        }
    }

    /** A custom attachment travels as its JSON; the receiver gets what the registered parser makes of it. */
    private MsgAttachment carry(IMMessage sent) {
        MsgAttachment attachment = sent.getAttachment();
        if (attachment == null) {
            return null;
        }
        if (parser == null || sent.getMsgType() != MsgTypeEnum.custom) {
            return attachment;
        }
        return parser.parse(attachment.toJson(true));
    }

    private void recent(Account owner, String contactId, SessionTypeEnum type, IMMessage message, boolean unread, boolean current) {
        RecentContactImpl recent = owner.recents.get(contactId);
        if (recent == null) {
            recent = new RecentContactImpl(contactId, type);
            owner.recents.put(contactId, recent);
        }
        recent.update(message, unread && !contactId.equals(owner.chatting));
        if (current) {
            emit(recentObservers, Collections.singletonList(recent));
        }
    }

    private void deliver(String receiver, IMMessageImpl sent) {
        IMMessageImpl copy = sent.copy(sent.getFromAccount(), carry(sent));
        copy.setStatus(MsgStatusEnum.unread);
        if (filter != null && filter.shouldIgnore(copy)) {
            return;
        }
        Account to = of(receiver);
        to.history.add(copy);
        boolean online = receiver.equals(account);
        recent(to, copy.getSessionId(), copy.getSessionType(), copy, true, online);
        if (online) {
            emit(receiveObservers, Collections.singletonList(copy));
            notifyStatusBar(to, copy);
        } else {
            to.inbox.add(copy);
        }
    }

    /**
     * A message outside the open chat shows in the status bar once the app has named its entrance
     * (StatusBarNotificationConfig); a tap opens the entrance with the messages in EXTRA.NOTIFY_CONTENT.
     */
    private void notifyStatusBar(Account to, IMMessageImpl message) {
        StatusBarNotificationConfig config = notificationConfig;
        Context context = NimUIKit.getContext();
        if (!notificationOn || config == null || config.notificationEntrance == null || context == null
                || message.getSessionId().equals(to.chatting)
                || Boolean.FALSE.equals(to.messageNotify.get(message.getFromAccount()))) {
            return;
        }
        ArrayList<IMMessage> messages = new ArrayList<>(Collections.singletonList(message));
        Intent tap = new Intent(context, config.notificationEntrance).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("nim_message", "IM", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(message.getSessionId().hashCode(), new Notification.Builder(context, "nim_message")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentText(message.getContent())
                .setContentIntent(PendingIntent.getActivity(context, 0, tap,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build());
    }

    private class Auth implements AuthService {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            // Any non-empty account signs in here and its token is never checked, unlike the SDK,
            // whose server rejects a wrong token.
            if (info == null || info.getAccount() == null || info.getAccount().isEmpty()) {
                return Future.failed(NOT_LOGGED_IN);
            }
            emit(statusObservers, StatusCode.LOGINING);
            account = info.getAccount();
            emit(statusObservers, StatusCode.LOGINED);
            Account me = of(account);
            if (!me.inbox.isEmpty()) {
                List<IMMessage> offline = new ArrayList<>(me.inbox);
                me.inbox.clear();
                List<RecentContact> changed = new ArrayList<>();
                for (IMMessage message : offline) {
                    RecentContact recent = me.recents.get(message.getSessionId());
                    if (recent != null && !changed.contains(recent)) {
                        changed.add(recent);
                    }
                }
                emit(receiveObservers, offline);
                emit(recentObservers, changed);
            }
            List<CustomNotification> notes = new ArrayList<>(me.notifications);
            me.notifications.clear();
            for (CustomNotification note : notes) {
                emit(notificationObservers, note);
            }
            return Future.ok(info);
        }

        @Override
        public void logout() {
            account = null;
            emit(statusObservers, StatusCode.UNLOGIN);
        }
    }

    private class MessagesObserve implements MsgServiceObserve {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            register(receiveObservers, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            register(msgStatusObservers, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            register(recentObservers, observer, register);
        }

        @Override
        public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
            register(recentDeletedObservers, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            register(notificationObservers, observer, register);
        }

        @Override
        public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
            register(broadcastObservers, observer, register);
        }
    }

    private class Messages implements MsgService {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            if (account == null) {
                return Future.failed(NOT_LOGGED_IN);
            }
            IMMessageImpl sent = (IMMessageImpl) message;
            sent.setFromAccount(account);
            String receiver = message.getSessionId();
            if (message.getSessionType() == SessionTypeEnum.P2P && of(receiver).blackList.contains(account)) {
                sent.setStatus(MsgStatusEnum.fail);
                emit(msgStatusObservers, message);
                return Future.failed(IN_BLACK_LIST);
            }
            sent.setStatus(MsgStatusEnum.success);
            Account me = of(account);
            if (!resend || !me.history.contains(message)) {
                me.history.add(message);
            }
            recent(me, receiver, message.getSessionType(), message, false, true);
            emit(msgStatusObservers, message);
            // Only P2P messages reach another account here; a team message stays in the sender's
            // history alone, whereas the SDK delivers it to the team's members.
            if (message.getSessionType() == SessionTypeEnum.P2P) {
                deliver(receiver, sent);
            }
            return Future.ok(null);
        }

        @Override
        public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
            if (account == null) {
                return Future.failed(NOT_LOGGED_IN);
            }
            Account me = of(account);
            me.history.add(message);
            recent(me, message.getSessionId(), message.getSessionType(), message, false, notify);
            return Future.ok(null);
        }

        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            if (account == null) {
                return Future.failed(NOT_LOGGED_IN);
            }
            notification.setFromAccount(account);
            notification.setTime(System.currentTimeMillis());
            String receiver = notification.getSessionId();
            if (receiver != null && receiver.equals(account)) {
                emit(notificationObservers, notification);
            } else if (receiver != null) {
                of(receiver).notifications.add(notification);
            }
            return Future.ok(null);
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser p) {
            parser = p;
        }

        @Override
        public void registerIMMessageFilter(IMMessageFilter f) {
            filter = f;
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            if (account == null) {
                return Future.failed(NOT_LOGGED_IN);
            }
            List<RecentContact> list = new ArrayList<>(of(account).recents.values());
            list.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
            return Future.ok(list);
        }

        @Override
        public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
            // The session type is ignored: recents are keyed by contact id alone, so a P2P and a
            // team session with one id share an entry, while the SDK keeps them apart.
            return account == null ? null : of(account).recents.get(contactId);
        }

        @Override
        public void updateRecent(RecentContact recent) {
            if (account != null && of(account).recents.containsValue(recent)) {
                emit(recentObservers, Collections.singletonList(recent));
            }
        }

        @Override
        public void deleteRecentContact2(String contactId, SessionTypeEnum sessionType) {
            RecentContact removed = account == null ? null : of(account).recents.remove(contactId);
            if (removed != null) {
                emit(recentDeletedObservers, removed);
            }
        }

        @Override
        public void clearUnreadCount(String contactId, SessionTypeEnum sessionType) {
            RecentContactImpl recent = account == null ? null : of(account).recents.get(contactId);
            if (recent != null && recent.getUnreadCount() > 0) {
                recent.clearUnread();
                emit(recentObservers, Collections.singletonList(recent));
            }
        }

        @Override
        public int getTotalUnreadCount() {
            int total = 0;
            if (account != null) {
                for (RecentContactImpl recent : of(account).recents.values()) {
                    total += recent.getUnreadCount();
                }
            }
            return total;
        }

        @Override
        public void setChattingAccount(String contactId, SessionTypeEnum sessionType) {
            if (account == null) {
                return;
            }
            of(account).chatting = contactId;
            clearUnreadCount(contactId, sessionType);
        }

        @Override
        public void clearChattingHistory(String contactId, SessionTypeEnum sessionType) {
            if (account != null) {
                of(account).history.removeIf(m -> contactId.equals(m.getSessionId()));
            }
        }

        @Override
        public void deleteChattingHistory(IMMessage message) {
            if (account != null) {
                of(account).history.removeIf(m -> m.getUuid().equals(message.getUuid()));
            }
        }

        @Override
        public void updateIMMessage(IMMessage message) {
            replace(message);
        }

        @Override
        public void updateIMMessageStatus(IMMessage message) {
            if (replace(message)) {
                emit(msgStatusObservers, message);
            }
        }

        private boolean replace(IMMessage message) {
            if (account == null) {
                return false;
            }
            List<IMMessage> history = of(account).history;
            for (int i = 0; i < history.size(); i++) {
                if (history.get(i).getUuid().equals(message.getUuid())) {
                    history.set(i, message);
                    return true;
                }
            }
            return false;
        }

        /** The session's messages older (or newer) than the anchor's time, newest first for QUERY_OLD. */
        private List<IMMessage> session(IMMessage anchor, long time, QueryDirectionEnum direction, int limit, boolean includeAnchor) {
            List<IMMessage> out = new ArrayList<>();
            if (account == null || anchor == null) {
                return out;
            }
            long at = time > 0 ? time : anchor.getTime();
            List<IMMessage> history = of(account).history;
            boolean old = direction != QueryDirectionEnum.QUERY_NEW;
            for (int i = old ? history.size() - 1 : 0; old ? i >= 0 : i < history.size(); i += old ? -1 : 1) {
                IMMessage m = history.get(i);
                boolean isAnchor = m.getUuid().equals(anchor.getUuid());
                boolean inRange = old ? m.getTime() <= at : m.getTime() >= at;
                if (anchor.getSessionId().equals(m.getSessionId()) && inRange && (!isAnchor || includeAnchor)) {
                    out.add(m);
                    if (limit > 0 && out.size() >= limit) {
                        break;
                    }
                }
            }
            return out;
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListExTime(IMMessage anchor, long time, QueryDirectionEnum direction, int limit) {
            return Future.ok(session(anchor, time, direction, limit, false));
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean includeAnchor) {
            return Future.ok(session(anchor, 0, direction, limit, includeAnchor));
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids) {
            return Future.ok(queryMessageListByUuidBlock(uuids));
        }

        @Override
        public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
            List<IMMessage> out = new ArrayList<>();
            if (account != null) {
                for (IMMessage m : of(account).history) {
                    if (uuids.contains(m.getUuid())) {
                        out.add(m);
                    }
                }
            }
            return out;
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit) {
            List<IMMessage> out = new ArrayList<>();
            if (account != null) {
                List<IMMessage> history = of(account).history;
                for (int i = history.size() - 1; i >= 0 && (limit <= 0 || out.size() < limit); i--) {
                    IMMessage m = history.get(i);
                    if (m.getMsgType() == type && (anchor == null || m.getTime() <= anchor.getTime())) {
                        out.add(m);
                    }
                }
            }
            return Future.ok(out);
        }

        @Override
        public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean includeAnchor) {
            return Future.ok(session(anchor, 0, QueryDirectionEnum.QUERY_OLD, limit, includeAnchor));
        }

        @Override
        public InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, boolean persist) {
            // The persist flag is ignored, because this history is the only store; in the SDK it
            // decides whether the pulled messages are saved locally.
            List<IMMessage> list = session(anchor, 0, direction, 0, true);
            List<IMMessage> out = new ArrayList<>();
            for (IMMessage m : list) {
                boolean inRange = toTime <= 0 || (direction == QueryDirectionEnum.QUERY_NEW ? m.getTime() <= toTime : m.getTime() >= toTime);
                if (inRange && (limit <= 0 || out.size() < limit)) {
                    out.add(m);
                }
            }
            return Future.ok(out);
        }

        private List<IMMessage> search(String keyword, List<String> fromAccounts, String sessionId, long before, int limit) {
            List<IMMessage> out = new ArrayList<>();
            if (account == null) {
                return out;
            }
            List<IMMessage> history = of(account).history;
            for (int i = history.size() - 1; i >= 0 && (limit <= 0 || out.size() < limit); i--) {
                IMMessage m = history.get(i);
                if (m.getContent() != null && keyword != null && m.getContent().contains(keyword)
                        && (fromAccounts == null || fromAccounts.isEmpty() || fromAccounts.contains(m.getFromAccount()))
                        && (sessionId == null || sessionId.equals(m.getSessionId()))
                        && (before <= 0 || m.getTime() <= before)) {
                    out.add(m);
                }
            }
            return out;
        }

        @Override
        public InvocationFuture<List<IMMessage>> searchMessageHistory(String keyword, List<String> fromAccounts, IMMessage anchor, int limit) {
            return Future.ok(search(keyword, fromAccounts, anchor == null ? null : anchor.getSessionId(), anchor == null ? 0 : anchor.getTime(), limit));
        }

        @Override
        public InvocationFuture<List<IMMessage>> searchAllMessageHistory(String keyword, List<String> fromAccounts, long time, int limit) {
            return Future.ok(search(keyword, fromAccounts, null, time, limit));
        }
    }

    private class Friends implements FriendService {
        @Override
        public List<String> getFriendAccounts() {
            return account == null ? new ArrayList<>() : new ArrayList<>(of(account).friends);
        }

        @Override
        public boolean isMyFriend(String other) {
            return account != null && of(account).friends.contains(other);
        }

        @Override
        public List<String> getBlackList() {
            return account == null ? new ArrayList<>() : new ArrayList<>(of(account).blackList);
        }

        @Override
        public boolean isInBlackList(String other) {
            return account != null && of(account).blackList.contains(other);
        }

        @Override
        public InvocationFuture<Void> addToBlackList(String other) {
            if (account == null) {
                return Future.failed(NOT_LOGGED_IN);
            }
            of(account).blackList.add(other);
            if (of(account).friends.remove(other)) {
                emit(friendObservers, new FriendChangedNotify(Collections.emptyList(), Collections.singletonList(other)));
            }
            return Future.ok(null);
        }

        @Override
        public InvocationFuture<Void> removeFromBlackList(String other) {
            if (account == null) {
                return Future.failed(NOT_LOGGED_IN);
            }
            of(account).blackList.remove(other);
            return Future.ok(null);
        }

        @Override
        public InvocationFuture<Void> setMessageNotify(String other, boolean on) {
            if (account == null) {
                return Future.failed(NOT_LOGGED_IN);
            }
            of(account).messageNotify.put(other, on);
            return Future.ok(null);
        }
    }

    private class RoomsObserve implements ChatRoomServiceObserver {
        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            register(roomMessageObservers, observer, register);
        }

        @Override
        public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
            register(roomStatusObservers, observer, register);
        }

        @Override
        public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
            register(kickOutObservers, observer, register);
        }
    }

    private class Rooms implements ChatRoomService {
        private Room joined(String roomId) {
            Room room = rooms.get(roomId);
            ChatRoomMember me = room == null || account == null ? null : room.members.get(account);
            return me != null && me.isOnline() ? room : null;
        }

        /** A notification of the room, delivered to this client while it is in the room. */
        private void notifyRoom(Room room, ChatRoomNotificationAttachment attachment) {
            IMMessageImpl message = new IMMessageImpl(room.info.getRoomId(), SessionTypeEnum.ChatRoom, MsgTypeEnum.notification, attachment.getOperator());
            message.setAttachment(attachment);
            message.setStatus(MsgStatusEnum.success);
            room.history.add(message);
            ChatRoomMember me = account == null ? null : room.members.get(account);
            if (me != null && me.isOnline()) {
                emit(roomMessageObservers, Collections.singletonList(message));
            }
        }

        private void notifyMember(Room room, NotificationType type, String target) {
            notifyRoom(room, new ChatRoomNotificationAttachment(type, account, Collections.singletonList(target), null));
        }

        private void countOnline(Room room) {
            int count = 0;
            for (ChatRoomMember member : room.members.values()) {
                if (member.isOnline()) {
                    count++;
                }
            }
            room.info.setOnlineUserCount(count);
        }

        private void leave(Room room, String who) {
            ChatRoomMember member = room.members.get(who);
            member.setOnline(false);
            List<String> keys = new ArrayList<>();
            for (Map.Entry<String, String> e : room.transientWriters.entrySet()) {
                if (e.getValue().equals(who)) {
                    keys.add(e.getKey());
                }
            }
            for (String key : keys) {
                room.transientWriters.remove(key);
                String value = room.queue.remove(key);
                notifyRoom(room, new ChatRoomQueueChangeAttachment(who, ChatRoomQueueChangeType.POLL, key, value));
            }
            if (member.getMemberType() == MemberType.GUEST && !member.isInBlackList()) {
                room.members.remove(who);
            }
            countOnline(room);
        }

        @Override
        public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
            // The retry count is ignored and entering succeeds or fails at once, while the SDK
            // retries a failed enter that many times.
            Room room = rooms.get(data.getRoomId());
            if (room == null) {
                room = new Room(data.getRoomId());
                rooms.put(data.getRoomId(), room);
            }
            if (account == null) {
                room.enterErrors.put(null, NOT_LOGGED_IN);
                return Future.failed(NOT_LOGGED_IN);
            }
            emit(roomStatusObservers, new ChatRoomStatusChangeData(data.getRoomId(), StatusCode.CONNECTING));
            ChatRoomMember me = room.members.get(account);
            if (me != null && me.isInBlackList()) {
                room.enterErrors.put(account, IN_BLACK_LIST);
                emit(roomStatusObservers, new ChatRoomStatusChangeData(data.getRoomId(), StatusCode.UNLOGIN));
                return Future.failed(IN_BLACK_LIST);
            }
            if (me == null) {
                me = new ChatRoomMember();
                me.setRoomId(data.getRoomId());
                me.setAccount(account);
                room.members.put(account, me);
            }
            me.setNick(data.getNick());
            me.setAvatar(data.getAvatar());
            me.setExtension(data.getExtension());
            me.setOnline(true);
            me.setEnterTime(System.currentTimeMillis());
            room.enterErrors.remove(account);
            countOnline(room);
            emit(roomStatusObservers, new ChatRoomStatusChangeData(data.getRoomId(), StatusCode.LOGINING));
            emit(roomStatusObservers, new ChatRoomStatusChangeData(data.getRoomId(), StatusCode.LOGINED));
            notifyMember(room, NotificationType.ChatRoomMemberIn, account);
            return Future.ok(new EnterChatRoomResultData(data.getRoomId(), room.info, me));
        }

        @Override
        public void exitChatRoom(String roomId) {
            Room room = joined(roomId);
            if (room != null) {
                notifyMember(room, NotificationType.ChatRoomMemberExit, account);
                leave(room, account);
            }
        }

        @Override
        public int getEnterErrorCode(String roomId) {
            Room room = rooms.get(roomId);
            Integer code = room == null ? null : room.enterErrors.get(account);
            return code == null ? 0 : code;
        }

        @Override
        public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
            Room room = rooms.get(roomId);
            return room == null ? Future.failed(NOT_FOUND) : Future.ok(room.info);
        }

        @Override
        public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
            Room room = rooms.get(roomId);
            if (room == null) {
                return Future.failed(NOT_FOUND);
            }
            List<ChatRoomMember> out = new ArrayList<>();
            for (ChatRoomMember m : room.members.values()) {
                boolean guest = m.getMemberType() == MemberType.GUEST;
                boolean match = type == MemberQueryType.GUEST ? guest && m.isOnline()
                        : type == MemberQueryType.ONLINE_NORMAL ? !guest && m.isOnline() : !guest;
                if (match && !m.isInBlackList() && (time <= 0 || m.getEnterTime() < time) && (limit <= 0 || out.size() < limit)) {
                    out.add(m);
                }
            }
            return Future.ok(out);
        }

        @Override
        public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> ids) {
            Room room = rooms.get(roomId);
            if (room == null) {
                return Future.failed(NOT_FOUND);
            }
            List<ChatRoomMember> out = new ArrayList<>();
            for (String id : ids) {
                ChatRoomMember m = room.members.get(id);
                if (m != null) {
                    out.add(m);
                }
            }
            return Future.ok(out);
        }

        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
            Room room = joined(message.getSessionId());
            if (room == null) {
                return Future.failed(NOT_FOUND);
            }
            IMMessageImpl sent = (IMMessageImpl) message;
            sent.setFromAccount(account);
            sent.setStatus(MsgStatusEnum.success);
            sent.setChatRoomMessageExtension(new ChatRoomMessageExtension(room.members.get(account).getExtension()));
            IMMessageImpl stored = sent.copy(sent.getSessionId(), carry(sent));
            stored.setChatRoomMessageExtension(sent.getChatRoomMessageExtension());
            // The message only joins the room's history and no observer receives it, whereas the
            // SDK delivers it to the room's other online members.
            room.history.add(stored);
            return Future.ok(null);
        }

        @Override
        public InvocationFuture<Void> kickMember(String roomId, String target, Map<String, Object> notifyExtension) {
            // Any member in the room may kick another here, with no check of the caller's role;
            // the SDK allows this only to the room's creator and managers.
            Room room = joined(roomId);
            ChatRoomMember member = room == null ? null : room.members.get(target);
            if (member == null || !member.isOnline()) {
                return Future.failed(NOT_FOUND);
            }
            notifyRoom(room, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberKicked, account,
                    Collections.singletonList(target), notifyExtension));
            boolean self = target.equals(account);
            leave(room, target);
            if (self) {
                emit(kickOutObservers, new ChatRoomKickOutEvent(roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER, notifyExtension));
            }
            return Future.ok(null);
        }

        @Override
        public InvocationFuture<ChatRoomMember> markChatRoomBlackList(boolean isAdd, MemberOption option) {
            // Any member in the room may change its black list here, with no role check; the SDK
            // allows this only to the room's creator and managers.
            Room room = joined(option.getRoomId());
            if (room == null) {
                return Future.failed(NOT_FOUND);
            }
            ChatRoomMember member = room.members.get(option.getAccount());
            if (member == null) {
                member = new ChatRoomMember();
                member.setRoomId(option.getRoomId());
                member.setAccount(option.getAccount());
                room.members.put(option.getAccount(), member);
            }
            member.setInBlackList(isAdd);
            notifyMember(room, isAdd ? NotificationType.ChatRoomMemberBlackAdd : NotificationType.ChatRoomMemberBlackRemove, option.getAccount());
            if (isAdd && member.isOnline()) {
                boolean self = option.getAccount().equals(account);
                leave(room, option.getAccount());
                if (self) {
                    emit(kickOutObservers, new ChatRoomKickOutEvent(option.getRoomId(), ChatRoomKickOutEvent.ChatRoomKickOutReason.BE_BLACKLISTED, null));
                }
            }
            return Future.ok(member);
        }

        @Override
        public InvocationFuture<ChatRoomMember> markChatRoomManager(boolean isAdd, MemberOption option) {
            // Any member in the room may grant or take the manager role here, with no role check,
            // while in the SDK only the room's creator may do so.
            Room room = joined(option.getRoomId());
            ChatRoomMember member = room == null ? null : room.members.get(option.getAccount());
            if (member == null) {
                return Future.failed(NOT_FOUND);
            }
            member.setMemberType(isAdd ? MemberType.ADMIN : MemberType.NORMAL);
            notifyMember(room, isAdd ? NotificationType.ChatRoomManagerAdd : NotificationType.ChatRoomManagerRemove, option.getAccount());
            return Future.ok(member);
        }

        @Override
        public InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean needNotify, Map<String, Object> notifyExtension) {
            Room room = joined(roomId);
            if (room == null) {
                return Future.failed(NOT_FOUND);
            }
            ChatRoomMember me = room.members.get(account);
            if (update.getNick() != null) {
                me.setNick(update.getNick());
            }
            if (update.getAvatar() != null) {
                me.setAvatar(update.getAvatar());
            }
            if (update.getExtension() != null) {
                me.setExtension(update.getExtension());
            }
            if (needNotify) {
                notifyRoom(room, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMyRoomRoleUpdated, account,
                        Collections.singletonList(account), notifyExtension));
            }
            return Future.ok(null);
        }

        @Override
        public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
            Room room = rooms.get(roomId);
            if (room == null) {
                return Future.failed(NOT_FOUND);
            }
            List<Entry<String, String>> out = new ArrayList<>();
            for (Map.Entry<String, String> e : room.queue.entrySet()) {
                out.add(new Entry<>(e.getKey(), e.getValue()));
            }
            return Future.ok(out);
        }

        @Override
        public InvocationFuture<Void> updateQueue(String roomId, String key, String value) {
            return updateQueueEx(roomId, key, value, false);
        }

        @Override
        public InvocationFuture<Void> updateQueueEx(String roomId, String key, String value, boolean isTransient) {
            Room room = joined(roomId);
            if (room == null) {
                return Future.failed(NOT_FOUND);
            }
            room.queue.put(key, value);
            if (isTransient) {
                room.transientWriters.put(key, account);
            } else {
                room.transientWriters.remove(key);
            }
            notifyRoom(room, new ChatRoomQueueChangeAttachment(account, ChatRoomQueueChangeType.OFFER, key, value));
            return Future.ok(null);
        }

        @Override
        public InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key) {
            Room room = joined(roomId);
            if (room == null || !room.queue.containsKey(key)) {
                return Future.failed(NOT_FOUND);
            }
            String value = room.queue.remove(key);
            room.transientWriters.remove(key);
            notifyRoom(room, new ChatRoomQueueChangeAttachment(account, ChatRoomQueueChangeType.POLL, key, value));
            return Future.ok(new Entry<>(key, value));
        }
    }
}
