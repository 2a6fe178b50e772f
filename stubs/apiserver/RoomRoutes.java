package apiserver;

import com.evveza.im.business.LocalServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in paths of the voice rooms: rooms (open, get, update, close), who is in which room,
 * mic seats, room managers, the gift catalogue and gift sending (paid from the core wallet),
 * seat gift values, magic, the rooms' time tasks and super-admin operations, all kept in the
 * stand-in server's memory. The gift, magic and time-task catalogues and the users' backpacks start
 * empty; {@link #addGift}, {@link #addMagic}, {@link #addTimeTask} and {@link #addToBackpack} put
 * entries in them, as the server's operators would.
 */
public final class RoomRoutes {

    static final int CODE_NO_ROOM = 1500;
    static final int CODE_SEAT_TAKEN = 1501;
    static final int CODE_SEAT_LOCKED = 1502;
    static final int CODE_NOT_ENOUGH_GOLD = 2103;
    static final int CODE_NO_GIFT = 8000;
    static final int CODE_TASK_NOT_DUE = 8100;

    /** The room state of the stand-in server. */
    static final class State {
        final AtomicLong nextRoomId = new AtomicLong(900000);
        /** room owner uid -> room */
        final Map<Long, JsonObject> rooms = new ConcurrentHashMap<>();
        /** user uid -> owner uid of the room he is in */
        final Map<Long, Long> userRoom = new ConcurrentHashMap<>();
        /** owner uid -> position -> seat {position, uid, posState, micState} */
        final Map<Long, Map<Integer, JsonObject>> seats = new ConcurrentHashMap<>();
        /** owner uid -> manager uids */
        final Map<Long, List<Long>> managers = new ConcurrentHashMap<>();
        /** owner uid -> uid -> gift value received on the mic */
        final Map<Long, Map<Long, Long>> giftValues = new ConcurrentHashMap<>();
        /** gift type (tab) -> gifts */
        final Map<Integer, JsonArray> gifts = new ConcurrentHashMap<>();
        final JsonArray magics = new JsonArray();
        /** uid -> giftId -> how many of that gift the user's backpack holds */
        final Map<Long, Map<Integer, Integer>> backpacks = new ConcurrentHashMap<>();
        /** the quick phrases rooms offer on the public screen */
        final JsonArray quickMsgs = new JsonArray();
        final List<JsonObject> adminOps = new ArrayList<>();
        /** gifts given in rooms, one per receiver: {roomUid (owner), uid, targetUid, value, giftId, giftNum, time} */
        final List<JsonObject> sends = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** owner uid -> when his room last opened */
        final Map<Long, Long> opened = new ConcurrentHashMap<>();
        /** owner uid -> his room's time tasks, in order: {taskId, countdownTime, countDownTimeStr, rewardList, gold} */
        final Map<Long, JsonArray> timeTasks = new ConcurrentHashMap<>();
        /** "uid:owner" -> when the user's time for his next task in that room began (first entering, or the last reward) */
        final Map<String, Long> taskClocks = new ConcurrentHashMap<>();
        /** "uid:owner" -> taskId -> received (false: reached, not yet received) */
        final Map<String, Map<Integer, Boolean>> tasksDone = new ConcurrentHashMap<>();
        /** the anchors' daily missions: {taskId, description, kind, target, sort} */
        final JsonArray liveMissions = new JsonArray();
    }

    private RoomRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("room", State::new);
    }

    /** Adds a gift to the catalogue tab {@code type} (1 general ... 5 country). */
    public static void addGift(int type, JsonObject gift) {
        state(ApiServer.get()).gifts.computeIfAbsent(type, k -> new JsonArray()).add(gift);
    }

    /** Closes every open room, as a restart of the room servers does (the lists then hold only rooms opened since). */
    public static void closeOpenRooms() {
        for (JsonObject room : state(ApiServer.get()).rooms.values()) room.addProperty("valid", false);
    }

    /** Adds a quick phrase to those rooms offer (the operators' list starts empty). */
    public static void addQuickMsg(String text) {
        state(ApiServer.get()).quickMsgs.add(text);
    }

    /** Tops up a user's gold, as a charge would. */
    public static void giveGold(long uid, double gold) {
        JsonObject wallet = wallet(ApiServer.get(), uid);
        wallet.addProperty("goldNum", wallet.get("goldNum").getAsDouble() + gold);
    }

    /** A user's gold left. */
    public static double gold(long uid) {
        return wallet(ApiServer.get(), uid).get("goldNum").getAsDouble();
    }

    /** Puts {@code count} of a catalogue gift in a user's backpack, as a reward would. */
    public static void addToBackpack(long uid, int giftId, int count) {
        state(ApiServer.get()).backpacks.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).merge(giftId, count, Integer::sum);
    }

    public static void addMagic(JsonObject magic) {
        state(ApiServer.get()).magics.add(magic);
    }

    /** Gives a room a time task: who stays {@code seconds} in it, after its tasks before, gets the reward's gold. */
    public static void addTimeTask(long roomUid, long seconds, String rewardDesc, double gold) {
        JsonArray tasks = state(ApiServer.get()).timeTasks.computeIfAbsent(roomUid, k -> new JsonArray());
        JsonObject reward = new JsonObject();
        reward.addProperty("taskId", tasks.size() + 1);
        reward.addProperty("rewardDesc", rewardDesc);
        reward.addProperty("rewardIcon", "");
        JsonObject task = new JsonObject();
        task.addProperty("taskId", tasks.size() + 1);
        task.addProperty("countdownTime", seconds);
        task.addProperty("countDownTimeStr", String.format("%02d:%02d", seconds / 60, seconds % 60));
        task.add("rewardList", new JsonArray());
        task.getAsJsonArray("rewardList").add(reward);
        task.addProperty("gold", gold);
        tasks.add(task);
    }

    /**
     * Adds an anchors' daily mission: of {@code kind} "gold", the gold of the gifts given in his room
     * today; else the minutes his room has been open today.
     */
    public static void addLiveMission(String description, String kind, int target, int sort) {
        JsonArray missions = state(ApiServer.get()).liveMissions;
        JsonObject mission = new JsonObject();
        mission.addProperty("taskId", missions.size() + 1);
        mission.addProperty("description", description);
        mission.addProperty("kind", kind);
        mission.addProperty("target", target);
        mission.addProperty("sort", sort);
        missions.add(mission);
    }

    /** The caller's time task {@code taskId} in the room asked for: it must be his next one not received. */
    private static JsonObject timeTask(ApiServer.Call call, long owner, Map<Integer, Boolean> done) {
        for (JsonElement task : state(call.server).timeTasks.getOrDefault(owner, new JsonArray())) {
            int id = task.getAsJsonObject().get("taskId").getAsInt();
            if (Boolean.TRUE.equals(done.get(id))) continue;
            if (id == call.intParam("taskId", 0)) return task.getAsJsonObject();
            break;
        }
        throw new ApiServer.Fail(CODE_TASK_NOT_DUE, "not the task at hand");
    }

    private static JsonObject room(State s, long ownerUid) {
        JsonObject room = s.rooms.get(ownerUid);
        if (room == null) throw new ApiServer.Fail(CODE_NO_ROOM, "room not found");
        return room;
    }

    static JsonObject roomOf(State s, String roomIdOrUid) {
        long id = Long.parseLong(roomIdOrUid);
        if (s.rooms.containsKey(id)) return s.rooms.get(id);
        for (JsonObject room : s.rooms.values()) {
            if (room.get("roomId").getAsLong() == id) return room;
        }
        throw new ApiServer.Fail(CODE_NO_ROOM, "room not found");
    }

    private static long owner(JsonObject room) {
        return room.get("uid").getAsLong();
    }

    private static JsonObject seat(State s, long owner, int position) {
        return s.seats.computeIfAbsent(owner, k -> new ConcurrentHashMap<>()).computeIfAbsent(position, p -> {
            JsonObject seat = new JsonObject();
            seat.addProperty("position", p);
            seat.addProperty("posState", 0);
            seat.addProperty("micState", 0);
            return seat;
        });
    }

    private static JsonObject enter(State s, long uid, JsonObject room) {
        s.userRoom.put(uid, owner(room));
        s.taskClocks.putIfAbsent(uid + ":" + owner(room), System.currentTimeMillis());
        room.addProperty("onlineNum", s.userRoom.values().stream().filter(o -> o == owner(room)).count());
        return room;
    }

    /**
     * Hands the room's info to the chat-room server, as the real back end does when a room opens or
     * changes: its plain fields become the chat room's ext, which members read as the room.
     */
    static JsonObject publish(JsonObject room) {
        Map<String, String> ext = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : room.entrySet()) {
            if (e.getValue().isJsonPrimitive()) ext.put(e.getKey(), e.getValue().getAsString());
        }
        LocalServer.get().updateRoomExt(room.get("roomId").getAsLong(), ext);
        return room;
    }

    private static void leave(State s, long uid) {
        Long owner = s.userRoom.remove(uid);
        if (owner == null) return;
        Map<Integer, JsonObject> seats = s.seats.get(owner);
        if (seats != null) {
            for (JsonObject seat : seats.values()) {
                if (seat.has("uid") && seat.get("uid").getAsLong() == uid) seat.remove("uid");
            }
        }
        JsonObject room = s.rooms.get(owner);
        if (room != null) room.addProperty("onlineNum", s.userRoom.values().stream().filter(o -> o.equals(owner)).count());
    }

    private static void copy(ApiServer.Call call, JsonObject room, String... names) {
        for (String name : names) {
            String value = call.param(name);
            if (value != null) room.addProperty(name, value);
        }
    }

    private static JsonObject giftValue(State s, long owner) {
        JsonObject value = new JsonObject();
        value.addProperty("currentTime", System.currentTimeMillis());
        JsonArray list = new JsonArray();
        s.giftValues.computeIfAbsent(owner, k -> new ConcurrentHashMap<>()).forEach((uid, v) -> {
            JsonObject item = new JsonObject();
            item.addProperty("uid", uid);
            item.addProperty("giftValue", v);
            list.add(item);
        });
        value.add("giftValueVos", list);
        return value;
    }

    /** A gift sent in a room, paid from the giver's gold (radishes for consumeType 2, of no gift value), or from his backpack (giftSource 2). */
    private static JsonObject sendGift(ApiServer.Call call) {
        State s = state(call.server);
        long uid = call.longParam("uid", 0);
        JsonObject gift = findGift(s, call.intParam("giftId", 0));
        int num = call.intParam("giftNum", 1);
        String[] targets = call.require("targetUids").split(",");
        boolean radish = gift.has("consumeType") && gift.get("consumeType").getAsInt() == 2;
        long price = gift.get("goldPrice").getAsLong() * num;
        long value = radish ? 0 : price;
        if (call.intParam("giftSource", 1) == 2) {
            Map<Integer, Integer> backpack = s.backpacks.getOrDefault(uid, new ConcurrentHashMap<>());
            int left = backpack.getOrDefault(gift.get("giftId").getAsInt(), 0) - num * targets.length;
            if (left < 0) throw new ApiServer.Fail(CODE_NO_GIFT, "not enough in the backpack");
            backpack.put(gift.get("giftId").getAsInt(), left);
        } else if (radish) {
            WalletRoutes.payRadishes(call.server, uid, price * targets.length,
                    gift.has("giftName") ? gift.get("giftName").getAsString() : "Gift");
        } else {
            pay(call.server, uid, (double) value * targets.length);
        }
        long owner = call.longParam("roomUid", 0);
        Map<Long, Long> values = s.giftValues.computeIfAbsent(owner, k -> new ConcurrentHashMap<>());
        JsonArray targetUids = new JsonArray();
        for (String target : targets) {
            long t = Long.parseLong(target.trim());
            values.merge(t, value, Long::sum);
            targetUids.add(t);
            JsonObject send = new JsonObject();
            send.addProperty("roomUid", owner);
            send.addProperty("uid", uid);
            send.addProperty("targetUid", t);
            send.addProperty("value", value);
            send.addProperty("giftId", gift.get("giftId").getAsInt());
            send.addProperty("giftNum", num);
            send.addProperty("time", System.currentTimeMillis());
            if (radish) send.addProperty("radishes", price);
            s.sends.add(send);
            // the giver's coin bill and the receiver's gift income
            String pic = gift.has("giftUrl") ? gift.get("giftUrl").getAsString() : null;
            String name = gift.has("giftName") ? gift.get("giftName").getAsString() : null;
            if (!radish) {
                WalletRoutes.bill(call.server, uid, 1, name, pic, value, t);
                WalletRoutes.bill(call.server, t, 4, name, pic, value, uid);
            }
            roomMessage(call.server, owner, uid, 3, 31, giftMessage(call.server, uid, t, gift, num));
        }
        if (!radish) PkRoutes.valuesChanged(call.server, owner);
        JsonObject receive = new JsonObject();
        receive.addProperty("uid", uid);
        receive.addProperty("giftId", gift.get("giftId").getAsInt());
        receive.addProperty("giftNum", num);
        receive.add("targetUids", targetUids);
        JsonObject gv = giftValue(s, owner);
        receive.add("giftValueVos", gv.get("giftValueVos"));
        receive.add("currentTime", gv.get("currentTime"));
        return receive;
    }

    static JsonObject findGift(State s, int giftId) {
        for (JsonArray tab : s.gifts.values()) {
            for (JsonElement gift : tab) {
                if (gift.getAsJsonObject().get("giftId").getAsInt() == giftId) return gift.getAsJsonObject();
            }
        }
        throw new ApiServer.Fail(CODE_NO_GIFT, "no such gift");
    }

    /** Takes {@code price} gold from the uid's core wallet; fails when it holds too little. */
    private static JsonObject wallet(ApiServer server, long uid) {
        return CoreRoutes.state(server).wallets.computeIfAbsent(uid, k -> {
            JsonObject w = new JsonObject();
            w.addProperty("uid", k);
            w.addProperty("goldNum", 0);
            w.addProperty("diamondNum", 0);
            return w;
        });
    }

    static void pay(ApiServer server, long uid, double price) {
        JsonObject wallet = wallet(server, uid);
        double gold = wallet.get("goldNum").getAsDouble();
        if (gold < price) throw new ApiServer.Fail(CODE_NOT_ENOUGH_GOLD, "not enough gold");
        wallet.addProperty("goldNum", gold - price);
    }

    /** What a gift message tells the room: who gave which gift, how many, to whom. */
    private static JsonObject giftMessage(ApiServer server, long uid, long target, JsonObject gift, int num) {
        JsonObject from = CoreRoutes.state(server).users.getOrDefault(uid, new JsonObject());
        JsonObject to = CoreRoutes.state(server).users.getOrDefault(target, new JsonObject());
        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        data.add("nick", from.get("nick"));
        data.add("avatar", from.get("avatar"));
        data.addProperty("targetUid", target);
        data.add("targetNick", to.get("nick"));
        data.add("targetAvatar", to.get("avatar"));
        data.add("giftInfo", gift);
        data.addProperty("giftId", gift.get("giftId").getAsInt());
        data.addProperty("giftNum", num);
        return data;
    }

    /** Sends a custom message from uid into the owner's chat room, as the back end does after a gift. */
    static void roomMessage(ApiServer server, long owner, long uid, int first, int second, JsonObject data) {
        JsonObject room = state(server).rooms.get(owner);
        if (room == null) return;
        JsonObject message = new JsonObject();
        message.addProperty("first", first);
        message.addProperty("second", second);
        message.add("data", data);
        LocalServer.get().serverMessage(room.get("roomId").getAsLong(), uid, message.toString());
    }

    public static void register(ApiServer server) {
        server.route("room/openV2", call -> {
            State s = state(call.server);
            long uid = CoreRoutes.checkTicket(call);
            JsonObject room = s.rooms.computeIfAbsent(uid, k -> {
                JsonObject r = new JsonObject();
                r.addProperty("uid", k);
                r.addProperty("roomId", s.nextRoomId.incrementAndGet());
                // 2 picks the chat-room SDK's own audio engine (its stand-in runs here)
                r.addProperty("sdkType", 2);
                return r;
            });
            room.addProperty("type", call.intParam("type", 3));
            // a blind-date room opens before its date starts (room/dating/*, RoomPlayRoutes)
            if (room.get("type").getAsInt() == 6) room.addProperty("datingStatus", 1);
            copy(call, room, "title");
            // the own room opens with no title (OpenRoomHelper): it is named after its owner
            JsonObject owner = CoreRoutes.state(call.server).users.get(uid);
            if ((!room.has("title") || room.get("title").getAsString().isBlank()) && owner != null && owner.has("nick")) {
                room.add("title", owner.get("nick"));
            }
            if (call.param("gameId") != null) GameRoutes.play(call.server, room, call.param("gameId"));
            room.addProperty("valid", true);
            s.opened.put(uid, System.currentTimeMillis());
            return enter(s, uid, publish(room));
        });
        ApiServer.Route get = call -> {
            State s = state(call.server);
            long asked = Long.parseLong(call.require("uid"));
            if (asked == call.longParam("intoUid", 0) && !s.rooms.containsKey(asked)) {
                // one's own room before it is first opened: there, but not valid (open it with room/openV2)
                JsonObject unopened = new JsonObject();
                unopened.addProperty("uid", asked);
                unopened.addProperty("valid", false);
                return unopened;
            }
            return roomOf(s, call.require("uid"));
        };
        server.route("room/get", get);
        server.route("room/getV2", call -> {
            JsonObject room = roomOf(state(call.server), call.require("uid"));
            String pwd = room.has("roomPwd") ? room.get("roomPwd").getAsString() : "";
            if (!pwd.isEmpty() && !pwd.equals(call.param("pwd")) && call.longParam("intoUid", 0) != owner(room)) {
                throw new ApiServer.Fail(403, "wrong room password");
            }
            return room;
        });
        ApiServer.Route in = call -> HomeRoutes.entered(call, enter(state(call.server), call.longParam("uid", 0),
                roomOf(state(call.server), call.require("roomUid"))));
        server.route("userroom/in", in);
        server.route("userroom/inV2", in);
        ApiServer.Route out = call -> {
            leave(state(call.server), call.longParam("uid", 0));
            return "";
        };
        server.route("userroom/out", out);
        server.route("userroom/outV2", out);
        server.route("userroom/get", call -> {
            Long owner = state(call.server).userRoom.get(call.longParam("uid", 0));
            return owner == null ? null : state(call.server).rooms.get(owner);
        });
        // the recommended-rooms drawer: the other open rooms
        server.route("roomQuit/recommend/list", call -> {
            JsonArray rooms = new JsonArray();
            for (JsonObject room : state(call.server).rooms.values()) {
                if (room.get("valid").getAsBoolean() && room.get("roomId").getAsLong() != call.longParam("roomId", 0)) {
                    rooms.add(HomeRoutes.homeRoom(call.server, room));
                }
            }
            return rooms;
        });
        server.route("room/close", call -> {
            long uid = CoreRoutes.checkTicket(call);
            JsonObject room = room(state(call.server), uid);
            room.addProperty("valid", false);
            publish(room);
            return "";
        });
        ApiServer.Route update = call -> {
            long owner = call.param("roomUid") != null ? call.longParam("roomUid", 0) : call.longParam("uid", 0);
            JsonObject room = room(state(call.server), owner);
            copy(call, room, "title", "roomDesc", "roomPwd", "roomTag", "tagId", "introduction", "countryId",
                    "hasAnimationEffect", "audioQuality", "pkInviteSwitch", "isPureMode", "leaveMode");
            return publish(room);
        };
        server.route("room/update", update);
        server.route("room/updateByAdmin", update);
        server.route("room/setCloseScreen", call -> {
            JsonObject room = roomOf(state(call.server), call.require("roomId"));
            room.addProperty("isCloseScreen", Boolean.parseBoolean(call.param("isCloseScreen")));
            return publish(room);
        });
        // the room's mic seats mode (its type) the owner picks in its settings
        server.route("room/mic/edit", call -> {
            JsonObject room = room(state(call.server), call.longParam("roomUid", 0));
            room.addProperty("type", call.intParam("type", 0));
            publish(room);
            return "";
        });

        ApiServer.Route up = call -> {
            State s = state(call.server);
            long owner = owner(roomOf(s, call.require("roomId")));
            JsonObject seat = seat(s, owner, call.intParam("position", 0));
            long micUid = call.longParam("micUid", 0);
            if (seat.has("uid") && seat.get("uid").getAsLong() != micUid) throw new ApiServer.Fail(CODE_SEAT_TAKEN, "seat taken");
            if (seat.get("posState").getAsInt() == 1 && micUid != owner && !s.managers.getOrDefault(owner, new ArrayList<>()).contains(micUid)) {
                throw new ApiServer.Fail(CODE_SEAT_LOCKED, "seat locked");
            }
            for (JsonObject other : s.seats.get(owner).values()) {
                if (other != seat && other.has("uid") && other.get("uid").getAsLong() == micUid) other.remove("uid");
            }
            seat.addProperty("uid", micUid);
            return "";
        };
        server.route("room/mic/upmic", up);
        server.route("room/mic/downmic", call -> {
            State s = state(call.server);
            JsonObject seat = seat(s, owner(roomOf(s, call.require("roomId"))), call.intParam("position", 0));
            if (seat.has("uid") && seat.get("uid").getAsLong() == call.longParam("micUid", 0)) seat.remove("uid");
            return "";
        });
        server.route("room/mic/lockpos", call -> {
            State s = state(call.server);
            seat(s, owner(roomOf(s, call.require("roomUid"))), call.intParam("position", 0))
                    .addProperty("posState", call.intParam("state", 0));
            return "";
        });
        server.route("room/mic/lockmic", call -> {
            State s = state(call.server);
            seat(s, owner(roomOf(s, call.require("roomUid"))), call.intParam("position", 0))
                    .addProperty("micState", call.intParam("state", 0));
            return "";
        });
        ApiServer.Route record = call -> "";
        server.route("room/mic/record/upmic", record);
        server.route("room/mic/record/downmic", record);
        server.route("room/manager/list", call -> {
            State s = state(call.server);
            JsonArray list = new JsonArray();
            for (Long uid : s.managers.getOrDefault(call.longParam("roomUid", 0), new ArrayList<>())) {
                JsonObject user = CoreRoutes.state(call.server).users.get(uid);
                if (user != null) list.add(user);
            }
            return list;
        });

        server.route("room/swiftCopy/list", call -> state(call.server).quickMsgs);
        server.route("gift/listV3", call -> {
            JsonObject info = new JsonObject();
            info.add("gift", state(call.server).gifts.getOrDefault(call.intParam("type", 1), new JsonArray()));
            return info;
        });
        server.route("gift/backpack/list", call -> {
            State s = state(call.server);
            JsonArray held = new JsonArray();
            s.backpacks.getOrDefault(call.longParam("uid", 0), Map.of()).forEach((giftId, count) -> {
                if (count <= 0) return;
                JsonObject gift = findGift(s, giftId).deepCopy();
                gift.addProperty("count", count);
                held.add(gift);
            });
            return held;
        });
        server.route("gift/level/list", call -> new JsonArray());
        // a combo hit sends the gift again, paid as a first send is
        server.route("gift/combo/send", RoomRoutes::sendGift);
        server.route("gift/sendV4", RoomRoutes::sendGift);
        // a tip to the anchors of an audio in the player: paid and billed as a gift, with no room
        server.route("gift/audio/reward", call -> {
            JsonObject gift = findGift(state(call.server), call.intParam("giftId", 0));
            long uid = call.longParam("uid", 0), value = gift.get("goldPrice").getAsLong() * call.intParam("giftNum", 1);
            String[] targets = call.require("targetUids").split(",");
            pay(call.server, uid, (double) value * targets.length);
            AsmrRoutes.counted(AsmrRoutes.state(call.server).tips, call.longParam("audioId", 0), value * targets.length);
            String pic = gift.has("giftUrl") ? gift.get("giftUrl").getAsString() : null;
            String name = gift.has("giftName") ? gift.get("giftName").getAsString() : null;
            for (String target : targets) {
                WalletRoutes.bill(call.server, uid, 1, name, pic, value, Long.parseLong(target.trim()));
                WalletRoutes.bill(call.server, Long.parseLong(target.trim()), 4, name, pic, value, uid);
            }
            return null;
        });

        server.route("room/gift/value/get", call -> giftValue(state(call.server), call.longParam("roomUid", 0)));
        server.route("room/gift/value/open", call -> {
            JsonObject room = room(state(call.server), call.longParam("roomUid", 0));
            room.addProperty("showGiftValue", true);
            publish(room);
            return null;
        });
        server.route("room/gift/value/close", call -> {
            JsonObject room = room(state(call.server), call.longParam("roomUid", 0));
            room.addProperty("showGiftValue", false);
            publish(room);
            return null;
        });
        // a countdown on the caller's seat: the chat-room server keeps it on the seat, whose sitter counts it down
        server.route("room/mic/countdown/start", call -> {
            JsonObject room = room(state(call.server), call.longParam("roomUid", 0));
            long deadline = System.currentTimeMillis() + call.longParam("seconds", 0) * 1000;
            LocalServer.get().updateMicExt(room.get("roomId").getAsLong(), (int) call.longParam("position", 0),
                    Map.of("countdownUid", call.param("targetUid"), "countdownDeadline", String.valueOf(deadline)));
            return null;
        });
        server.route("room/mic/countdown/stop", call -> {
            JsonObject room = room(state(call.server), call.longParam("roomUid", 0));
            LocalServer.get().updateMicExt(room.get("roomId").getAsLong(), (int) call.longParam("position", 0), Map.of());
            return null;
        });
        server.route("room/gift/value/up/mic", call -> {
            state(call.server).giftValues.computeIfAbsent(call.longParam("roomUid", 0), k -> new ConcurrentHashMap<>())
                    .putIfAbsent(call.longParam("micUid", 0), 0L);
            return null;
        });
        server.route("room/gift/value/down/mic", call -> {
            Map<Long, Long> values = state(call.server).giftValues.get(call.longParam("roomUid", 0));
            if (values != null) values.remove(call.longParam("micUid", 0));
            return null;
        });
        server.route("room/gift/value/clean", call -> {
            State s = state(call.server);
            long owner = call.longParam("roomUid", 0);
            s.giftValues.computeIfAbsent(owner, k -> new ConcurrentHashMap<>()).put(call.longParam("micUid", 0), 0L);
            return giftValue(s, owner);
        });

        server.route("magic/list", call -> state(call.server).magics);
        server.route("magic/send", call -> {
            State s = state(call.server);
            JsonObject magic = null;
            for (JsonElement m : s.magics) {
                if (m.getAsJsonObject().get("magicId").getAsInt() == call.intParam("magicId", 0)) magic = m.getAsJsonObject();
            }
            if (magic == null) throw new ApiServer.Fail(CODE_NO_GIFT, "magic is out of date");
            String[] targets = call.require("targetUids").split(",");
            int count = call.intParam("count", 1);
            long uid = call.longParam("uid", 0), owner = call.longParam("roomUid", 0);
            double price = magic.get("magicPrice").getAsDouble() * count;
            pay(call.server, uid, price * targets.length);
            JsonObject result = new JsonObject();
            result.addProperty("uid", uid);
            result.add("nick", CoreRoutes.state(call.server).users.getOrDefault(uid, new JsonObject()).get("nick"));
            result.addProperty("giftMagicId", magic.get("magicId").getAsInt());
            result.addProperty("giftMagicNum", count);
            JsonArray users = new JsonArray();
            for (String target : targets) {
                JsonObject user = new JsonObject();
                user.addProperty("uid", Long.parseLong(target.trim()));
                users.add(user);
                s.giftValues.computeIfAbsent(owner, k -> new ConcurrentHashMap<>())
                        .merge(Long.parseLong(target.trim()), (long) price, Long::sum);
            }
            result.add("targetUsers", users);
            PkRoutes.valuesChanged(call.server, owner);
            JsonObject gv = giftValue(s, owner);
            result.add("giftValueVos", gv.get("giftValueVos"));
            result.add("currentTime", gv.get("currentTime"));
            // the magic's message into the room, as a gift's (first 16, second 161)
            roomMessage(call.server, owner, uid, 16, 161, result);
            return result;
        });

        // the time tasks: the caller's time since he first came into the room or got his last reward there
        server.route("inroom/task/list", call -> {
            State s = state(call.server);
            long owner = owner(roomOf(s, call.require("roomId")));
            String key = CoreRoutes.checkTicket(call) + ":" + owner;
            s.taskClocks.putIfAbsent(key, System.currentTimeMillis());
            Map<Integer, Boolean> done = s.tasksDone.getOrDefault(key, Map.of());
            JsonObject info = new JsonObject();
            info.addProperty("uid", owner);
            JsonArray tasks = s.timeTasks.getOrDefault(owner, new JsonArray()).deepCopy();
            info.addProperty("showStatus", tasks.size() > 0);
            for (JsonElement task : tasks) {
                task.getAsJsonObject().addProperty("receiveStatus", Boolean.TRUE.equals(done.get(task.getAsJsonObject().get("taskId").getAsInt())));
            }
            info.add("taskList", tasks);
            return info;
        });
        server.route("inroom/task/reach", call -> {
            State s = state(call.server);
            long uid = CoreRoutes.checkTicket(call), owner = owner(roomOf(s, call.require("roomId")));
            Map<Integer, Boolean> done = s.tasksDone.computeIfAbsent(uid + ":" + owner, k -> new ConcurrentHashMap<>());
            JsonObject task = timeTask(call, owner, done);
            Long since = s.taskClocks.get(uid + ":" + owner);
            if (!Long.valueOf(owner).equals(s.userRoom.get(uid)) || since == null
                    || System.currentTimeMillis() - since < task.get("countdownTime").getAsLong() * 1000) {
                throw new ApiServer.Fail(CODE_TASK_NOT_DUE, "the time is not up");
            }
            done.put(task.get("taskId").getAsInt(), false);
            return "";
        });
        server.route("inroom/task/receive", call -> {
            State s = state(call.server);
            long uid = CoreRoutes.checkTicket(call), owner = owner(roomOf(s, call.require("roomId")));
            Map<Integer, Boolean> done = s.tasksDone.computeIfAbsent(uid + ":" + owner, k -> new ConcurrentHashMap<>());
            JsonObject task = timeTask(call, owner, done);
            if (done.replace(task.get("taskId").getAsInt(), false, true)) {
                JsonObject wallet = wallet(call.server, uid);
                wallet.addProperty("goldNum", wallet.get("goldNum").getAsDouble() + task.get("gold").getAsDouble());
                s.taskClocks.put(uid + ":" + owner, System.currentTimeMillis());
                return "";
            }
            throw new ApiServer.Fail(CODE_TASK_NOT_DUE, "the time is not up");
        });

        server.route("anchor/mission/list", call -> {
            State s = state(call.server);
            long owner = call.longParam("roomUid", 0), now = System.currentTimeMillis();
            long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            JsonArray missions = s.liveMissions.deepCopy();
            for (JsonElement e : missions) {
                JsonObject mission = e.getAsJsonObject();
                long done = "gold".equals(mission.get("kind").getAsString())
                        ? s.sends.stream().filter(g -> g.get("roomUid").getAsLong() == owner && g.get("time").getAsLong() >= today)
                                .mapToLong(g -> g.get("value").getAsLong()).sum()
                        : (now - Math.max(s.opened.getOrDefault(owner, now), today)) / 60000;
                mission.addProperty("taskTarget", Math.min(done, mission.get("target").getAsLong()));
            }
            return missions;
        });

        server.route("super/admin/room/operate", call -> {
            JsonObject op = new JsonObject();
            op.addProperty("uid", call.longParam("uid", 0));
            op.addProperty("roomUid", call.longParam("roomUid", 0));
            op.addProperty("opType", call.intParam("opType", 0));
            op.addProperty("targetId", call.longParam("targetId", 0));
            state(call.server).adminOps.add(op);
            return "";
        });
    }
}
