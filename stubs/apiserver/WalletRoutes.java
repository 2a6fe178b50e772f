package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Wallet paths of the stand-in API server: the charge products, Google Play orders (a purchase
 * is never verified here: Play answers unpaid, and so does this server), and the exchange of
 * diamonds (earnings) into coins on the wallets CoreRoutes keeps.
 */
public final class WalletRoutes {

    /** The server's answer when an order can't be verified as paid. */
    static final int CODE_NOT_PAID = 8001;
    /** Too few diamonds or coins for the exchange or purchase (the app reads 2103 as balance). */
    static final int CODE_BALANCE_NOT_ENOUGH = 2103;

    static final class State {
        /** The server's charge catalogue: product id -> product. */
        final Map<Long, JsonObject> products = new ConcurrentHashMap<>();
        /** Orders created before Play is opened: record id -> {uid, chargeProdId, paid}. */
        final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
        final AtomicLong nextOrder = new AtomicLong();
    }

    /** Puts a charge product in the catalogue (it starts empty). */
    public static void addProduct(long id, String name, long money, int gold) {
        JsonObject p = new JsonObject();
        p.addProperty("chargeProdId", id);
        p.addProperty("prodName", name);
        p.addProperty("money", money);
        p.addProperty("giftGoldNum", gold);
        state(ApiServer.get()).products.put(id, p);
    }

    /** Earnings reach a user's wallet as diamonds (gifts received and the like). */
    public static void addDiamonds(long uid, double diamonds) {
        JsonObject wallet = wallet(ApiServer.get(), uid);
        synchronized (wallet) {
            wallet.addProperty("diamondNum", wallet.get("diamondNum").getAsDouble() + diamonds);
        }
    }

    private WalletRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("wallet", State::new);
    }

    /** The wallet CoreRoutes answers purse/query from, created empty on first use. */
    static JsonObject wallet(ApiServer server, long uid) {
        return CoreRoutes.state(server).wallets.computeIfAbsent(uid, k -> {
            JsonObject wallet = new JsonObject();
            wallet.addProperty("uid", k);
            wallet.addProperty("goldNum", 0);
            wallet.addProperty("diamondNum", 0);
            return wallet;
        });
    }

    public static void register(ApiServer server) {
        server.route("chargeprod/list", call -> {
            JsonArray list = new JsonArray();
            state(call.server).products.values().stream()
                    .sorted((a, b) -> Long.compare(a.get("chargeProdId").getAsLong(), b.get("chargeProdId").getAsLong()))
                    .forEach(list::add);
            return list;
        });
        server.route("charge/google/order", call -> {
            long uid = call.longParam("uid", 0);
            long prodId = call.longParam("chargeProdId", 0);
            if (!state(call.server).products.containsKey(prodId)) {
                throw new ApiServer.Fail(404, "no such product");
            }
            String recordId = String.valueOf(state(call.server).nextOrder.incrementAndGet());
            JsonObject order = new JsonObject();
            order.addProperty("recordId", recordId);
            order.addProperty("uid", uid);
            order.addProperty("chargeProdId", prodId);
            order.addProperty("paid", false);
            state(call.server).orders.put(recordId, order);
            JsonObject data = new JsonObject();
            data.addProperty("recordId", recordId);
            return data;
        });
        server.route("charge/google/verify", call -> {
            // No Play server can confirm a purchase token here, so no order is ever paid.
            throw new ApiServer.Fail(CODE_NOT_PAID, "purchase not verified");
        });
        server.route("change/gold", call -> {
            long uid = CoreRoutes.checkTicket(call);
            double diamonds = Double.parseDouble(call.require("diamondNum"));
            if (diamonds <= 0) {
                throw new ApiServer.Fail(400, "diamondNum must be positive");
            }
            JsonObject wallet = wallet(call.server, uid);
            synchronized (wallet) {
                double have = wallet.get("diamondNum").getAsDouble();
                if (have < diamonds) {
                    throw new ApiServer.Fail(CODE_BALANCE_NOT_ENOUGH, "balance not enough");
                }
                wallet.addProperty("diamondNum", have - diamonds);
                wallet.addProperty("goldNum", wallet.get("goldNum").getAsDouble() + diamonds);
            }
            return wallet;
        });
    }
}
