package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in paths of the voice-room screens: room managers (kept with the rooms in
 * {@link RoomRoutes}'s state; the owner named by {@code roomUid} adds or removes one) and room
 * backgrounds (a catalogue that starts empty, {@link #addBackground} fills it; a room uses one,
 * which becomes its {@code backPic}).
 */
public final class AvRoomRoutes {

    static final class State {
        final JsonArray backgrounds = new JsonArray();
        /** roomId -> id of the background it uses */
        final Map<Long, Integer> usedBackground = new ConcurrentHashMap<>();
    }

    private AvRoomRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("avroom", State::new);
    }

    /** Puts a room background in the catalogue, as the server's operators would. */
    public static void addBackground(int id, String name, String picUrl) {
        JsonObject bg = new JsonObject();
        bg.addProperty("id", id);
        bg.addProperty("prodName", name);
        bg.addProperty("picUrl", picUrl);
        bg.addProperty("createTime", System.currentTimeMillis());
        state(ApiServer.get()).backgrounds.add(bg);
    }

    private static JsonObject roomById(ApiServer.Call call) {
        long roomId = call.longParam("roomId", 0);
        for (JsonObject room : RoomRoutes.state(call.server).rooms.values()) {
            if (room.get("roomId").getAsLong() == roomId) return room;
        }
        throw new ApiServer.Fail(RoomRoutes.CODE_NO_ROOM, "room not found");
    }

    private static List<Long> managers(ApiServer.Call call) {
        RoomRoutes.State s = RoomRoutes.state(call.server);
        long owner = call.longParam("roomUid", 0);
        if (!s.rooms.containsKey(owner)) throw new ApiServer.Fail(RoomRoutes.CODE_NO_ROOM, "room not found");
        return s.managers.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    public static void register(ApiServer server) {
        server.route("room/setManager", call -> {
            List<Long> managers = managers(call);
            long target = Long.parseLong(call.require("targetUid"));
            synchronized (managers) {
                if (!managers.contains(target)) managers.add(target);
            }
            return "";
        });
        server.route("room/unManager", call -> {
            List<Long> managers = managers(call);
            Long target = Long.parseLong(call.require("targetUid"));
            synchronized (managers) {
                managers.remove(target);
            }
            return "";
        });

        server.route("wj/room/background/list", call -> {
            long roomId = roomById(call).get("roomId").getAsLong();
            State s = state(call.server);
            Integer used = s.usedBackground.get(roomId);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.backgrounds) {
                JsonObject bg = e.getAsJsonObject().deepCopy();
                bg.addProperty("used", used != null && used == bg.get("id").getAsInt());
                bg.addProperty("userDefined", false);
                list.add(bg);
            }
            return list;
        });
        server.route("wj/room/background/used", call -> {
            JsonObject room = roomById(call);
            int id = call.intParam("id", 0);
            for (JsonElement e : state(call.server).backgrounds) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    state(call.server).usedBackground.put(room.get("roomId").getAsLong(), id);
                    room.addProperty("backPic", e.getAsJsonObject().get("picUrl").getAsString());
                    return "";
                }
            }
            throw new ApiServer.Fail(400, "no such background");
        });
    }
}
