package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in paths of a room's play, kept in memory: its play centre (the games and activities a room
 * offers, {@code wj/charge/activity/v2/list}, and the activities its banner shows, {@code charge/activity/list},
 * each list by its type; the catalogue starts empty, {@link #addActivity} puts
 * entries in it, as the server's operators would; each visit of an activity is counted,
 * {@code charge/activity/visit/log}) and a blind-date room's rounds
 * ({@code room/dating/*}): its managers move the date on, guests pick their heart in the picking round,
 * and in the announcing round a guest's pick is announced to the room, a match when it was mutual.
 */
public final class RoomPlayRoutes {

    /** list type (1 = the room's games) -> activities */
    static final class State {
        final Map<Integer, List<JsonObject>> activities = new ConcurrentHashMap<>();
        /** blind-date room id -> guest uid -> the uid he picked */
        final Map<Long, Map<Long, Long>> hearts = new ConcurrentHashMap<>();
        /** actId -> visits */
        final Map<String, Integer> visits = new ConcurrentHashMap<>();
    }

    static final int CODE_NOT_BLIND_DATE = 1600;
    static final int CODE_NOT_MANAGER = 1601;
    static final int CODE_WRONG_ROUND = 1602;
    static final int CODE_NO_ACTIVITY = 1603;

    /** The blind-date room of the call's roomId, checking that it is one. */
    private static JsonObject datingRoom(ApiServer.Call call) {
        JsonObject room = RoomRoutes.roomOf(RoomRoutes.state(call.server), call.require("roomId"));
        if (room.get("type").getAsInt() != 6) throw new ApiServer.Fail(CODE_NOT_BLIND_DATE, "not a blind-date room");
        return room;
    }

    private static int round(JsonObject room) {
        return room.has("datingStatus") ? room.get("datingStatus").getAsInt() : 1;
    }

    private static Map<Long, Long> hearts(ApiServer.Call call, JsonObject room) {
        return state(call.server).hearts.computeIfAbsent(room.get("roomId").getAsLong(), k -> new ConcurrentHashMap<>());
    }

    private RoomPlayRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("roomPlay", State::new);
    }

    /** Adds an activity ({actId, actName, skipType, skipUrl, ...}) to the list of {@code type}. */
    public static void addActivity(int type, JsonObject activity) {
        state(ApiServer.get()).activities.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add(activity);
    }

    /** How often the activity {@code actId} was visited. */
    public static int visits(String actId) {
        return state(ApiServer.get()).visits.getOrDefault(actId, 0);
    }

    public static void register(ApiServer server) {
        server.route("charge/activity/visit/log", call -> {
            String actId = call.require("actId");
            State state = state(call.server);
            if (state.activities.values().stream().flatMap(List::stream).noneMatch(a -> actId.equals(a.get("actId").getAsString()))) {
                throw new ApiServer.Fail(CODE_NO_ACTIVITY, "no such activity");
            }
            state.visits.merge(actId, 1, Integer::sum);
            return "";
        });
        ApiServer.Route list = call -> {
            JsonArray activities = new JsonArray();
            for (JsonObject activity : state(call.server).activities.getOrDefault(call.intParam("type", 1), List.of())) {
                activities.add(activity);
            }
            JsonObject data = new JsonObject();
            data.add("list", activities);
            return data;
        };
        server.route("wj/charge/activity/v2/list", list);
        server.route("charge/activity/v2/list", list);
        server.route("charge/activity/list", list);
        server.route("room/dating/modity", call -> {
            JsonObject room = datingRoom(call);
            long owner = room.get("uid").getAsLong();
            long uid = call.longParam("uid", 0);
            if (uid != owner && !RoomRoutes.state(call.server).managers.getOrDefault(owner, List.of()).contains(uid)) {
                throw new ApiServer.Fail(CODE_NOT_MANAGER, "only the room's managers lead the date");
            }
            int status = call.intParam("status", 0);
            // a new date or its end forgets the picks
            if (status == 1 || status == 5) hearts(call, room).clear();
            room.addProperty("datingStatus", status);
            RoomRoutes.publish(room);
            return "";
        });
        server.route("room/dating/select/heart", call -> {
            JsonObject room = datingRoom(call);
            if (round(room) != 3) throw new ApiServer.Fail(CODE_WRONG_ROUND, "hearts are picked in the picking round");
            long uid = call.longParam("uid", 0);
            if (Boolean.parseBoolean(call.param("operation"))) {
                hearts(call, room).put(uid, call.longParam("targetUid", 0));
            } else {
                hearts(call, room).remove(uid);
            }
            return "";
        });
        server.route("room/dating/announce/heart", call -> {
            JsonObject room = datingRoom(call);
            if (round(room) != 4) throw new ApiServer.Fail(CODE_WRONG_ROUND, "hearts are announced in the announcing round");
            long uid = call.longParam("uid", 0);
            Long heart = hearts(call, room).get(uid);
            if (heart == null) throw new ApiServer.Fail(CODE_WRONG_ROUND, "this guest picked no heart");
            JsonObject info = new JsonObject();
            info.addProperty("uid", uid);
            info.addProperty("heartUid", heart);
            info.addProperty("matchSucc", Long.valueOf(uid).equals(hearts(call, room).get(heart)));
            JsonObject message = new JsonObject();
            message.addProperty("first", 72);
            message.addProperty("second", 724);
            message.add("data", info);
            com.evveza.im.business.LocalServer.get().serverMessage(room.get("roomId").getAsLong(), 0, message.toString());
            return "";
        });
        server.route("room/dating/select/info", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", round(datingRoom(call)));
            return data;
        });
    }
}
