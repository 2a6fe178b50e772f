package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in paths of the medals (MedalModel): a catalogue of medals with three levels each, and
 * per user the progress on each, the level lit and the one medal worn. The catalogue starts
 * empty ({@link #addMedal}); progress comes from what the server counts ({@link #progress}).
 */
public final class MedalRoutes {

    static final int CODE_NO_MEDAL = 404;
    static final int CODE_NOT_READY = 400;
    static final int MAX_LEVEL = 3;

    /** One user's standing on one medal. */
    static final class Progress {
        int value;
        int level;
        boolean worn;
    }

    static final class State {
        final Map<Long, JsonObject> catalogue = new ConcurrentHashMap<>();
        final Map<Long, Map<Long, Progress>> progress = new ConcurrentHashMap<>();
    }

    private MedalRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("medal", State::new);
    }

    /** Adds a medal: honorId, honorName, honorIcon, category (HONOR or ACHIEVEMENT), firstLevel, secondLevel, thirdLevel. */
    public static void addMedal(JsonObject medal) {
        state(ApiServer.get()).catalogue.put(medal.get("honorId").getAsLong(), medal);
    }

    /** Sets what the server has counted for a user towards a medal. */
    public static void progress(long uid, long honorId, int value) {
        of(state(ApiServer.get()), uid, honorId).value = value;
    }

    private static Progress of(State s, long uid, long honorId) {
        return s.progress.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).computeIfAbsent(honorId, k -> new Progress());
    }

    /** The value the next level needs (the last level's once all are lit). */
    private static int target(JsonObject medal, int level) {
        String[] names = {"firstLevel", "secondLevel", "thirdLevel"};
        return medal.get(names[Math.min(level, MAX_LEVEL - 1)]).getAsInt();
    }

    private static JsonObject medal(State s, long uid, long honorId) {
        JsonObject template = s.catalogue.get(honorId);
        if (template == null) throw new ApiServer.Fail(CODE_NO_MEDAL, "no such medal");
        Progress p = of(s, uid, honorId);
        JsonObject medal = template.deepCopy();
        medal.addProperty("uid", uid);
        medal.addProperty("currentLevel", p.level);
        medal.addProperty("currentValue", p.value);
        medal.addProperty("hasActivate", p.level > 0);
        medal.addProperty("hasUp", p.level < MAX_LEVEL && p.value >= target(template, p.level));
        medal.addProperty("hasWear", p.worn);
        medal.addProperty("used", p.worn);
        return medal;
    }

    static JsonArray lit(State s, long uid) {
        JsonArray list = new JsonArray();
        for (long honorId : s.catalogue.keySet()) {
            if (of(s, uid, honorId).level > 0) list.add(medal(s, uid, honorId));
        }
        return list;
    }

    public static void register(ApiServer server) {
        server.route("medal/wall", call -> {
            JsonArray records = lit(state(call.server), call.longParam("uid", 0));
            JsonObject wall = new JsonObject();
            wall.add("records", records);
            wall.addProperty("honorCount", records.size());
            return wall;
        });
        server.route("medal/wear/list", call -> lit(state(call.server), call.longParam("uid", 0)));
        server.route("medal/list", call -> {
            State s = state(call.server);
            long uid = call.longParam("uid", 0);
            String category = call.require("category");
            JsonArray medals = new JsonArray();
            int lit = 0;
            int stars = 0;
            for (Map.Entry<Long, JsonObject> e : s.catalogue.entrySet()) {
                if (!category.equals(e.getValue().get("category").getAsString())) continue;
                int level = of(s, uid, e.getKey()).level;
                if (level > 0) lit++;
                stars += level;
                medals.add(medal(s, uid, e.getKey()));
            }
            JsonObject result = new JsonObject();
            result.addProperty("honorNum", lit);
            result.addProperty("starNum", stars);
            result.add("honorVos", medals);
            return result;
        });
        server.route("medal/detail", call -> medal(state(call.server), call.longParam("uid", 0), call.longParam("honorId", 0)));
        server.route("medal/lightUp", call -> {
            State s = state(call.server);
            long uid = call.longParam("uid", 0);
            long honorId = call.longParam("honorId", 0);
            if (!medal(s, uid, honorId).get("hasUp").getAsBoolean()) {
                throw new ApiServer.Fail(CODE_NOT_READY, "the medal has not reached its next level");
            }
            of(s, uid, honorId).level++;
            return "lit up";
        });
        server.route("medal/use", call -> {
            State s = state(call.server);
            long uid = call.longParam("uid", 0);
            long honorId = call.longParam("honorId", 0);
            Progress p = of(s, uid, honorId);
            if (medal(s, uid, honorId).get("currentLevel").getAsInt() == 0) {
                throw new ApiServer.Fail(CODE_NOT_READY, "the medal is not lit");
            }
            boolean wear = Boolean.parseBoolean(call.require("operate"));
            if (wear) {
                for (Progress other : s.progress.get(uid).values()) other.worn = false;
            }
            p.worn = wear;
            return null;
        });
    }
}
