package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Decoration-store paths of the stand-in API server for dresses (chat bubbles, entrance effects,
 * mic halos, chat backgrounds, homepage floats): the store list per type, buying with coins from
 * the wallets CoreRoutes keeps (a bill for the buyer), and putting an owned dress on or off (one in use per type).
 */
public final class DecorationRoutes {

    static final class State {
        /** The store: product id -> dress. */
        final Map<Integer, JsonObject> store = new ConcurrentHashMap<>();
        /** What each user owns: uid -> owned dresses (copies of store items with expireTime, used). */
        final Map<Long, List<JsonObject>> owned = new ConcurrentHashMap<>();
    }

    /** Puts a dress of a store type (6: chat background) in the store, priced in coins (it starts empty). */
    public static void addDress(int id, int prodType, String name, int price, int validDays, String picUrl) {
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("prodType", prodType);
        d.addProperty("prodName", name);
        d.addProperty("price", price);
        d.addProperty("validDays", validDays);
        d.addProperty("picUrl", picUrl);
        state(ApiServer.get()).store.put(id, d);
    }

    private DecorationRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("decoration", State::new);
    }

    public static void register(ApiServer server) {
        server.route("dress/list", call -> {
            int type = call.intParam("prodType", 0);
            JsonArray normals = new JsonArray();
            state(call.server).store.values().stream()
                    .filter(d -> d.get("prodType").getAsInt() == type)
                    .forEach(normals::add);
            JsonObject data = new JsonObject();
            data.add("normals", normals);
            data.add("nobles", new JsonArray());
            data.add("activity", new JsonArray());
            return data;
        });
        server.route("dress/buy", call -> {
            long uid = call.longParam("uid", 0);
            long target = call.longParam("targetUid", uid);
            JsonObject item = state(call.server).store.get(call.intParam("prodId", 0));
            if (item == null) {
                throw new ApiServer.Fail(404, "no such dress");
            }
            JsonObject wallet = WalletRoutes.wallet(call.server, uid);
            synchronized (wallet) {
                double gold = wallet.get("goldNum").getAsDouble();
                int price = item.get("price").getAsInt();
                if (gold < price) {
                    throw new ApiServer.Fail(WalletRoutes.CODE_BALANCE_NOT_ENOUGH, "balance not enough");
                }
                wallet.addProperty("goldNum", gold - price);
            }
            WalletRoutes.bill(call.server, uid, 1, item.get("prodName").getAsString(), item.get("picUrl").getAsString(),
                    item.get("price").getAsInt(), target);
            List<JsonObject> mine = state(call.server).owned.computeIfAbsent(target, k -> new ArrayList<>());
            synchronized (mine) {
                JsonObject have = find(mine, item.get("id").getAsInt());
                long days = item.get("validDays").getAsLong() * 24L * 3600_000L;
                if (have == null) {
                    have = item.deepCopy();
                    have.addProperty("used", 0);
                    have.addProperty("expireTime", System.currentTimeMillis() + days);
                    mine.add(have);
                } else {
                    have.addProperty("expireTime", Math.max(have.get("expireTime").getAsLong(), System.currentTimeMillis()) + days);
                }
            }
            return "success";
        });
        server.route("dress/use", call -> {
            long uid = call.longParam("uid", 0);
            int prodId = call.intParam("prodId", 0);
            boolean use = call.intParam("operate", 0) == 1;
            List<JsonObject> mine = state(call.server).owned.getOrDefault(uid, new ArrayList<>());
            synchronized (mine) {
                JsonObject dress = find(mine, prodId);
                if (dress == null) {
                    throw new ApiServer.Fail(404, "dress not owned");
                }
                int type = dress.get("prodType").getAsInt();
                for (JsonObject d : mine) {
                    if (d.get("prodType").getAsInt() == type) {
                        d.addProperty("used", 0);
                    }
                }
                dress.addProperty("used", use ? 1 : 0);
            }
            return "success";
        });
        server.route("dress/user/more", call -> mine(call.server, call.longParam("uid", 0), call.intParam("type", 0)));
        server.route("dress/userV2", call -> {
            // my decorations a section per kind: the app's dress types 3 to 7 and the store types they hold
            String[] names = {"Entrance effects", "Mic halos", "Chat bubbles", "Chat backgrounds", "Homepage floats"};
            int[] prodTypes = {2, 1, 3, 5, 6};
            JsonArray list = new JsonArray();
            for (int i = 0; i < prodTypes.length; i++) {
                JsonObject kind = new JsonObject();
                kind.addProperty("dressType", i + 3);
                kind.addProperty("dressName", names[i]);
                kind.add("userDressVo", mine(call.server, call.longParam("uid", 0), prodTypes[i]));
                list.add(kind);
            }
            return list;
        });
    }

    /** A user's dresses of a store type, each valid (status 1) until it expires (status 2). */
    private static JsonArray mine(ApiServer server, long uid, int prodType) {
        JsonArray list = new JsonArray();
        List<JsonObject> mine = state(server).owned.getOrDefault(uid, new ArrayList<>());
        synchronized (mine) {
            mine.stream().filter(d -> d.get("prodType").getAsInt() == prodType).forEach(d -> {
                d.addProperty("status", d.get("expireTime").getAsLong() > System.currentTimeMillis() ? 1 : 2);
                list.add(d);
            });
        }
        return list;
    }

    private static JsonObject find(List<JsonObject> dresses, int id) {
        for (JsonObject d : dresses) {
            if (d.get("id").getAsInt() == id) {
                return d;
            }
        }
        return null;
    }
}
