package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Decoration-store paths of the stand-in API server for dresses (chat bubbles, entrance effects,
 * mic halos, chat backgrounds, homepage floats), headwear, cars and pretty numbers: the store lists,
 * buying for oneself or giving to another user with coins from the wallets CoreRoutes keeps (a bill
 * for the buyer; refused when short), renewing what one owns, and putting an owned one on or off
 * (one in use per type), the goods sold for radishes and the store tabs' red dots of new goods. The
 * stores start empty: addDress, addHeadwear, addCar, addPrettyNo, sellForRadish and markNew fill them.
 */
public final class DecorationRoutes {

    static final class State {
        /** The store: product id -> dress. */
        final Map<Integer, JsonObject> store = new ConcurrentHashMap<>();
        /** What each user owns: uid -> owned dresses (copies of store items with expireTime, used). */
        final Map<Long, List<JsonObject>> owned = new ConcurrentHashMap<>();
        /** The headwear and car stores: kind -> id -> item. */
        final Map<String, Map<Integer, JsonObject>> goods = new ConcurrentHashMap<>();
        /** What each user owns of a kind: "kind:uid" -> owned copies with expireTime. */
        final Map<String, List<JsonObject>> kept = new ConcurrentHashMap<>();
        /** Pretty numbers on sale: id -> number; each user's own, each with its userPrettyId. */
        final Map<Integer, JsonObject> prettyNos = new ConcurrentHashMap<>();
        final Map<Long, List<JsonObject>> myPrettyNos = new ConcurrentHashMap<>();
        final AtomicInteger nextUserPrettyId = new AtomicInteger();
        /** The store tabs (1-based) with new goods, and the ones each user has opened since. */
        final Set<String> newTabs = ConcurrentHashMap.newKeySet();
        final Map<Long, Set<String>> seenTabs = new ConcurrentHashMap<>();
    }

    private static final long DAY = 24L * 3600_000L;

    /** Puts a headwear in the store, priced in coins, renewed at renewPrice. */
    public static void addHeadwear(int id, String name, int price, int renewPrice, int days, String pic) {
        good("headwear", "headwearId", id, name, price, renewPrice, days, pic);
    }

    /** Puts a car in the store; effect is its entrance animation. */
    public static void addCar(int id, String name, int price, int renewPrice, int days, String pic, String effect) {
        good("car", "id", id, name, price, renewPrice, days, pic).addProperty("effect", effect);
    }

    /** Puts a pretty number on sale for so many coins a stretch of days. */
    public static void addPrettyNo(int id, int number, int price, int days) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("prettyNo", number);
        p.addProperty("priceForNoble", price);
        p.addProperty("daysForNoble", days);
        p.addProperty("status", 1);
        state(ApiServer.get()).prettyNos.put(id, p);
    }

    private static JsonObject good(String kind, String idField, int id, String name, int price, int renewPrice, int days, String pic) {
        JsonObject g = new JsonObject();
        g.addProperty(idField, id);
        g.addProperty("name", name);
        g.addProperty("price", price);
        g.addProperty("renewPrice", renewPrice);
        g.addProperty("days", days);
        g.addProperty("pic", pic);
        g.addProperty("goldSale", true);
        state(ApiServer.get()).goods.computeIfAbsent(kind, k -> new ConcurrentHashMap<>()).put(id, g);
        return g;
    }

    /** Offers a store headwear or car ("headwear", "car") for radishes too, at radishPrice. */
    public static void sellForRadish(String kind, int id, int radishPrice) {
        JsonObject g = state(ApiServer.get()).goods.get(kind).get(id);
        g.addProperty("radishSale", true);
        g.addProperty("radishPrice", radishPrice);
        g.addProperty("radishRenewPrice", radishPrice);
    }

    /** Marks a store tab (1-based) as holding new goods: its red dot shows to each user until he opens it. */
    public static void markNew(int tab) {
        state(ApiServer.get()).newTabs.add(String.valueOf(tab));
        state(ApiServer.get()).seenTabs.values().forEach(seen -> seen.remove(String.valueOf(tab)));
    }

    /** Puts a dress of a store type (5: chat background) in the store, priced in coins (it starts empty). */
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
            pay(call.server, uid, item.get("price").getAsInt(), item.get("prodName").getAsString(), item.get("picUrl").getAsString(), target);
            List<JsonObject> mine = state(call.server).owned.computeIfAbsent(target, k -> new ArrayList<>());
            JsonObject have = keep(mine, item, "id", item.get("validDays").getAsLong());
            if (!have.has("used")) {
                have.addProperty("used", 0);
            }
            return "success";
        });
        ApiServer.Route useDress = call -> {
            long uid = call.longParam("uid", 0);
            int prodId = call.intParam("prodId", 0);
            boolean use = call.intParam("operate", 0) == 1 || "true".equals(call.param("use"));
            List<JsonObject> mine = state(call.server).owned.getOrDefault(uid, new ArrayList<>());
            synchronized (mine) {
                JsonObject dress = find(mine, "id", prodId);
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
        };
        server.route("dress/use", useDress);
        // a chat background (store type 5) set from a chat's settings is put on as the one in use
        server.route("dress/use/chatbackground", useDress);
        server.route("dress/background/more", call -> mine(call.server, call.longParam("uid", 0), 5));
        server.route("headwear/v2/listV2", call -> store(call, "headwear", "headwearVos", "nobleHeadwears", "activeheadwears"));
        server.route("car/goods/v2/listV2", call -> store(call, "car", "normalCars", "nobleCars", "activeCars"));
        server.route("headwear/v2/list", call -> store(call, "headwear", "list").get("list"));
        server.route("car/goods/v2/list", call -> store(call, "car", "list").get("list"));
        server.route("headwear/v2/buy", call -> buy(call, "headwear", "headwearId", call.longParam("uid", 0)));
        server.route("headwear/v2/headwear/donate", call -> buy(call, "headwear", "headwearId", call.longParam("targetUid", 0)));
        server.route("car/pay/v2/buy", call -> buy(call, "car", "carId", call.longParam("uid", 0)));
        server.route("car/pay/v2/giveCar", call -> buy(call, "car", "carId", call.longParam("targetUid", 0)));
        server.route("headwear/v2/user/list", call -> kept(call.server, "headwear", call.longParam("uid", 0)));
        server.route("car/carport/v2/list", call -> kept(call.server, "car", call.longParam("uid", 0)));
        // the one worn (0: none) shows on the user's info
        server.route("v1/user/headwear/use", call -> use(call, "headwear", "headwearId", "userHeadwear"));
        server.route("car/carport/use", call -> use(call, "car", "carId", "carInfo"));
        server.route("radish/list", call -> {
            JsonObject data = new JsonObject();
            data.add("headwear", radishGoods(call.server, "headwear"));
            data.add("carGoods", radishGoods(call.server, "car"));
            return data;
        });
        server.route("dress/red/dot", call -> {
            Set<String> seen = state(call.server).seenTabs.getOrDefault(call.longParam("uid", 0), Set.of());
            return state(call.server).newTabs.stream().filter(t -> !seen.contains(t)).sorted().toArray();
        });
        server.route("dress/red/click", call -> {
            state(call.server).seenTabs.computeIfAbsent(call.longParam("uid", 0), k -> ConcurrentHashMap.newKeySet())
                    .add(call.require("prodType"));
            return "";
        });
        server.route("new/noble/prettyno/list", call -> {
            JsonArray list = new JsonArray();
            state(call.server).prettyNos.values().forEach(list::add);
            return list;
        });
        server.route("new/noble/buy/prettyno", call -> {
            long uid = call.longParam("uid", 0);
            JsonObject p = state(call.server).prettyNos.get(call.intParam("prettyId", 0));
            if (p == null) {
                throw new ApiServer.Fail(404, "no such number");
            }
            pay(call.server, uid, p.get("priceForNoble").getAsInt(), String.valueOf(p.get("prettyNo")), "", uid);
            JsonObject mine = p.deepCopy();
            mine.addProperty("userPrettyId", state(call.server).nextUserPrettyId.incrementAndGet());
            mine.addProperty("renew", true);
            mine.addProperty("used", false);
            mine.addProperty("expireTime", System.currentTimeMillis() + p.get("daysForNoble").getAsLong() * DAY);
            myPrettyNos(call.server, uid).add(mine);
            return "success";
        });
        server.route("prettyNo/list", call -> prettyList(call.server, call.longParam("uid", 0)));
        server.route("prettyNo/renew", call -> {
            long uid = call.longParam("uid", 0);
            JsonObject p = find(myPrettyNos(call.server, uid), "userPrettyId", call.intParam("userPrettyId", 0));
            if (p == null) {
                throw new ApiServer.Fail(404, "number not owned");
            }
            pay(call.server, uid, p.get("priceForNoble").getAsInt(), String.valueOf(p.get("prettyNo")), "", uid);
            p.addProperty("expireTime", Math.max(p.get("expireTime").getAsLong(), System.currentTimeMillis())
                    + p.get("daysForNoble").getAsLong() * DAY);
            return "success";
        });
        // the number in use becomes the user's number
        server.route("prettyNo/use", call -> {
            long uid = call.longParam("uid", 0);
            List<JsonObject> mine = myPrettyNos(call.server, uid);
            JsonObject p = find(mine, "userPrettyId", call.intParam("userPrettyId", 0));
            if (p == null || p.get("expireTime").getAsLong() < System.currentTimeMillis()) {
                throw new ApiServer.Fail(404, "number not owned");
            }
            mine.forEach(o -> o.addProperty("used", o == p));
            JsonObject user = CoreRoutes.state(call.server).users.get(uid);
            user.add("erbanNo", p.get("prettyNo"));
            user.addProperty("hasPrettyErbanNo", true);
            return "success";
        });
        server.route("dress/user/more", call -> mine(call.server, call.longParam("uid", 0), call.intParam("type", 0)));
        server.route("dress/userV2", call -> {
            // my decorations a section per kind: the app's dress types 3 to 7 and the store types they hold
            String[] names = {"Entrance effects", "Mic halos", "Chat bubbles", "Chat backgrounds", "Homepage floats"};
            int[] prodTypes = {2, 1, 3, 5, 6};
            JsonArray list = new JsonArray();
            long uid = call.longParam("uid", 0);
            String[][] others = {{"1", "Headwear", "headwearVos"}, {"2", "Cars", "carportVos"}, {"8", "Pretty numbers", "prettyNos"}};
            for (String[] other : others) {
                JsonObject kind = new JsonObject();
                kind.addProperty("dressType", Integer.parseInt(other[0]));
                kind.addProperty("dressName", other[1]);
                kind.add(other[2], other[0].equals("8") ? prettyList(call.server, uid)
                        : kept(call.server, other[0].equals("1") ? "headwear" : "car", uid));
                list.add(kind);
            }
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

    private static JsonObject find(List<JsonObject> items, String idField, int id) {
        synchronized (items) {
            for (JsonObject d : items) {
                if (d.get(idField).getAsInt() == id) {
                    return d;
                }
            }
        }
        return null;
    }

    /** Takes price coins from uid's wallet for something given to target, refused when short. */
    private static void pay(ApiServer server, long uid, int price, String name, String pic, long target) {
        JsonObject wallet = WalletRoutes.wallet(server, uid);
        synchronized (wallet) {
            double gold = wallet.get("goldNum").getAsDouble();
            if (gold < price) {
                throw new ApiServer.Fail(WalletRoutes.CODE_BALANCE_NOT_ENOUGH, "balance not enough");
            }
            wallet.addProperty("goldNum", gold - price);
        }
        WalletRoutes.bill(server, uid, 1, name, pic, price, target);
    }

    /** Adds days to an owned item's time (from now when it has run out), owning it first if new. */
    private static JsonObject keep(List<JsonObject> mine, JsonObject item, String idField, long days) {
        synchronized (mine) {
            JsonObject have = find(mine, idField, item.get(idField).getAsInt());
            if (have == null) {
                have = item.deepCopy();
                have.addProperty("expireTime", 0L);
                mine.add(have);
            }
            have.addProperty("expireTime", Math.max(have.get("expireTime").getAsLong(), System.currentTimeMillis()) + days * DAY);
            return have;
        }
    }

    private static List<JsonObject> owned(ApiServer server, String kind, long uid) {
        return state(server).kept.computeIfAbsent(kind + ":" + uid, k -> new ArrayList<>());
    }

    /** A user's headwear or cars, each valid or out of date, with its days left. */
    private static JsonArray kept(ApiServer server, String kind, long uid) {
        JsonArray list = new JsonArray();
        List<JsonObject> mine = owned(server, kind, uid);
        synchronized (mine) {
            mine.forEach(have -> list.add(view(kind, have)));
        }
        return list;
    }

    /** An owned headwear (status 1 valid, 2 out of date) or car (3 valid, 2 out of date). */
    private static JsonObject view(String kind, JsonObject have) {
        JsonObject v = have.deepCopy();
        long left = have.get("expireTime").getAsLong() - System.currentTimeMillis();
        int days = (int) Math.max(0, (left + DAY - 1) / DAY);
        boolean car = kind.equals("car");
        v.addProperty("status", left <= 0 ? 2 : car ? 3 : 1);
        v.addProperty(car ? "expireDate" : "expireDays", days);
        v.addProperty("remainTime", String.valueOf(days));
        v.addProperty("enableStatus", true);
        return v;
    }

    /** The store of a kind in its groups (the first the store's own; noble and activity ones none here), as uid owns them. */
    private static JsonArray radishGoods(ApiServer server, String kind) {
        JsonArray items = new JsonArray();
        state(server).goods.getOrDefault(kind, Map.of()).values().stream()
                .filter(g -> g.has("radishSale")).forEach(items::add);
        return items;
    }

    private static JsonObject store(ApiServer.Call call, String kind, String... groups) {
        List<JsonObject> mine = owned(call.server, kind, call.longParam("uid", 0));
        JsonArray items = new JsonArray();
        String idField = kind.equals("car") ? "id" : "headwearId";
        state(call.server).goods.getOrDefault(kind, Map.of()).values().forEach(g -> {
            JsonObject have = find(mine, idField, g.get(idField).getAsInt());
            items.add(have == null ? g : view(kind, have));
        });
        JsonObject data = new JsonObject();
        data.add(groups[0], items);
        for (int i = 1; i < groups.length; i++) {
            data.add(groups[i], new JsonArray());
        }
        return data;
    }

    /** Buys a headwear or car for target (the buyer, or whom it is given to): a renewal costs renewPrice; currencyType 1 pays radishes. */
    private static Object buy(ApiServer.Call call, String kind, String param, long target) {
        long uid = call.longParam("uid", 0);
        String idField = kind.equals("car") ? "id" : "headwearId";
        JsonObject item = state(call.server).goods.getOrDefault(kind, Map.of()).get(call.intParam(param, 0));
        if (item == null) {
            throw new ApiServer.Fail(6202, "off the shelves");
        }
        List<JsonObject> mine = owned(call.server, kind, target);
        JsonObject have = find(mine, idField, item.get(idField).getAsInt());
        boolean renew = have != null && have.get("expireTime").getAsLong() > System.currentTimeMillis();
        if (call.intParam("currencyType", 0) != 1) {
            pay(call.server, uid, item.get(renew ? "renewPrice" : "price").getAsInt(), item.get("name").getAsString(),
                    item.get("pic").getAsString(), target);
        } else if (item.has("radishSale")) {
            WalletRoutes.payRadishes(call.server, uid, item.get(renew ? "radishRenewPrice" : "radishPrice").getAsInt(), item.get("name").getAsString());
        } else {
            throw new ApiServer.Fail(400, "not sold for radishes");
        }
        JsonObject bought = view(kind, keep(mine, item, idField, item.get("days").getAsLong()));
        return kind.equals("car") ? bought : "success";
    }

    /** Puts an owned, valid headwear or car on (id 0: takes off the one in use); the user's info shows it. */
    private static Object use(ApiServer.Call call, String kind, String param, String userField) {
        long uid = call.longParam("uid", 0);
        int id = call.intParam(param, 0);
        String idField = kind.equals("car") ? "id" : "headwearId";
        List<JsonObject> mine = owned(call.server, kind, uid);
        JsonObject wear = id == 0 ? null : find(mine, idField, id);
        if (id != 0 && (wear == null || wear.get("expireTime").getAsLong() < System.currentTimeMillis())) {
            throw new ApiServer.Fail(404, "not owned");
        }
        synchronized (mine) {
            for (JsonObject o : mine) {
                if (kind.equals("car")) {
                    o.addProperty("using", o == wear ? 1 : 0);
                } else {
                    o.addProperty("used", o == wear);
                }
            }
        }
        JsonObject user = CoreRoutes.state(call.server).users.get(uid);
        if (wear == null) {
            user.remove(userField);
        } else {
            user.add(userField, view(kind, wear));
        }
        return "success";
    }

    private static List<JsonObject> myPrettyNos(ApiServer server, long uid) {
        return state(server).myPrettyNos.computeIfAbsent(uid, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    /** A user's pretty numbers with the days each has left. */
    private static JsonArray prettyList(ApiServer server, long uid) {
        JsonArray list = new JsonArray();
        for (JsonObject p : myPrettyNos(server, uid)) {
            JsonObject v = p.deepCopy();
            long left = p.get("expireTime").getAsLong() - System.currentTimeMillis();
            v.addProperty("isValid", left > 0);
            v.addProperty("remainTime", String.valueOf(Math.max(0, (left + DAY - 1) / DAY)));
            list.add(v);
        }
        return list;
    }
}
