package apiserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in paths of the games (GameModel): each user's fast-match settings (whether invites are
 * taken, and between which times), none until the user saves them.
 */
public final class GameRoutes {

    private GameRoutes() {
    }

    static Map<Long, JsonObject> configs(ApiServer server) {
        return server.state("game.config", ConcurrentHashMap::new);
    }

    public static void register(ApiServer server) {
        server.route("anchor/gameConfig/get", call -> configs(call.server).get(call.longParam("uid", 0)));
        server.route("anchor/gameConfig/save", call -> {
            JsonObject config = new JsonObject();
            config.addProperty("matchStatus", call.intParam("matchStatus", 0));
            config.addProperty("matchTimeBegin", call.param("matchTimeBegin"));
            config.addProperty("matchTimeEnd", call.param("matchTimeEnd"));
            configs(call.server).put(call.longParam("uid", 0), config);
            return "";
        });
    }
}
