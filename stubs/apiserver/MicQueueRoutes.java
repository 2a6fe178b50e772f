package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in paths of a room's queue for the mic ({@code room/queue*}): users line up (POST) or
 * leave it (DELETE), the room lists it with the asker's own place (-1 when not in it), its size by gender, and the
 * owner switches queue mode on and off (the room's {@code roomModeType}); kept in memory, per room owner uid.
 */
public final class MicQueueRoutes {

    static final int CODE_QUEUE_OFF = 1701;

    static final class State {
        /** room owner uid -> uids waiting, first in line first */
        final Map<Long, List<Long>> queues = new ConcurrentHashMap<>();
        /** room owner uids whose queue mode is off */
        final Set<Long> closed = ConcurrentHashMap.newKeySet();
    }

    private MicQueueRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("micQueue", State::new);
    }

    private static JsonObject user(ApiServer server, long uid) {
        JsonObject user = CoreRoutes.state(server).users.get(uid);
        if (user != null) return user;
        JsonObject bare = new JsonObject();
        bare.addProperty("uid", uid);
        return bare;
    }

    private static int gender(JsonObject user) {
        return user.has("gender") ? user.get("gender").getAsInt() : 0;
    }

    /** The queue as the app reads it: the users (of a gender, 3 = all), their count, the asker's place (-1 = not in it). */
    private static JsonObject reply(ApiServer server, long roomUid, long operUid, int gender, int page, int size) {
        List<Long> queue = state(server).queues.getOrDefault(roomUid, List.of());
        JsonArray users = new JsonArray();
        int count = 0;
        for (long uid : queue) {
            JsonObject user = user(server, uid);
            if (gender != 3 && gender(user) != gender) continue;
            if (count >= (page - 1) * size && count < page * size) users.add(user);
            count++;
        }
        JsonObject info = new JsonObject();
        info.add("queue", users);
        info.addProperty("count", count);
        info.addProperty("myPos", queue.indexOf(operUid));
        return info;
    }

    public static void register(ApiServer server) {
        server.route("room/queue", call -> {
            State s = state(call.server);
            long roomUid = call.longParam("roomUid", 0);
            long operUid = call.longParam("operUid", 0);
            List<Long> queue = s.queues.computeIfAbsent(roomUid, k -> new CopyOnWriteArrayList<>());
            if ("DELETE".equals(call.method)) {
                queue.remove(operUid);
            } else {
                if (s.closed.contains(roomUid)) throw new ApiServer.Fail(CODE_QUEUE_OFF, "the room's queue is off");
                if (!queue.contains(operUid)) queue.add(operUid);
            }
            return reply(call.server, roomUid, operUid, 3, 1, Integer.MAX_VALUE);
        });
        server.route("room/queue/list", call -> reply(call.server, call.longParam("roomUid", 0),
                call.longParam("operUid", 0), call.intParam("gender", 3), call.intParam("page", 1),
                call.intParam("pageSize", 20)));
        server.route("room/queue/size", call -> reply(call.server, call.longParam("roomUid", 0), 0,
                call.intParam("gender", 3), 1, Integer.MAX_VALUE).get("count").getAsInt());
        server.route("room/queue/enable", call -> {
            State s = state(call.server);
            long roomUid = call.longParam("roomUid", 0);
            if ("DELETE".equals(call.method)) {
                s.closed.add(roomUid);
                s.queues.remove(roomUid);
            } else {
                s.closed.remove(roomUid);
            }
            // the room's mode (1: queuing for the mic) reaches its members as the room's info
            JsonObject room = RoomRoutes.roomOf(RoomRoutes.state(call.server), String.valueOf(roomUid));
            room.addProperty("roomModeType", "DELETE".equals(call.method) ? 0 : 1);
            RoomRoutes.publish(room);
            return "";
        });
    }
}
