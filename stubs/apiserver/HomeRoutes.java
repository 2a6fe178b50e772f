package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in paths of the home part's rewards: the returning-user prizes. The operators set the
 * prize of each day back and which users count as returning; a returning user receives one prize
 * a day, in order, until all are received.
 */
public final class HomeRoutes {

    /** The returning-user state of the stand-in server. */
    static final class State {
        final List<JsonObject> regressionPrizes = new CopyOnWriteArrayList<>();
        final List<JsonObject> regressionBanners = new CopyOnWriteArrayList<>();
        final Map<Long, Integer> received = new ConcurrentHashMap<>();
        final Map<Long, LocalDate> receivedOn = new ConcurrentHashMap<>();
    }

    private HomeRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("home", State::new);
    }

    public static void register(ApiServer server) {
        server.route("regression/user/init", call -> {
            State s = state(call.server);
            long uid = call.longParam("uid", 0);
            JsonObject info = new JsonObject();
            Integer got = s.received.get(uid);
            info.addProperty("isRegressionPrize", got != null && got < s.regressionPrizes.size() && !receivedToday(s, uid));
            return info;
        });
        server.route("regression/user/getBanner", call -> {
            return state(call.server).regressionBanners;
        });
        server.route("regression/user/showUserPrize", call -> {
            State s = state(call.server);
            long uid = call.longParam("uid", 0);
            JsonObject user = CoreRoutes.state(call.server).users.get(uid);
            int got = returning(s, uid);
            JsonObject info = new JsonObject();
            info.addProperty("uid", uid);
            info.addProperty("userNick", user != null && user.has("nick") ? user.get("nick").getAsString() : "");
            info.addProperty("userAvatar", user != null && user.has("avatar") ? user.get("avatar").getAsString() : "");
            info.addProperty("recvStatus", receivedToday(s, uid) ? 1 : 0);
            JsonArray prizes = new JsonArray();
            for (int day = 0; day < s.regressionPrizes.size(); day++) {
                JsonObject prize = new JsonObject();
                prize.addProperty("status", day < got ? 1 : 0);
                prize.add("regressPrizeBagVo", s.regressionPrizes.get(day));
                prizes.add(prize);
            }
            info.add("allPrizes", prizes);
            return info;
        });
        server.route("regression/user/recvPrize", call -> {
            State s = state(call.server);
            long uid = call.longParam("uid", 0);
            int got = returning(s, uid);
            if (receivedToday(s, uid)) {
                throw new ApiServer.Fail(400, "today's prize is received");
            }
            if (got >= s.regressionPrizes.size()) {
                throw new ApiServer.Fail(400, "all prizes are received");
            }
            s.received.put(uid, got + 1);
            s.receivedOn.put(uid, LocalDate.now());
            return List.of(s.regressionPrizes.get(got));
        });
    }

    private static int returning(State s, long uid) {
        Integer got = s.received.get(uid);
        if (got == null) {
            throw new ApiServer.Fail(403, "not a returning user");
        }
        return got;
    }

    private static boolean receivedToday(State s, long uid) {
        return LocalDate.now().equals(s.receivedOn.get(uid));
    }

    /** The prize of the next day back (set up by the operators, not by the app). */
    public static JsonObject addRegressionPrize(String name, String picture) {
        JsonObject box = new JsonObject();
        box.addProperty("prizeName", name);
        box.addProperty("prizeImg", picture);
        state(ApiServer.get()).regressionPrizes.add(box);
        return box;
    }

    /** Marks a user as returning after a long absence (the operators' rule, not the app's). */
    public static void addReturningUser(long uid) {
        state(ApiServer.get()).received.putIfAbsent(uid, 0);
    }
}
