package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in paths of a room's fan medal, kept in memory per anchor uid: the anchor names the medal
 * ({@code medal/setmedal}), which his room then carries as its medalName; a member holds it once he
 * has given gifts in that room, its level rising with their gold ({@code medal/user/listV2} lists
 * the room's medal and the member's medals). A member wears one medal at a time
 * ({@code medal/user/use}); a medal lapses {@link #VALID_DAYS} days after his last gift in the room,
 * and a lapsed one can be removed ({@code medal/remove}); his later gifts there earn it anew.
 */
public final class RoomMedalRoutes {

    static final long LEVEL_VALUE = 100;
    static final long VALID_DAYS = 30;

    /** One member's standing on one anchor's medal. */
    static final class Held {
        boolean using;
        /** when the member last removed it: the gifts before do not count */
        long removedAt;
    }

    private RoomMedalRoutes() {
    }

    private static Map<Long, String> names(ApiServer server) {
        return server.state("roomMedal", ConcurrentHashMap::new);
    }

    private static Map<String, Held> held(ApiServer server) {
        return server.state("roomMedal.held", ConcurrentHashMap::new);
    }

    /** Lets a member's medal lapse, as {@link #VALID_DAYS} days without a gift in the room would. */
    public static void lapse(long uid, long anchorUid) {
        for (JsonObject send : RoomRoutes.state(ApiServer.get()).sends) {
            if (send.get("uid").getAsLong() == uid && send.get("roomUid").getAsLong() == anchorUid) {
                send.addProperty("time", send.get("time").getAsLong() - VALID_DAYS * 86_400_000L);
            }
        }
    }

    /** A member's medal of an anchor, from the gifts he gave in the anchor's room since he last removed it. */
    private static JsonObject medal(ApiServer server, long uid, long anchorUid) {
        Held h = held(server).computeIfAbsent(uid + ":" + anchorUid, k -> new Held());
        long value = 0, last = 0;
        for (JsonObject send : RoomRoutes.state(server).sends) {
            if (send.get("uid").getAsLong() == uid && send.get("roomUid").getAsLong() == anchorUid
                    && send.get("time").getAsLong() > h.removedAt) {
                value += send.get("value").getAsLong();
                last = Math.max(last, send.get("time").getAsLong());
            }
        }
        int level = value > 0 ? (int) (value / LEVEL_VALUE) + 1 : 0;
        long next = value > 0 ? level * LEVEL_VALUE : 1;
        JsonObject medal = new JsonObject();
        medal.addProperty("medalId", (int) anchorUid);
        medal.addProperty("uid", uid);
        medal.addProperty("anchorUid", anchorUid);
        medal.addProperty("medalName", names(server).get(anchorUid));
        medal.addProperty("medalLevel", level);
        medal.addProperty("medalValue", value);
        medal.addProperty("nextMedalValue", next);
        medal.addProperty("nextLevel", level + 1);
        medal.addProperty("diff", next - value);
        medal.addProperty("isValid", last > System.currentTimeMillis() - VALID_DAYS * 86_400_000L);
        medal.addProperty("isUsing", h.using);
        medal.addProperty("isHasAvtivate", value > 0);
        return medal;
    }

    public static void register(ApiServer server) {
        server.route("medal/setmedal", call -> {
            long anchorUid = call.longParam("anchorUid", 0);
            names(call.server).put(anchorUid, call.require("medalName"));
            // the anchor's room carries its medal's name
            JsonObject room = RoomRoutes.state(call.server).rooms.get(anchorUid);
            if (room != null) {
                room.addProperty("medalName", call.require("medalName"));
                RoomRoutes.publish(room);
            }
            return "medal named";
        });
        server.route("medal/user/listV2", call -> {
            long uid = call.longParam("uid", 0);
            long anchorUid = RoomRoutes.roomOf(RoomRoutes.state(call.server), call.require("roomUid")).get("uid").getAsLong();
            JsonArray mine = new JsonArray();
            for (long anchor : names(call.server).keySet()) {
                JsonObject medal = medal(call.server, uid, anchor);
                if (medal.get("isHasAvtivate").getAsBoolean()) mine.add(medal);
            }
            JsonObject list = new JsonObject();
            list.add("medalInfo", medal(call.server, uid, anchorUid));
            list.add("userMedalVos", mine);
            return list;
        });
        server.route("medal/user/use", call -> {
            long uid = call.longParam("uid", 0);
            boolean wear = Boolean.parseBoolean(call.require("operate"));
            for (Map.Entry<String, Held> e : held(call.server).entrySet()) {
                if (e.getKey().startsWith(uid + ":")) e.getValue().using = false;
            }
            held(call.server).computeIfAbsent(uid + ":" + call.require("medalId"), k -> new Held()).using = wear;
            return wear ? "worn" : "taken off";
        });
        server.route("medal/remove", call -> {
            long uid = call.longParam("uid", 0), anchorUid = call.longParam("anchorUid", 0);
            if (medal(call.server, uid, anchorUid).get("isValid").getAsBoolean()) {
                throw new ApiServer.Fail(400, "the medal is still valid");
            }
            Held h = held(call.server).get(uid + ":" + anchorUid);
            h.removedAt = System.currentTimeMillis();
            h.using = false;
            return "removed";
        });
    }
}
