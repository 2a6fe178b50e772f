package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Medal paths of the stand-in API server. The medal catalogue starts empty ({@link #addMedal}
 * fills it); each user's progress on a medal grows through {@link #addProgress}. A level is lit
 * up (medal/honor/light) once the progress reaches it; a lit medal can be worn, one at a time.
 */
final class MedalRoutes {

    static final class Progress {
        int value;
        int level;
        boolean used;
    }

    static final class State {
        /** honorId -> medal (name, icon, category, the three level targets). */
        final Map<Long, JsonObject> medals = new ConcurrentHashMap<>();
        /** uid -> honorId -> that user's progress. */
        final Map<Long, Map<Long, Progress>> progress = new ConcurrentHashMap<>();
    }

    private MedalRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("medal", State::new);
    }

    /** Puts a medal in the catalogue; category is "HONOR" or "ACHIEVEMENT". */
    public static void addMedal(long honorId, String name, String icon, String category, int first, int second, int third) {
        JsonObject m = new JsonObject();
        m.addProperty("honorId", honorId);
        m.addProperty("honorName", name);
        m.addProperty("honorIcon", icon);
        m.addProperty("category", category);
        m.addProperty("firstLevel", first);
        m.addProperty("secondLevel", second);
        m.addProperty("thirdLevel", third);
        state(ApiServer.get()).medals.put(honorId, m);
    }

    /** Adds to a user's progress on a medal. */
    public static void addProgress(long uid, long honorId, int value) {
        Progress p = progress(ApiServer.get(), uid, honorId);
        synchronized (p) {
            p.value += value;
        }
    }

    private static Progress progress(ApiServer server, long uid, long honorId) {
        return state(server).progress.computeIfAbsent(uid, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(honorId, k -> new Progress());
    }

    private static int target(JsonObject medal, int level) {
        return medal.get(level == 0 ? "firstLevel" : level == 1 ? "secondLevel" : "thirdLevel").getAsInt();
    }

    /** The medal as the user sees it: the catalogue entry with the user's level and progress. */
    private static JsonObject view(ApiServer server, long uid, JsonObject medal) {
        Progress p = progress(server, uid, medal.get("honorId").getAsLong());
        JsonObject m = medal.deepCopy();
        m.addProperty("uid", uid);
        m.addProperty("currentLevel", p.level);
        m.addProperty("currentValue", p.value);
        m.addProperty("hasActivate", p.level > 0);
        m.addProperty("hasWear", p.level > 0);
        m.addProperty("hasUp", p.level < 3 && p.value >= target(medal, p.level));
        m.addProperty("used", p.used);
        return m;
    }

    private static JsonObject medal(ApiServer.Call call) {
        JsonObject medal = state(call.server).medals.get(call.longParam("honorId", 0));
        if (medal == null) {
            throw new ApiServer.Fail(404, "no such medal");
        }
        return medal;
    }

    private static JsonObject list(ApiServer.Call call, String category) {
        long uid = call.longParam("targetUid", 0);
        JsonArray medals = new JsonArray();
        int lit = 0;
        int stars = 0;
        for (JsonObject medal : state(call.server).medals.values()) {
            if (category.equals(medal.get("category").getAsString())) {
                JsonObject m = view(call.server, uid, medal);
                medals.add(m);
                int level = m.get("currentLevel").getAsInt();
                lit += level > 0 ? 1 : 0;
                stars += level;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("honorNum", lit);
        data.addProperty("starNum", stars);
        data.add("honorVos", medals);
        return data;
    }

    private static JsonArray lit(ApiServer server, long uid) {
        JsonArray medals = new JsonArray();
        for (JsonObject medal : state(server).medals.values()) {
            JsonObject m = view(server, uid, medal);
            if (m.get("hasActivate").getAsBoolean()) {
                medals.add(m);
            }
        }
        return medals;
    }

    public static void register(ApiServer server) {
        server.route("medal/achievement/list", call -> list(call, "ACHIEVEMENT"));
        server.route("medal/honor/list", call -> list(call, "HONOR"));
        server.route("medal/wear/list", call -> lit(call.server, call.longParam("uid", 0)));
        server.route("medal/wall", call -> {
            JsonArray medals = lit(call.server, call.longParam("targetUid", 0));
            JsonObject data = new JsonObject();
            data.add("records", medals);
            data.addProperty("honorCount", medals.size());
            return data;
        });
        server.route("medal/honor/detail", call -> view(call.server, call.longParam("uid", 0), medal(call)));
        server.route("medal/honor/light", call -> {
            long uid = call.longParam("uid", 0);
            JsonObject medal = medal(call);
            Progress p = progress(call.server, uid, medal.get("honorId").getAsLong());
            synchronized (p) {
                if (p.level >= 3 || p.value < target(medal, p.level)) {
                    throw new ApiServer.Fail(400, "level not reached");
                }
                p.level++;
            }
            return "level " + p.level;
        });
        server.route("medal/honor/use", call -> {
            long uid = call.longParam("uid", 0);
            long honorId = medal(call).get("honorId").getAsLong();
            boolean wear = Boolean.parseBoolean(call.require("operate"));
            Map<Long, Progress> mine = state(call.server).progress.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
            Progress p = progress(call.server, uid, honorId);
            if (p.level == 0) {
                throw new ApiServer.Fail(400, "medal not lit");
            }
            synchronized (mine) {
                if (wear) {
                    mine.values().forEach(other -> other.used = false);
                }
                p.used = wear;
            }
            return null;
        });
    }
}
