package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in paths of a room's fan medal, kept in memory per anchor uid: the anchor names the medal
 * ({@code medal/setmedal}), and the room's medal list ({@code medal/user/listV2}) shows it,
 * activated once it has a name.
 */
public final class RoomMedalRoutes {

    private RoomMedalRoutes() {
    }

    private static Map<Long, String> names(ApiServer server) {
        return server.state("roomMedal", ConcurrentHashMap::new);
    }

    public static void register(ApiServer server) {
        server.route("medal/setmedal", call -> {
            names(call.server).put(call.longParam("anchorUid", 0), call.require("medalName"));
            return "medal named";
        });
        server.route("medal/user/listV2", call -> {
            long anchorUid = call.longParam("roomUid", 0);
            String name = names(call.server).get(anchorUid);
            JsonObject medal = new JsonObject();
            medal.addProperty("anchorUid", anchorUid);
            medal.addProperty("medalName", name);
            medal.addProperty("isHasAvtivate", name != null);
            JsonObject list = new JsonObject();
            list.add("medalInfo", medal);
            list.add("userMedalVos", new JsonArray());
            return list;
        });
    }
}
