package apiserver;

import com.dratavan.xchat_android_core.im.custom.CustomAttachParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in paths of the games (GameModel): each user's fast-match settings (whether invites are
 * taken, and between which times), none until the user saves them; the game catalogue
 * ({@code g/gameInfo/list}; starts empty, {@link #addGame} fills it) and the game a game-mode room
 * plays, switched by its managers ({@code g/roomgame/mic}), the party games a room lists and opens ({@code g/game/party/list|info|cancel}); a room's truth-or-dare wheel options
 * ({@code g/game/party/*TurntableOption}), the operators' defaults ({@link #addDefaultOption}) until
 * the room saves its own; the lobby's fast match ({@code g/quickMatching/*}: the catalogue's games,
 * the matches waiting for players, the matcher's own room made a room of the game for the app to
 * open, and an invite (IM command 33/3311) to the users taking fast-match invites at that time,
 * who accept or refuse it with {@code g/quickMatching/receive}) and the open rooms playing a game;
 * a chat's game invite ({@code g/im/send/invite}) is the inviter's message to his partner.
 */
public final class GameRoutes {

    static final int CODE_NOT_GAME_ROOM = 1700;
    static final int CODE_NO_GAME = 1701;
    static final int CODE_NOT_MANAGER = 1702;
    static final int CODE_MATCH_OVER = 1703;
    /** How long a fast match waits for players, in seconds. */
    static final int MATCH_SECONDS = 30;

    private GameRoutes() {
    }

    static Map<Long, JsonObject> configs(ApiServer server) {
        return server.state("game.config", ConcurrentHashMap::new);
    }

    static List<JsonObject> games(ApiServer server) {
        return server.state("game.catalogue", CopyOnWriteArrayList::new);
    }

    static List<String> defaultOptions(ApiServer server) {
        return server.state("game.defaultOptions", CopyOnWriteArrayList::new);
    }

    /** room uid -> its wheel options */
    static Map<Long, List<String>> options(ApiServer server) {
        return server.state("game.options", ConcurrentHashMap::new);
    }

    /** Adds a game ({gameId, gameName, gameIcon, gameUrl, ...}) to the catalogue, as the operators would. */
    public static void addGame(JsonObject game) {
        games(ApiServer.get()).add(game);
    }

    /** Adds an option to the operators' default truth-or-dare wheel. */
    public static void addDefaultOption(String option) {
        defaultOptions(ApiServer.get()).add(option);
    }

    private static JsonObject game(ApiServer server, String gameId) {
        return games(server).stream().filter(g -> g.get("gameId").getAsString().equals(gameId))
                .findFirst().orElseThrow(() -> new ApiServer.Fail(CODE_NO_GAME, "no such game"));
    }

    /** Makes the room a room of the catalogue's game: its id, the game (roomGameInfo, roomGameVo) and its name; an unknown id, none. */
    static void play(ApiServer server, JsonObject room, String gameId) {
        JsonObject game = games(server).stream().filter(g -> g.get("gameId").getAsString().equals(gameId)).findFirst().orElse(new JsonObject());
        room.addProperty("gameId", gameId);
        room.add("roomGameInfo", game.size() == 0 ? null : game);
        room.addProperty("roomGameVo", game.size() == 0 ? null : game.toString());
        room.add("gameName", game.get("gameName"));
    }

    private static JsonArray optionList(List<String> names) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject option = new JsonObject();
            option.addProperty("id", i + 1);
            option.addProperty("optionName", names.get(i));
            list.add(option);
        }
        return list;
    }

    /** Joins the user to a waiting match of the game by another player, or starts one. */
    private static Object match(ApiServer.Call call) {
        long uid = call.longParam("uid", 0);
        String gameId = game(call.server, call.require("gameId")).get("gameId").getAsString();
        List<JsonObject> matches = matches(call.server);
        long now = System.currentTimeMillis();
        JsonObject match = matches.stream().filter(m -> m.get("gameId").getAsString().equals(gameId)
                && !m.getAsJsonArray("uids").contains(new JsonPrimitive(uid))).findFirst().orElse(null);
        if (match == null) {
            match = new JsonObject();
            match.addProperty("matchId", call.server.state("game.nextMatch", () -> new AtomicLong(1)).getAndIncrement());
            match.addProperty("gameId", gameId);
            match.addProperty("start", now);
            match.add("uids", new JsonArray());
            match.addProperty("roomUid", uid);
            matches.add(match);
            invite(call.server, uid, match);
        }
        match.getAsJsonArray("uids").add(uid);
        // the matcher's own room becomes a room of the game for the app to open (or enter, still open)
        RoomRoutes.State rooms = RoomRoutes.state(call.server);
        JsonObject room = rooms.rooms.computeIfAbsent(uid, k -> {
            JsonObject r = new JsonObject();
            r.addProperty("uid", k);
            r.addProperty("roomId", rooms.nextRoomId.incrementAndGet());
            r.addProperty("sdkType", 2);
            r.addProperty("valid", false);
            return r;
        });
        room.addProperty("type", 7);
        play(call.server, room, gameId);
        if (room.get("valid").getAsBoolean()) RoomRoutes.publish(room);
        JsonObject result = new JsonObject();
        result.add("matchId", match.get("matchId"));
        result.addProperty("matchTime", MATCH_SECONDS - (now - match.get("start").getAsLong()) / 1000);
        return result;
    }

    /** The matches still waiting for players. */
    private static List<JsonObject> matches(ApiServer server) {
        List<JsonObject> matches = server.state("game.matches", CopyOnWriteArrayList::new);
        long now = System.currentTimeMillis();
        matches.removeIf(m -> now - m.get("start").getAsLong() > MATCH_SECONDS * 1000L);
        return matches;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** Invites to a new match each other user taking invites now: matching on, within his times of day if he set them. */
    private static void invite(ApiServer server, long matcher, JsonObject match) {
        String now = java.time.LocalTime.now().format(java.time.format.DateTimeFormatter.ofPattern("HH:mm"));
        JsonObject game = game(server, match.get("gameId").getAsString());
        configs(server).forEach((uid, config) -> {
            String begin = text(config, "matchTimeBegin");
            String end = text(config, "matchTimeEnd");
            if (uid == matcher || config.get("matchStatus").getAsInt() != 1 || begin.length() >= 5 && end.length() >= 5
                    && (now.compareTo(begin.substring(begin.length() - 5)) < 0 || now.compareTo(end.substring(end.length() - 5)) > 0)) {
                return;
            }
            JsonObject data = new JsonObject();
            data.add("matchId", match.get("matchId"));
            data.addProperty("matchTime", MATCH_SECONDS);
            data.addProperty("roomId", matcher);
            data.addProperty("msg", text(CoreRoutes.state(server).users.getOrDefault(matcher, new JsonObject()), "nick")
                    + " invites you to play " + text(game, "gameName"));
            JsonObject command = new JsonObject();
            command.addProperty("first", 33);
            command.addProperty("second", 3311);
            command.add("data", data);
            com.netease.nimlib.NimServer.get().command(String.valueOf(uid), command.toString());
        });
    }

    private static Object page(ApiServer.Call call, List<JsonObject> list) {
        int size = call.intParam("pageSize", 20);
        return list.stream().skip((long) (Math.max(1, call.intParam("page", 1)) - 1) * size).limit(size)
                .collect(java.util.stream.Collectors.toList());
    }

    public static void register(ApiServer server) {
        server.route("g/quickMatching/list", call -> page(call, games(call.server)));
        server.route("g/quickMatching/v2/match", GameRoutes::match);
        // an invited user accepts (status 1: he joins the match) or refuses; either way the app learns the match's room
        server.route("g/quickMatching/receive", call -> {
            long id = call.longParam("matchId", 0);
            JsonObject match = matches(call.server).stream().filter(m -> m.get("matchId").getAsLong() == id).findFirst()
                    .orElseThrow(() -> new ApiServer.Fail(CODE_MATCH_OVER, "the match is over"));
            if (call.intParam("status", 0) == 1) match.getAsJsonArray("uids").add(call.longParam("uid", 0));
            JsonObject result = new JsonObject();
            result.add("roomUid", match.get("roomUid"));
            return result;
        });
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
        server.route("g/gameInfo/list", call -> {
            JsonArray list = new JsonArray();
            games(call.server).forEach(list::add);
            return list;
        });
        // the party games a room may open: the catalogue's
        server.route("g/game/party/list", call -> {
            JsonArray list = new JsonArray();
            games(call.server).forEach(list::add);
            return list;
        });
        server.route("g/game/party/info", call -> game(call.server, call.require("gameId")));
        // the room's game ends: its config names it no more
        server.route("g/game/party/cancel", call -> {
            RoomRoutes.roomOf(RoomRoutes.state(call.server), call.require("roomUid")).remove("roomGameInfo");
            return "";
        });
        server.route("g/im/send/invite", call -> {
            // the game's invite card reaches the partner as the inviter's chat message (IM 35/351)
            long from = call.longParam("sendUid", 0);
            JsonObject info = new JsonObject();
            info.addProperty("startUid", from);
            info.addProperty("nick", text(CoreRoutes.state(call.server).users.getOrDefault(from, new JsonObject()), "nick"));
            info.addProperty("status", 1);
            info.addProperty("startTime", System.currentTimeMillis());
            info.add("gameInfo", game(call.server, call.require("gameId")));
            com.netease.nimlib.NimServer.get().push(String.valueOf(from), call.require("receiveUid"), new CustomAttachParser()
                    .parse(CustomAttachParser.packData(35, 351, com.alibaba.fastjson.JSON.parseObject(info.toString()))));
            return "";
        });
        server.route("g/roomgame/mic", call -> {
            JsonObject room = RoomRoutes.roomOf(RoomRoutes.state(call.server), call.require("roomId"));
            if (room.get("type").getAsInt() != 7) throw new ApiServer.Fail(CODE_NOT_GAME_ROOM, "not a game room");
            long owner = room.get("uid").getAsLong();
            long uid = call.longParam("uid", 0);
            if (uid != owner && !RoomRoutes.state(call.server).managers.getOrDefault(owner, List.of()).contains(uid)) {
                throw new ApiServer.Fail(CODE_NOT_MANAGER, "only the room's managers switch its game");
            }
            game(call.server, call.require("gameId"));
            play(call.server, room, call.require("gameId"));
            return RoomRoutes.publish(room);
        });
        server.route("g/game/party/getTurntableOption", call -> {
            long roomUid = call.longParam("roomUid", 0);
            if (call.intParam("reset", 0) == 1) options(call.server).remove(roomUid);
            return optionList(options(call.server).getOrDefault(roomUid, defaultOptions(call.server)));
        });
        server.route("g/game/party/updateTurntableOption", call -> {
            List<String> names = new CopyOnWriteArrayList<>();
            for (JsonElement name : JsonParser.parseString(call.require("optionName")).getAsJsonArray()) {
                names.add(name.getAsString());
            }
            options(call.server).put(call.longParam("roomUid", 0), names);
            return "";
        });
    }
}
