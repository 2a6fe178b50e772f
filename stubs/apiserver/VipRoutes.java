package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in paths of VIP: the catalog the operators set up (per channel type) and each user's VIP
 * term. Nothing is ever paid here, so no term is granted by these paths.
 */
public final class VipRoutes {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** The VIP state of the stand-in server. */
    static final class State {
        final Map<Integer, List<JsonObject>> catalogs = new ConcurrentHashMap<>();
        final List<JsonObject> permissions = new CopyOnWriteArrayList<>();
        final Map<Long, Long> vipUntil = new ConcurrentHashMap<>();
    }

    private VipRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("vip", State::new);
    }

    public static void register(ApiServer server) {
        server.route("chargeprod/vip/list", call -> {
            State s = state(call.server);
            long uid = call.longParam("uid", 0);
            long until = s.vipUntil.getOrDefault(uid, 0L);
            long now = System.currentTimeMillis();
            JsonObject info = new JsonObject();
            info.addProperty("vip", until > now);
            info.addProperty("vipOver", until > 0 && until <= now);
            info.addProperty("days", until > now ? (int) ((until - now + DAY - 1) / DAY) : 0);
            JsonArray catalogs = new JsonArray();
            s.catalogs.getOrDefault(call.intParam("channelType", 4), List.of()).forEach(catalogs::add);
            info.add("catalogs", catalogs);
            JsonArray permissions = new JsonArray();
            s.permissions.forEach(permissions::add);
            info.add("permissions", permissions);
            return info;
        });
        // nothing was paid, so there is no VIP term to gain: an empty answer, as for any user without one
        server.route("vip/charge/gain", call -> "");
    }

    /** Adds a VIP product to a channel type's catalog (set up by the operators, not by the app). */
    public static JsonObject addCatalog(int channelType, long price, int vipDays) {
        JsonObject c = new JsonObject();
        c.addProperty("chargeProdId", "vip" + price + "x" + vipDays);
        c.addProperty("price", price);
        c.addProperty("originalPrice", price);
        c.addProperty("vipDays", vipDays);
        state(ApiServer.get()).catalogs.computeIfAbsent(channelType, k -> new CopyOnWriteArrayList<>()).add(c);
        return c;
    }
}
