package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in path of a room's play centre (the games and activities a room offers,
 * {@code wj/charge/activity/v2/list}), kept in memory. The catalogue starts empty;
 * {@link #addActivity} puts entries in it, as the server's operators would.
 */
public final class RoomPlayRoutes {

    /** list type (1 = the room's games) -> activities */
    static final class State {
        final Map<Integer, List<JsonObject>> activities = new ConcurrentHashMap<>();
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

    public static void register(ApiServer server) {
        server.route("wj/charge/activity/v2/list", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject activity : state(call.server).activities.getOrDefault(call.intParam("type", 1), List.of())) {
                list.add(activity);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
    }
}
