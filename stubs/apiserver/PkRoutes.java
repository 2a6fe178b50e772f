package apiserver;

import com.evveza.im.business.LocalServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in paths of the room pk (two rooms battle for gift value): the rooms a pk can be sent to,
 * invitations and matches, accepting one (the pk then runs for its pkTime minutes, both rooms told), the running
 * pk of a room, and the rank of rooms by the gift value they won in pks, kept in memory. A room's
 * pk value is the gift value its mic seats received (RoomRoutes' seat gift values) since the pk
 * began. The winner of a pk (both rooms on a tie) gets a box holding the gift the operators set,
 * which each user in the room may open once within five minutes.
 */
public final class PkRoutes {

    static final int CODE_NO_INVITE = 1601;
    static final int CODE_NO_BOX = 1602;

    static final class State {
        final AtomicLong nextRecordId = new AtomicLong(1);
        /** record id -> {inviteRecordId, inviteRoomId, beInviteRoomId, pkTime, type} still waiting */
        final Map<Long, JsonObject> pending = new ConcurrentHashMap<>();
        /** room id -> room ids it invited, latest first */
        final Map<Long, List<Long>> invited = new ConcurrentHashMap<>();
        /** room id -> the pk it is in {left, right, leftStart, rightStart, beginTime, expireTime} */
        final Map<Long, JsonObject> running = new ConcurrentHashMap<>();
        /** finished pks: {roomId, integral, endTime}, one entry per room */
        final List<JsonObject> results = new ArrayList<>();
        /** room id -> the box its won pk left {boxId, roomId, uid, nick, avatar, countDownTime, openCountdownTime} */
        final Map<Long, JsonObject> boxes = new ConcurrentHashMap<>();
        /** box id -> the uids that opened it */
        final Map<Long, List<Long>> opened = new ConcurrentHashMap<>();
        /** the gift a box holds, as the operators set it: {giftId, giftNum}; no boxes without it */
        JsonObject boxGift;
    }

    private PkRoutes() {
    }

    /** The operators put a gift in the boxes that won pks leave (so many of it to each opener). */
    public static void setBoxGift(int giftId, int giftNum) {
        JsonObject gift = new JsonObject();
        gift.addProperty("giftId", giftId);
        gift.addProperty("giftNum", giftNum);
        state(ApiServer.get()).boxGift = gift;
    }

    static State state(ApiServer server) {
        return server.state("pk", State::new);
    }

    private static JsonObject roomById(ApiServer server, long roomId) {
        for (JsonObject room : RoomRoutes.state(server).rooms.values()) {
            if (room.get("roomId").getAsLong() == roomId) return room;
        }
        throw new ApiServer.Fail(RoomRoutes.CODE_NO_ROOM, "room not found");
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** The gift value the room's seats hold now. */
    private static long giftTotal(ApiServer server, JsonObject room) {
        Map<Long, Long> values = RoomRoutes.state(server).giftValues.get(room.get("uid").getAsLong());
        long total = 0;
        if (values != null) for (long v : values.values()) total += v;
        return total;
    }

    private static JsonObject inviteRoom(ApiServer server, JsonObject room) {
        State s = state(server);
        long roomId = room.get("roomId").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("uid", room.get("uid").getAsLong());
        o.addProperty("roomId", roomId);
        o.addProperty("title", text(room, "title"));
        o.addProperty("avatar", text(room, "avatar"));
        o.addProperty("erbanNo", room.get("uid").getAsLong());
        o.addProperty("pkStatus", s.running.containsKey(roomId));
        o.addProperty("pkStatusIconV2", "");
        o.addProperty("pkSwitch", "1".equals(text(room, "pkInviteSwitch")));
        return o;
    }

    private static void begin(ApiServer server, JsonObject record) {
        State s = state(server);
        long left = record.get("inviteRoomId").getAsLong();
        long right = record.get("beInviteRoomId").getAsLong();
        long now = System.currentTimeMillis();
        JsonObject pk = new JsonObject();
        pk.addProperty("left", left);
        pk.addProperty("right", right);
        pk.addProperty("leftStart", giftTotal(server, roomById(server, left)));
        pk.addProperty("rightStart", giftTotal(server, roomById(server, right)));
        pk.addProperty("beginTime", now);
        pk.addProperty("expireTime", now + record.get("pkTime").getAsInt() * 60_000L);
        s.running.put(left, pk);
        s.running.put(right, pk);
        tell(server, pk, "isStartType"); // both rooms are told the pk began
    }

    /** Tells both rooms of the pk its values, as each reads them (80/802, its roomVO's flag set: the start, an update). */
    private static void tell(ApiServer server, JsonObject pk, String flag) {
        for (String side : new String[]{"left", "right"}) {
            long roomId = pk.get(side).getAsLong();
            JsonObject data = popup(server, roomId, pk);
            data.getAsJsonObject("roomVO").addProperty(flag, true);
            JsonObject message = new JsonObject();
            message.addProperty("first", 80);
            message.addProperty("second", 802);
            message.add("data", data);
            LocalServer.get().serverMessage(roomId, roomById(server, roomId).get("uid").getAsLong(), message.toString());
        }
    }

    /** The seat gift values of the owner's room changed: the rooms of its running pk are told their values. */
    static void valuesChanged(ApiServer server, long owner) {
        JsonObject room = RoomRoutes.state(server).rooms.get(owner);
        JsonObject pk = room == null ? null : current(server, room.get("roomId").getAsLong());
        if (pk != null) tell(server, pk, "isUpdateType");
    }

    /** Ends the room's pk once its time is over, keeping each side's value for the rank. */
    private static JsonObject current(ApiServer server, long roomId) {
        State s = state(server);
        JsonObject pk = s.running.get(roomId);
        if (pk == null || pk.get("expireTime").getAsLong() > System.currentTimeMillis()) return pk;
        for (String side : new String[]{"left", "right"}) {
            long id = pk.get(side).getAsLong();
            s.running.remove(id);
            JsonObject result = new JsonObject();
            result.addProperty("roomId", id);
            result.addProperty("integral", value(server, pk, side));
            result.addProperty("endTime", pk.get("expireTime").getAsLong());
            s.results.add(result);
        }
        // the winner's room gets a box (both rooms on a tie), to be opened within five minutes
        long left = value(server, pk, "left"), right = value(server, pk, "right");
        for (String side : new String[]{"left", "right"}) {
            if (s.boxGift == null || (side.equals("left") ? left < right : right < left)) continue;
            JsonObject room = roomById(server, pk.get(side).getAsLong());
            JsonObject box = new JsonObject();
            box.addProperty("boxId", s.nextRecordId.getAndIncrement());
            box.addProperty("roomId", room.get("roomId").getAsLong());
            box.addProperty("uid", room.get("uid").getAsLong());
            box.addProperty("nick", text(room, "title"));
            box.addProperty("avatar", text(room, "avatar"));
            box.addProperty("countDownTime", pk.get("expireTime").getAsLong());
            box.addProperty("openCountdownTime", pk.get("expireTime").getAsLong() + 300_000L);
            s.boxes.put(room.get("roomId").getAsLong(), box);
        }
        return null;
    }

    private static long value(ApiServer server, JsonObject pk, String side) {
        return giftTotal(server, roomById(server, pk.get(side).getAsLong())) - pk.get(side + "Start").getAsLong();
    }

    private static long periodStart(int type) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        LocalDate start = type == 1 ? today : today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        if (type == 3) start = start.minusWeeks(1);
        return start.atStartOfDay(zone).toInstant().toEpochMilli();
    }

    private static JsonObject rank(ApiServer server, long roomId, long integral, int position) {
        JsonObject room = roomById(server, roomId);
        JsonObject o = new JsonObject();
        o.addProperty("rank", position);
        o.addProperty("roomName", text(room, "title"));
        o.addProperty("avatar", text(room, "avatar"));
        o.addProperty("danIcon", "");
        o.addProperty("integral", integral);
        o.addProperty("pkStatus", state(server).running.containsKey(roomId));
        o.addProperty("userNick", "");
        o.addProperty("userAvatar", "");
        return o;
    }

    /** The room's pk data as the room reads it: its side's value (roomVO) against the other room's. */
    private static JsonObject popup(ApiServer server, long roomId, JsonObject pk) {
        JsonObject data = new JsonObject();
        JsonObject vo = new JsonObject();
        data.addProperty("status", pk == null ? 0 : 1);
        // pk is on unless the room switched it off; a room waits while its invitation or match is pending
        data.addProperty("onOff", !"1".equals(text(roomById(server, roomId), "pkInviteSwitch")));
        boolean waiting = false;
        for (JsonObject record : state(server).pending.values()) {
            waiting |= record.get("inviteRoomId").getAsLong() == roomId;
        }
        data.addProperty("isWait", waiting);
        if (pk != null) {
            boolean left = pk.get("left").getAsLong() == roomId;
            JsonObject me = roomById(server, roomId);
            JsonObject other = roomById(server, pk.get(left ? "right" : "left").getAsLong());
            vo.addProperty("uid", me.get("uid").getAsLong());
            vo.addProperty("roomName", text(me, "title"));
            vo.addProperty("avatar", text(me, "avatar"));
            vo.addProperty("pkValue", value(server, pk, left ? "left" : "right"));
            vo.addProperty("rightUid", other.get("uid").getAsLong());
            vo.addProperty("rightRoomName", text(other, "title"));
            vo.addProperty("rightAvatar", text(other, "avatar"));
            vo.addProperty("rightPkValue", value(server, pk, left ? "right" : "left"));
            data.addProperty("expireTime", pk.get("expireTime").getAsLong());
        }
        data.add("roomVO", vo);
        data.add("dragonBoxMsgVo", state(server).boxes.get(roomId));
        return data;
    }

    public static void register(ApiServer server) {
        server.route("pkInvite/list/v2", call -> {
            State s = state(call.server);
            long roomId = call.longParam("roomId", 0);
            String key = call.param("erbanNo");
            int page = call.intParam("page", 1);
            int size = call.intParam("pageSize", 20);
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonObject room : RoomRoutes.state(call.server).rooms.values()) {
                if (room.get("roomId").getAsLong() == roomId || !room.has("valid") || !room.get("valid").getAsBoolean()) continue;
                if (key != null && !key.isEmpty() && !text(room, "title").contains(key)
                        && !String.valueOf(room.get("uid").getAsLong()).equals(key)) continue;
                rooms.add(room);
            }
            rooms.sort(Comparator.comparingLong(r -> r.get("roomId").getAsLong()));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rooms.size(), page * size); i++) {
                list.add(inviteRoom(call.server, rooms.get(i)));
            }
            JsonArray records = new JsonArray();
            for (long id : s.invited.getOrDefault(roomId, new ArrayList<>())) {
                records.add(inviteRoom(call.server, roomById(call.server, id)));
            }
            JsonObject history = new JsonObject();
            history.add("pkInviteList", list);
            history.add("pkInviteRecordList", records);
            return history;
        });
        server.route("pkInvite/send", call -> {
            State s = state(call.server);
            long inviteRoomId = call.longParam("inviteRoomId", 0);
            long beInviteRoomId = call.longParam("beInviteRoomId", 0);
            int type = call.intParam("type", 1);
            JsonObject inviter = roomById(call.server, inviteRoomId);
            JsonObject record = new JsonObject();
            record.addProperty("inviteRecordId", s.nextRecordId.getAndIncrement());
            record.addProperty("inviteRoomId", inviteRoomId);
            record.addProperty("beInviteRoomId", beInviteRoomId);
            record.addProperty("pkTime", call.intParam("pkTime", 5));
            record.addProperty("type", type);
            record.addProperty("nick", text(inviter, "title"));
            record.addProperty("avatar", text(inviter, "avatar"));
            if (type == 2) {
                // a match pairs with another room already waiting for one
                for (JsonObject other : s.pending.values()) {
                    if (other.get("type").getAsInt() == 2 && other.get("inviteRoomId").getAsLong() != inviteRoomId) {
                        s.pending.remove(other.get("inviteRecordId").getAsLong());
                        record.addProperty("beInviteRoomId", other.get("inviteRoomId").getAsLong());
                        begin(call.server, record);
                        return record;
                    }
                }
            } else {
                roomById(call.server, beInviteRoomId);
                List<Long> invited = s.invited.computeIfAbsent(inviteRoomId, k -> new ArrayList<>());
                invited.remove(beInviteRoomId);
                invited.add(0, beInviteRoomId);
                // the invited room's managers are shown the invitation (80/801)
                JsonObject message = new JsonObject();
                message.addProperty("first", 80);
                message.addProperty("second", 801);
                message.add("data", record);
                LocalServer.get().serverMessage(beInviteRoomId, inviter.get("uid").getAsLong(), message.toString());
            }
            s.pending.put(record.get("inviteRecordId").getAsLong(), record);
            return record;
        });
        server.route("pkInvite/begin", call -> {
            JsonObject record = state(call.server).pending.remove(call.longParam("inviteRecordId", 0));
            if (record == null) throw new ApiServer.Fail(CODE_NO_INVITE, "the invitation is gone");
            if (call.intParam("acceptStatus", 2) == 1) begin(call.server, record);
            return "";
        });
        server.route("pkInvite/cancel", call -> {
            if (state(call.server).pending.remove(call.longParam("inviteRecordId", 0)) == null) {
                throw new ApiServer.Fail(CODE_NO_INVITE, "the invitation is gone");
            }
            return "";
        });
        server.route("pk/popup", call -> {
            long roomId = call.longParam("roomId", 0);
            return popup(call.server, roomId, current(call.server, roomId));
        });
        // a user in the room opens its box once, before it closes: the gift goes to his backpack
        server.route("pk/openBox", call -> {
            State s = state(call.server);
            JsonObject box = s.boxes.get(call.longParam("roomId", 0));
            if (box == null || box.get("boxId").getAsLong() != call.longParam("boxId", 0)
                    || box.get("openCountdownTime").getAsLong() < System.currentTimeMillis()) {
                throw new ApiServer.Fail(CODE_NO_BOX, "the box is gone");
            }
            long uid = call.longParam("uid", 0);
            List<Long> opened = s.opened.computeIfAbsent(box.get("boxId").getAsLong(), k -> new ArrayList<>());
            if (opened.contains(uid)) throw new ApiServer.Fail(CODE_NO_BOX, "the box is opened");
            opened.add(uid);
            int giftId = s.boxGift.get("giftId").getAsInt(), num = s.boxGift.get("giftNum").getAsInt();
            RoomRoutes.addToBackpack(uid, giftId, num);
            JsonObject gift = RoomRoutes.findGift(RoomRoutes.state(call.server), giftId);
            JsonObject info = new JsonObject();
            info.addProperty("giftName", text(gift, "giftName"));
            info.addProperty("giftIcon", text(gift, "giftUrl"));
            info.addProperty("giftNum", String.valueOf(num));
            return info;
        });
        server.route("pkList", call -> {
            State s = state(call.server);
            long since = periodStart(call.intParam("type", 1));
            long until = call.intParam("type", 1) == 3 ? periodStart(2) : Long.MAX_VALUE;
            long roomId = call.longParam("roomId", 0);
            for (JsonObject pk : new ArrayList<>(s.running.values())) current(call.server, pk.get("left").getAsLong());
            Map<Long, Long> integrals = new ConcurrentHashMap<>();
            for (JsonObject r : s.results) {
                long end = r.get("endTime").getAsLong();
                if (end >= since && end < until) integrals.merge(r.get("roomId").getAsLong(), r.get("integral").getAsLong(), Long::sum);
            }
            List<Map.Entry<Long, Long>> sorted = new ArrayList<>(integrals.entrySet());
            sorted.sort(Map.Entry.<Long, Long>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
            int page = call.intParam("page", 1);
            int size = call.intParam("pageSize", 20);
            JsonArray list = new JsonArray();
            JsonObject self = null;
            for (int i = 0; i < sorted.size(); i++) {
                JsonObject item = rank(call.server, sorted.get(i).getKey(), sorted.get(i).getValue(), i + 1);
                if (i >= (page - 1) * size && i < page * size) list.add(item);
                if (sorted.get(i).getKey() == roomId) self = item;
            }
            JsonObject response = new JsonObject();
            response.add("pkListVos", list);
            if (self != null) response.add("selfListVo", self);
            return response;
        });
    }
}
