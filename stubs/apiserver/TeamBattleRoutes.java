package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in paths of a room's team battle ({@code team/fight/*}): the punishments to pick from
 * (the catalogue starts empty; {@link #addPunishment} fills it), starting a battle of some
 * minutes with a picked or typed punishment (the room told of it), extending and ending it, and the battle a room is
 * running, kept in memory per room id.
 */
public final class TeamBattleRoutes {

    static final int CODE_NO_BATTLE = 1801;

    static final class State {
        final AtomicLong nextId = new AtomicLong(1);
        final JsonArray punishments = new JsonArray();
        /** room id -> its battle (TeamBattleDataInfo's fields); status 1 running, 4 over */
        final Map<Long, JsonObject> battles = new ConcurrentHashMap<>();
    }

    private TeamBattleRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("teamBattle", State::new);
    }

    /** Adds a punishment ({id, content}) to the list the battle offers. */
    public static void addPunishment(long id, String content) {
        JsonObject punishment = new JsonObject();
        punishment.addProperty("id", id);
        punishment.addProperty("content", content);
        state(ApiServer.get()).punishments.add(punishment);
    }

    private static JsonObject battle(ApiServer.Call call) {
        JsonObject battle = state(call.server).battles.get(call.longParam("roomId", 0));
        if (battle == null || battle.get("recordId").getAsLong() != call.longParam("recordId", 0)) {
            throw new ApiServer.Fail(CODE_NO_BATTLE, "no such team battle");
        }
        return battle;
    }

    public static void register(ApiServer server) {
        server.route("team/fight/punishment", call -> state(call.server).punishments);
        server.route("team/fight/begin", call -> {
            State s = state(call.server);
            long roomId = call.longParam("roomId", 0);
            int minutes = call.intParam("fightTime", 0);
            if (minutes <= 0) throw new ApiServer.Fail(400, "the battle needs a duration");
            String content = call.param("punishmentContent");
            long punishmentId = call.longParam("punishmentId", 0);
            if (punishmentId > 0) {
                content = null;
                for (int i = 0; i < s.punishments.size(); i++) {
                    JsonObject p = s.punishments.get(i).getAsJsonObject();
                    if (p.get("id").getAsLong() == punishmentId) content = p.get("content").getAsString();
                }
                if (content == null) throw new ApiServer.Fail(400, "no such punishment");
            }
            long now = System.currentTimeMillis();
            JsonObject battle = new JsonObject();
            battle.addProperty("recordId", s.nextId.getAndIncrement());
            battle.addProperty("roomId", roomId);
            battle.addProperty("status", 1);
            battle.addProperty("expireTime", now + minutes * 60_000L);
            battle.addProperty("timestamp", now);
            battle.addProperty("punishmentType", punishmentId > 0 ? 1 : 2);
            battle.addProperty("punishmentContent", content == null ? "" : content);
            s.battles.put(roomId, battle);
            // the room is told (chat-room message 83/831, which it hands the team battle model)
            JsonObject message = new JsonObject();
            message.addProperty("first", 83);
            message.addProperty("second", 831);
            message.add("data", battle);
            com.evveza.im.business.LocalServer.get().serverMessage(roomId, call.longParam("uid", 0), message.toString());
            return "";
        });
        server.route("team/fight/delay", call -> {
            JsonObject battle = battle(call);
            battle.addProperty("expireTime", battle.get("expireTime").getAsLong() + call.intParam("delayTime", 0) * 60_000L);
            return "";
        });
        server.route("team/fight/end", call -> {
            battle(call).addProperty("status", 4);
            return "";
        });
        server.route("team/fight/inroom", call -> {
            JsonObject battle = state(call.server).battles.get(call.longParam("roomId", 0));
            if (battle != null && battle.get("status").getAsInt() == 1
                    && battle.get("expireTime").getAsLong() <= System.currentTimeMillis()) {
                battle.addProperty("status", 4);
            }
            return battle;
        });
    }
}
