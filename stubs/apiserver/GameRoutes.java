package apiserver;

import com.google.gson.JsonObject;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in paths of the games (GameModel): each user's fast-match settings (whether invites are
 * taken, and between which times), none until the user saves them; the games of the fast match
 * (none until the operators add them: {@link #addGame}), the matches waiting for players, and the
 * open rooms playing a game.
 */
public final class GameRoutes {

    /** How long a fast match waits for players, in seconds. */
    static final int MATCH_SECONDS = 30;

    private GameRoutes() {
    }

    static Map<Long, JsonObject> configs(ApiServer server) {
        return server.state("game.config", ConcurrentHashMap::new);
    }

    static List<JsonObject> games(ApiServer server) {
        return server.state("game.list", CopyOnWriteArrayList::new);
    }

    /** Adds a game to the fast match's list, as the operators do. */
    public static void addGame(JsonObject game) {
        games(ApiServer.get()).add(game);
    }

    /** Joins the user to a waiting match of the game by another player, or starts one. */
    private static Object match(ApiServer.Call call) {
        long uid = call.longParam("uid", 0);
        String gameId = call.require("gameId");
        if (games(call.server).stream().noneMatch(g -> g.get("gameId").getAsString().equals(gameId))) {
            throw new ApiServer.Fail(404, "no such game");
        }
        List<JsonObject> matches = call.server.state("game.matches", CopyOnWriteArrayList::new);
        long now = System.currentTimeMillis();
        matches.removeIf(m -> now - m.get("start").getAsLong() > MATCH_SECONDS * 1000L);
        JsonObject match = matches.stream().filter(m -> m.get("gameId").getAsString().equals(gameId)
                && !m.getAsJsonArray("uids").contains(new JsonPrimitive(uid))).findFirst().orElse(null);
        if (match == null) {
            match = new JsonObject();
            match.addProperty("matchId", call.server.state("game.nextMatch", () -> new AtomicLong(1)).getAndIncrement());
            match.addProperty("gameId", gameId);
            match.addProperty("start", now);
            match.add("uids", new JsonArray());
            matches.add(match);
        }
        match.getAsJsonArray("uids").add(uid);
        JsonObject result = new JsonObject();
        result.add("matchId", match.get("matchId"));
        result.addProperty("matchTime", MATCH_SECONDS - (now - match.get("start").getAsLong()) / 1000);
        return result;
    }

    private static Object page(ApiServer.Call call, List<JsonObject> list) {
        int size = call.intParam("pageSize", 20);
        return list.stream().skip((long) (Math.max(1, call.intParam("page", 1)) - 1) * size).limit(size)
                .collect(java.util.stream.Collectors.toList());
    }

    public static void register(ApiServer server) {
        server.route("g/quickMatching/list", call -> page(call, games(call.server)));
        server.route("g/quickMatching/v2/match", GameRoutes::match);
        server.route("g/recommendRoomGame/list", call -> page(call, RoomRoutes.state(call.server).rooms.values().stream()
                .filter(r -> r.has("gameId") && !r.get("gameId").getAsString().isEmpty() && r.get("valid").getAsBoolean())
                .collect(java.util.stream.Collectors.toList())));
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
