// Stand-in for the chat-room SDK (WJSDK): its server, kept in memory in this process. Not part of the
// real SDK. Rooms, their members, mic seats (the queue) and messages live here; every call of the
// services works on them and what changes is delivered to the observers the app registered, so what
// one call sends, the next receives. Callbacks run at once, on the caller's thread (room messages
// on the main thread).
package com.evveza.im.business;

import android.os.Handler;
import android.os.Looper;

import com.evveza.im.business.auth.AuthService;
import com.evveza.im.business.auth.AuthServiceObserve;
import com.evveza.im.business.auth.constant.AuthStatusCode;
import com.evveza.im.business.chatroom.ChatRoomService;
import com.evveza.im.business.chatroom.ChatRoomServiceObserver;
import com.evveza.im.business.chatroom.constant.ChatRoomKickOutReason;
import com.evveza.im.business.chatroom.constant.ChatRoomMemberType;
import com.evveza.im.business.chatroom.constant.ChatRoomNotifyType;
import com.evveza.im.business.chatroom.constant.ChatRoomStatus;
import com.evveza.im.business.chatroom.constant.FetchSortType;
import com.evveza.im.business.chatroom.constant.MicroMICStatus;
import com.evveza.im.business.chatroom.constant.MicroPositionStatus;
import com.evveza.im.business.chatroom.entity.ChatRoomInfo;
import com.evveza.im.business.chatroom.entity.ChatRoomKickOutEvent;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.evveza.im.business.chatroom.entity.ChatRoomMemberOption;
import com.evveza.im.business.chatroom.entity.ChatRoomMemberWrapper;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.chatroom.entity.ChatRoomNotification;
import com.evveza.im.business.chatroom.entity.ChatRoomStatusChangeData;
import com.evveza.im.business.chatroom.entity.EnterChatRoomData;
import com.evveza.im.business.chatroom.entity.EnterChatRoomResultData;
import com.evveza.im.business.chatroom.entity.MicroInfo;
import com.evveza.im.business.message.MsgService;
import com.evveza.im.business.message.MsgServiceObserve;
import com.evveza.im.business.message.constant.MsgTypeEnum;
import com.evveza.im.business.message.constant.QueryDirection;
import com.evveza.im.business.message.constant.SessionType;
import com.evveza.im.business.message.entity.IMMessage;
import com.evveza.im.business.message.entity.MsgAttachment;
import com.evveza.im.business.message.entity.MsgAttachmentParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalServer {
    /** Seats of a new room: the owner's (-1) and ten more (a blind-date room's host sits on 8, its VIP on 9). */
    static final int SEATS = 10;
    static final int NOT_LOGGED_IN = 401;
    static final int NOT_IN_ROOM = 404;
    static final int SEAT_TAKEN = 409;
    static final int BLOCKED = 13003;

    private static final LocalServer INSTANCE = new LocalServer();

    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<Long, Room> rooms = new HashMap<>();
    private final List<Observer<ChatRoomMessage>> roomMessageObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> imMessageObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomKickOutEvent>> kickOutObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomStatusChangeData>> roomStatusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<Long>> inRoomObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AuthStatusCode>> authObservers = new CopyOnWriteArrayList<>();
    /** Each user's nick, avatar and user info (as JSON), as the app's server handed them. */
    private final Map<Long, String[]> users = new ConcurrentHashMap<>();
    private MsgAttachmentParser parser;
    private long account;
    private String token;

    /**
     * Holds one room's state: members keyed by uid in the order they were first added, seats keyed
     * by position so queue() lists them from -1 upward, and every message or notification in the
     * order it was added.
     */
    static class Room {
        final ChatRoomInfo info;
        final Map<Long, ChatRoomMember> members = new LinkedHashMap<>();
        final TreeMap<Integer, MicroInfo> micros = new TreeMap<>();
        final List<ChatRoomMessage> history = new ArrayList<>();

        Room(long roomId) {
            info = new ChatRoomInfo(roomId);
            info.getRemoteExt().put("roomId", String.valueOf(roomId));
            for (int i = -1; i < SEATS; i++) {
                micros.put(i, new MicroInfo(i));
            }
        }

        List<MicroInfo> queue() {
            List<MicroInfo> list = new ArrayList<>();
            for (MicroInfo info : micros.values()) {
                list.add(info.copy());
            }
            return list;
        }
    }

    private LocalServer() {
        services.put(AuthService.class, new Auth());
        services.put(AuthServiceObserve.class, (AuthServiceObserve) (o, register) -> register(authObservers, o, register));
        services.put(ChatRoomService.class, new Rooms());
        services.put(ChatRoomServiceObserver.class, new RoomObserve());
        services.put(MsgService.class, (MsgService) p -> parser = p);
        services.put(MsgServiceObserve.class, (MsgServiceObserve) (o, register) -> register(imMessageObservers, o, register));
    }

    public static LocalServer get() {
        return INSTANCE;
    }

    public <T> T service(Class<T> serviceClass) {
        return serviceClass.cast(services.get(serviceClass));
    }

    /**
     * The signed-in user's uid, 0 before sign-in. Both SDKs sign in the same app user here: the
     * chat-room user is the NIM stand-in's account, whichever of the two signed in first.
     */
    public long account() {
        String nimAccount = com.netease.nimlib.NimServer.get().account();
        // Once a token exists and the other SDK's account parses as a number, that number replaces
        // the token's hash; an account that is not a number leaves the hash in place.
        if (token != null && nimAccount != null) {
            try {
                account = Long.parseLong(nimAccount);
            } catch (NumberFormatException e) {
                // keep the account() the token gave
            }
        }
        return account;
    }

    /**
     * The app's server hands a user's nick, avatar and info (JSON, as its user/get gives it) to the
     * chat-room server, as the real back end does when a user signs up or edits them: a member
     * entering a room carries them.
     */
    public void updateUserInfo(long uid, String nick, String avatar, String userInfo) {
        users.put(uid, new String[]{nick, avatar, userInfo});
    }

    /**
     * The app's server hands a room's info to the chat-room server, as the real back end does
     * (the stand-in API server, stubs/apiserver, when a room opens or changes): it becomes the
     * room's ext, which the app reads as its room info, and members in the room are told.
     */
    public void updateRoomExt(long roomId, Map<String, String> ext) {
        Room room = room(roomId);
        room.info.getRemoteExt().putAll(ext);
        if (!room.members.isEmpty()) {
            notifyRoom(room, ChatRoomNotifyType.CHAT_ROOM_INFO_UPDATED, null, null, false);
        }
    }

    /**
     * The app's server marks a mic seat (a countdown on it, as room/mic/countdown/start does): the
     * ext given replaces the seat's, and members in the room get the queue.
     */
    public void updateMicExt(long roomId, int position, Map<String, String> ext) {
        Room room = room(roomId);
        MicroInfo seat = room.micros.get(position);
        if (seat == null) return;
        seat.getExt().clear();
        seat.getExt().putAll(ext);
        notifyRoom(room, ChatRoomNotifyType.MICRO_STATUS_CHANGE, null, null, true);
    }

    /**
     * The app's server sends a custom message (its attachment as JSON) into a room in the name of
     * a user, as the real back end does after a gift: it is kept, and members in the room receive it.
     */
    public void serverMessage(long roomId, long from, String json) {
        Room room = room(roomId);
        ChatRoomMessage message = new ChatRoomMessage();
        message.setSessionId(roomId);
        message.setSessionType(SessionType.CHAT_ROOM);
        message.setMsgType(MsgTypeEnum.custom);
        message.setFrom(from);
        // Without a registered parser the message carries no attachment.
        message.setAttachment(parser == null ? null : parser.parse(json.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        if (room.members.containsKey(from)) {
            message.setCustomInfo(room.members.get(from).getCustomInfo());
        }
        room.history.add(message);
        if (room.members.containsKey(account())) {
            emitOnMain(roomMessageObservers, message);
        }
    }

    private static int onlineCount(Room room) {
        int count = 0;
        for (ChatRoomMember member : room.members.values()) {
            if (member.isOnline()) {
                count++;
            }
        }
        return count;
    }

    /** A member leaves the room's seats and the room (offline), and the room is told; the member himself is put out. */
    private void putOut(Room room, ChatRoomMember target, ChatRoomNotifyType type, ChatRoomMember source, Map<String, String> ext) {
        for (MicroInfo info : room.micros.values()) {
            if (info.getChatRoomMember() != null && info.getChatRoomMember().getUserId() == target.getUserId()) {
                info.setChatRoomMember(null);
            }
        }
        target.setOnline(false);
        room.info.setOnlineCount(onlineCount(room));
        notifyRoom(room, type, source, Collections.singletonList(target), true);
        if (target.getUserId() == account()) {
            emit(kickOutObservers, new ChatRoomKickOutEvent(room.info.getRoomId(), ChatRoomKickOutReason.KICK_OUT_BY_PERSON, ext));
        }
    }

    /** The app's server puts a user on a room's black list (he is put out, and can't enter again) or takes him off it. */
    public void serverBlock(long roomId, long uid, boolean block) {
        Room room = room(roomId);
        // A user never seen in the room gets a member entry, so a block set before he enters still
        // stops his entry.
        ChatRoomMember member = room.members.computeIfAbsent(uid, k -> {
            ChatRoomMember m = new ChatRoomMember();
            m.setUserId(k);
            return m;
        });
        member.setInBlackList(block);
        if (block && member.isOnline()) {
            putOut(room, member, ChatRoomNotifyType.ADD_BLACK, null, null);
        }
    }

    /** The app's server bans a member's text in a room for duration seconds (0: until lifted), or lifts the ban; false: he is not in the room. */
    public boolean serverMute(long roomId, long uid, boolean mute, long duration) {
        Room room = room(roomId);
        ChatRoomMember member = room.members.get(uid);
        if (member == null || !member.isOnline()) {
            return false;
        }
        member.setMuted(mute);
        // For example, a 60-second ban set at time t ends at t + 60000 ms; 0 means no end time.
        member.setMutedEndTime(mute && duration > 0 ? System.currentTimeMillis() + duration * 1000 : 0);
        notifyRoom(room, mute ? ChatRoomNotifyType.ADD_MUTE : ChatRoomNotifyType.REMOVE_MUTE, null, Collections.singletonList(member), false);
        return true;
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
     * Room messages reach the app on the main thread, as the SDK delivers them (the app keeps them in
     * lists its screens read there); one sent from another thread (the HTTP client's, the app
     * server's) is posted to it.
     */
    private static <T> void emitOnMain(List<Observer<T>> list, T event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            emit(list, event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> emit(list, event));
        }
    }

    private static <T> void emit(List<Observer<T>> list, T event) {
        for (Observer<T> observer : list) {
            observer.onEvent(event);
        }
    }

    private static <T> void fail(CallBack<T, ErrorResult> callBack, int code, String msg) {
        if (callBack != null) {
            callBack.onFail(new ErrorResult(code, msg));
        }
    }

    private static <T> void ok(CallBack<T, ErrorResult> callBack, T result) {
        if (callBack != null) {
            callBack.onSuccess(result);
        }
    }

    /**
     * A custom message travels as its attachment's bytes; a receiver gets what the registered
     * parser makes of them (nothing without a parser).
     */
    private MsgAttachment carry(MsgAttachment attachment) {
        if (attachment == null || parser == null) {
            return null;
        }
        return parser.parse(attachment.toSerialization());
    }

    private void notifyRoom(Room room, ChatRoomNotifyType type, ChatRoomMember source, List<ChatRoomMember> targets, boolean withQueue) {
        ChatRoomNotification notification = new ChatRoomNotification(type);
        notification.setSource(source);
        notification.setTargets(targets);
        if (withQueue) {
            notification.setMicros(room.queue());
        }
        notification.setChatRoomInfo(room.info);
        ChatRoomMessage message = new ChatRoomMessage();
        message.setSessionId(room.info.getRoomId());
        message.setSessionType(SessionType.CHAT_ROOM);
        message.setMsgType(MsgTypeEnum.notification);
        message.setFrom(source == null ? 0 : source.getUserId());
        message.setCustomInfo(source == null ? null : source.getCustomInfo());
        message.setNotification(notification);
        room.history.add(message);
        // Observers get the message only when the signed-in user has a member entry in the room,
        // online or not; the message is kept in history either way.
        if (room.members.containsKey(account())) {
            emitOnMain(roomMessageObservers, message);
        }
    }

    private Room room(long roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room(roomId);
            rooms.put(roomId, room);
        }
        return room;
    }

    private Room joined(long roomId) {
        Room room = rooms.get(roomId);
        return room != null && room.members.containsKey(account()) && room.members.get(account()).isOnline() ? room : null;
    }

    private void sitDown(Room room, ChatRoomMember member, int position) {
        for (MicroInfo info : room.micros.values()) {
            if (info.getChatRoomMember() != null && info.getChatRoomMember().getUserId() == member.getUserId()) {
                info.setChatRoomMember(null);
            }
        }
        room.micros.get(position).setChatRoomMember(member);
        notifyRoom(room, ChatRoomNotifyType.MICRO_MEMBER_CHANGE, member, Collections.singletonList(member), true);
    }

    private class Auth implements AuthService {
        @Override
        public void login(String token, CallBack<String, ErrorResult> callBack) {
            if (token == null || token.isEmpty()) {
                fail(callBack, NOT_LOGGED_IN, "token is empty");
                return;
            }
            LocalServer.this.token = token;
            // The uid is the token's hash with the sign bit cleared, so it is never negative and
            // the same token always gives the same uid; account() may then replace it.
            account = token.hashCode() & 0x7fffffffL;
            long account = account();
            emit(authObservers, AuthStatusCode.LOGINED);
            // Rooms where this uid still has a member entry, including offline black-listed or
            // muted ones, are reported to the in-room observers.
            for (Room room : rooms.values()) {
                if (room.members.containsKey(account())) {
                    emit(inRoomObservers, room.info.getRoomId());
                }
            }
            ok(callBack, String.valueOf(account()));
        }

        @Override
        public void logout(CallBack<Void, ErrorResult> callBack) {
            account = 0;
            token = null;
            emit(authObservers, AuthStatusCode.UNLOGIN);
            ok(callBack, null);
        }
    }

    private class RoomObserve implements ChatRoomServiceObserver {
        @Override
        public void observeReceiveMessage(Observer<ChatRoomMessage> observer, boolean register) {
            register(roomMessageObservers, observer, register);
        }

        @Override
        public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
            register(kickOutObservers, observer, register);
        }

        @Override
        public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
            register(roomStatusObservers, observer, register);
        }

        @Override
        public void observeHasInRoomIds(Observer<Long> observer, boolean register) {
            register(inRoomObservers, observer, register);
        }
    }

    private class Rooms implements ChatRoomService {
        @Override
        public void enterChatRoom(EnterChatRoomData data, CallBack<EnterChatRoomResultData, ErrorResult> callBack) {
            if (account() == 0) {
                fail(callBack, NOT_LOGGED_IN, "not logged in");
                return;
            }
            Room room = room(data.getRoomId());
            ChatRoomMember me = room.members.get(account());
            if (me != null && me.isInBlackList()) {
                emit(roomStatusObservers, new ChatRoomStatusChangeData(data.getRoomId(), ChatRoomStatus.ENTER_FAILED));
                fail(callBack, BLOCKED, "in the room's black list");
                return;
            }
            emit(roomStatusObservers, new ChatRoomStatusChangeData(data.getRoomId(), ChatRoomStatus.ENTERING));
            if (me == null) {
                me = new ChatRoomMember();
                me.setUserId(account());
                room.members.put(account(), me);
            }
            // The member as the app's server named the user (by uid only if it never did).
            String[] user = users.getOrDefault(account(), new String[]{null, null, "{\"uid\":" + account() + "}"});
            me.setNick(user[0]);
            me.setAvatar(user[1]);
            Map<String, String> customInfo = new HashMap<>();
            customInfo.put("userInfo", user[2]);
            me.setCustomInfo(customInfo);
            me.setOnline(true);
            me.setEnterTime(System.currentTimeMillis());
            room.info.setOnlineCount(onlineCount(room));
            emit(roomStatusObservers, new ChatRoomStatusChangeData(data.getRoomId(), ChatRoomStatus.IN_ROOM));
            ok(callBack, new EnterChatRoomResultData(room.info, me));
            notifyRoom(room, ChatRoomNotifyType.ENTER, me, Collections.singletonList(me), false);
        }

        @Override
        public void exitChatRoom(long roomId, CallBack<String, ErrorResult> callBack) {
            // The app passes the room's id or its owner's uid: an id naming no room the user is in
            // leaves the room the user is in.
            Room room = joined(roomId);
            // The loop sets room only while it is still null, so the first room where the user is
            // online wins; when there are several, HashMap order decides which.
            for (Room other : rooms.values()) {
                if (room == null) {
                    room = joined(other.info.getRoomId());
                }
            }
            if (room == null) {
                fail(callBack, NOT_IN_ROOM, "not in room " + roomId);
                return;
            }
            ChatRoomMember me = room.members.get(account());
            boolean seated = false;
            for (MicroInfo info : room.micros.values()) {
                if (info.getChatRoomMember() != null && info.getChatRoomMember().getUserId() == account()) {
                    info.setChatRoomMember(null);
                    seated = true;
                }
            }
            if (seated) {
                notifyRoom(room, ChatRoomNotifyType.MICRO_MEMBER_CHANGE, me, Collections.singletonList(me), true);
            }
            notifyRoom(room, ChatRoomNotifyType.EXIT, me, Collections.singletonList(me), false);
            me.setOnline(false);
            // A black-listed or muted member stays in members while offline, so the black list and
            // the mute survive leaving and entering again.
            if (!me.isInBlackList() && !me.isMuted()) {
                room.members.remove(account());
            }
            room.info.setOnlineCount(onlineCount(room));
            ok(callBack, String.valueOf(roomId));
        }

        @Override
        public void fetchRoomInfo(long roomId, CallBack<ChatRoomInfo, ErrorResult> callBack) {
            Room room = rooms.get(roomId);
            if (room == null) {
                fail(callBack, NOT_IN_ROOM, "no room " + roomId);
            } else {
                ok(callBack, room.info);
            }
        }

        @Override
        public void fetchRoomMembersByIds(long roomId, List<Long> uids, FetchSortType sortType,
                                          CallBack<List<ChatRoomMemberWrapper>, ErrorResult> callBack) {
            Room room = rooms.get(roomId);
            if (room == null) {
                fail(callBack, NOT_IN_ROOM, "no room " + roomId);
                return;
            }
            List<ChatRoomMemberWrapper> list = new ArrayList<>();
            // sortType is not used: the list follows the order of uids and skips uids with no
            // member entry.
            for (Long uid : uids) {
                ChatRoomMember member = room.members.get(uid);
                if (member != null) {
                    list.add(new ChatRoomMemberWrapper(member));
                }
            }
            ok(callBack, list);
        }

        @Override
        public void fetchRoomMembersByType(long roomId, ChatRoomMemberType type, long updateTime, int limit, boolean onlyOnline,
                                           FetchSortType sortType, CallBack<List<ChatRoomMemberWrapper>, ErrorResult> callBack) {
            Room room = rooms.get(roomId);
            if (room == null) {
                fail(callBack, NOT_IN_ROOM, "no room " + roomId);
                return;
            }
            List<ChatRoomMember> members = new ArrayList<>();
            for (ChatRoomMember member : room.members.values()) {
                // BLOCK lists black-listed members, MUTE lists muted ones, and any other type
                // lists everyone who is not black-listed.
                boolean ofType = type == ChatRoomMemberType.BLOCK ? member.isInBlackList()
                        : type == ChatRoomMemberType.MUTE ? member.isMuted()
                        : !member.isInBlackList();
                if (ofType && (!onlyOnline || member.isOnline())
                        && (updateTime <= 0 || (sortType == FetchSortType.ASC ? member.getEnterTime() > updateTime : member.getEnterTime() < updateTime))) {
                    members.add(member);
                }
            }
            members.sort((a, b) -> sortType == FetchSortType.ASC ? Long.compare(a.getEnterTime(), b.getEnterTime())
                    : Long.compare(b.getEnterTime(), a.getEnterTime()));
            List<ChatRoomMemberWrapper> list = new ArrayList<>();
            for (ChatRoomMember member : members) {
                // A limit of 0 or less returns every match.
                if (limit > 0 && list.size() >= limit) {
                    break;
                }
                list.add(new ChatRoomMemberWrapper(member));
            }
            ok(callBack, list);
        }

        @Override
        public void queueMic(long roomId, CallBack<List<MicroInfo>, ErrorResult> callBack) {
            Room room = rooms.get(roomId);
            if (room == null) {
                fail(callBack, NOT_IN_ROOM, "no room " + roomId);
            } else {
                ok(callBack, room.queue());
            }
        }

        @Override
        public void upMic(long roomId, int position, CallBack<Void, ErrorResult> callBack) {
            inviteUpMic(roomId, account(), position, callBack);
        }

        @Override
        public void inviteUpMic(long roomId, long uid, int position, CallBack<Void, ErrorResult> callBack) {
            Room room = joined(roomId);
            ChatRoomMember member = room == null ? null : room.members.get(uid);
            MicroInfo seat = room == null ? null : room.micros.get(position);
            if (member == null || !member.isOnline() || seat == null) {
                fail(callBack, NOT_IN_ROOM, "no such member or seat in room " + roomId);
                return;
            }
            // A locked seat stops only the caller from seating himself on a seat other than -1;
            // inviting someone else, or taking the owner's seat, ignores the lock.
            if (seat.getPositionStatus() == MicroPositionStatus.LOCK && uid == account() && position != -1) {
                fail(callBack, SEAT_TAKEN, "seat " + position + " is locked");
                return;
            }
            // Sitting again on one's own seat passes, and sitDown first clears every other seat
            // the member held, so he ends up on just this one.
            if (seat.getChatRoomMember() != null && seat.getChatRoomMember().getUserId() != uid) {
                fail(callBack, SEAT_TAKEN, "seat " + position + " is taken");
                return;
            }
            sitDown(room, member, position);
            ok(callBack, null);
        }

        @Override
        public void kickChatRoomMic(long roomId, long uid, int position, CallBack<Void, ErrorResult> callBack) {
            Room room = joined(roomId);
            MicroInfo seat = room == null ? null : room.micros.get(position);
            if (seat == null || seat.getChatRoomMember() == null || seat.getChatRoomMember().getUserId() != uid) {
                fail(callBack, NOT_IN_ROOM, "user " + uid + " is not on seat " + position);
                return;
            }
            ChatRoomMember member = seat.getChatRoomMember();
            seat.setChatRoomMember(null);
            notifyRoom(room, ChatRoomNotifyType.MICRO_MEMBER_CHANGE, room.members.get(account()), Collections.singletonList(member), true);
            ok(callBack, null);
        }

        @Override
        public void updateMicPosition(long roomId, int position, MicroPositionStatus status, CallBack<List<MicroInfo>, ErrorResult> callBack) {
            Room room = joined(roomId);
            MicroInfo seat = room == null ? null : room.micros.get(position);
            if (seat == null) {
                fail(callBack, NOT_IN_ROOM, "no seat " + position + " in room " + roomId);
                return;
            }
            seat.setPositionStatus(status);
            notifyRoom(room, ChatRoomNotifyType.MICRO_STATUS_CHANGE, room.members.get(account()), null, true);
            ok(callBack, room.queue());
        }

        @Override
        public void updateMicVoice(long roomId, int position, MicroMICStatus status, CallBack<List<MicroInfo>, ErrorResult> callBack) {
            Room room = joined(roomId);
            MicroInfo seat = room == null ? null : room.micros.get(position);
            if (seat == null) {
                fail(callBack, NOT_IN_ROOM, "no seat " + position + " in room " + roomId);
                return;
            }
            seat.setMicStatus(status);
            notifyRoom(room, ChatRoomNotifyType.MICRO_STATUS_CHANGE, room.members.get(account()), null, true);
            ok(callBack, room.queue());
        }

        /** option's account: the member put out (as the app's calls give it); handlerUid: who does it (0: not named). */
        @Override
        public void kickMember(ChatRoomMemberOption option, long handlerUid, CallBack<Void, ErrorResult> callBack) {
            Room room = rooms.get(option.getRoomId());
            long targetUid = option.getAccount();
            ChatRoomMember target = room == null ? null : room.members.get(targetUid);
            if (target == null || !target.isOnline()) {
                fail(callBack, NOT_IN_ROOM, "user " + targetUid + " is not in room " + option.getRoomId());
                return;
            }
            // The target is removed before putOut, so his next entry creates a fresh member entry
            // and the kick does not block him.
            room.members.remove(targetUid);
            putOut(room, target, ChatRoomNotifyType.KICKED, room.members.get(handlerUid), option.getNotifyExt());
            ok(callBack, null);
        }

        @Override
        public void sendMessage(ChatRoomMessage message, CallBack<Void, ErrorResult> callBack) {
            Room room = joined(message.getSessionId());
            if (room == null) {
                fail(callBack, NOT_IN_ROOM, "not in room " + message.getSessionId());
                return;
            }
            ChatRoomMember me = room.members.get(account());
            if (me.isMuted()) {
                fail(callBack, BLOCKED, "muted in room " + message.getSessionId());
                return;
            }
            ChatRoomMessage stored = new ChatRoomMessage();
            stored.setSessionId(message.getSessionId());
            stored.setSessionType(SessionType.CHAT_ROOM);
            stored.setMsgType(message.getMsgType());
            stored.setFrom(account());
            stored.setText(message.getText());
            stored.setAttachment(carry(message.getAttachment()));
            stored.setCustomInfo(me.getCustomInfo());
            stored.setRemoteExt(message.getRemoteExt());
            room.history.add(stored);
            ok(callBack, null);
        }

        @Override
        public void pullMessageHistoryExType(long roomId, long time, int limit, QueryDirection direction, List<MsgTypeEnum> types,
                                             CallBack<List<ChatRoomMessage>, ErrorResult> callBack) {
            Room room = rooms.get(roomId);
            if (room == null) {
                fail(callBack, NOT_IN_ROOM, "no room " + roomId);
                return;
            }
            List<ChatRoomMessage> list = new ArrayList<>();
            // History is walked from newest to oldest, so the list comes back newest first, and
            // the loop stops once limit entries are found (no cap when limit is 0 or less).
            for (int i = room.history.size() - 1; i >= 0 && (limit <= 0 || list.size() < limit); i--) {
                ChatRoomMessage message = room.history.get(i);
                boolean inTime = time <= 0 || (direction == QueryDirection.QUERY_OLD ? message.getTime() < time : message.getTime() > time);
                if (inTime && (types == null || types.contains(message.getMsgType()))) {
                    list.add(message);
                }
            }
            ok(callBack, list);
        }
    }
}
