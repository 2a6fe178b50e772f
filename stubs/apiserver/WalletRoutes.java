/*
 * Registers the wallet routes on an ApiServer and keeps their data in a State object that the
 * server hands out under the name "wallet", while balances live in the wallets map of CoreRoutes'
 * state, where each wallet starts with zero coins and zero diamonds. The routes that change a
 * balance first lock the wallet object, then check and write the balance, and only then append a
 * bill. The bill, Alipay-account and withdrawal lists are each locked while they are appended to
 * or scanned. The bill and withdrawal listings walk their lists from the newest end, skipping and
 * then filling one page. byDay groups a page under each record's local midnight, keeping the days
 * in the order it first meets them. The public add methods fill the catalogues and balances of the
 * server that ApiServer.get() returns.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Wallet paths of the stand-in API server: the charge products, Google Play orders (a purchase
 * is never verified here: Play answers unpaid, and so does this server), the Alipay and WeChat
 * Pay orders (refused as unpaid), and the exchange of
 * diamonds (earnings) into coins on the wallets CoreRoutes keeps, and the bills of what left or
 * reached a wallet (types 1: coins spent, 2: coins received, 3: diamonds spent, 4: diamonds
 * received), listed a day at a time; and the withdrawal of diamonds to an Alipay account: the
 * user's accounts (bound with an SMS code to the user's phone, one of them in use), the cash tiers
 * (the catalogue starts empty), the withdrawal itself and its records.
 */
public final class WalletRoutes {

    /** The server's answer when an order can't be verified as paid. */
    static final int CODE_NOT_PAID = 8001;
    /** Too few diamonds or coins for the exchange or purchase (the app reads 2103 as balance). */
    static final int CODE_BALANCE_NOT_ENOUGH = 2103;
    /** Too few radishes (RxHelper.handleGoods reads 881201 as radishes). */
    static final int CODE_RADISH_NOT_ENOUGH = 881201;

    static final class State {
        /** The server's charge catalogue: product id -> product. */
        final Map<Long, JsonObject> products = new ConcurrentHashMap<>();
        /** Orders created before Play is opened: record id -> {uid, chargeProdId, paid}. */
        final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
        final AtomicLong nextOrder = new AtomicLong();
        /** uid -> bill records, oldest first. */
        final Map<Long, List<JsonObject>> bills = new ConcurrentHashMap<>();
        /** The withdrawal tiers: cashProdId -> {cashProdId, diamondNum, cashNum}. */
        final Map<Integer, JsonObject> cashProducts = new ConcurrentHashMap<>();
        /** uid -> Alipay accounts {id, uid, aliAccount, aliName, used}. */
        final Map<Long, List<JsonObject>> aliAccounts = new ConcurrentHashMap<>();
        final AtomicLong nextAliAccount = new AtomicLong();
        /** uid -> withdrawals {uid, aliAccount, money, diamondNum, createTime, updateTime}, oldest first. */
        final Map<Long, List<JsonObject>> withdrawals = new ConcurrentHashMap<>();
    }

    /** Puts a withdrawal tier in the catalogue: so many diamonds pay out so much cash. */
    public static void addCashProduct(int id, int diamondNum, int cashNum) {
        JsonObject p = new JsonObject();
        p.addProperty("cashProdId", id);
        p.addProperty("diamondNum", diamondNum);
        p.addProperty("cashNum", cashNum);
        state(ApiServer.get()).cashProducts.put(id, p);
    }

    static List<JsonObject> aliAccounts(ApiServer server, long uid) {
        return state(server).aliAccounts.computeIfAbsent(uid, k -> new ArrayList<>());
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

    /** Gives a user radishes, as the sign-in and the tasks would. */
    public static void addRadishes(long uid, long radishes) {
        payRadishes(ApiServer.get(), uid, -radishes, "Radishes received");
    }

    /** Takes radishes from uid's wallet (mcoinNum; a negative count gives them), refused when short; a radish bill (type 5 spent, 6 received). */
    static void payRadishes(ApiServer server, long uid, long radishes, String what) {
        JsonObject wallet = wallet(server, uid);
        synchronized (wallet) {
            double have = wallet.has("mcoinNum") ? wallet.get("mcoinNum").getAsDouble() : 0;
            if (have < radishes) throw new ApiServer.Fail(CODE_RADISH_NOT_ENOUGH, "radishes not enough");
            wallet.addProperty("mcoinNum", have - radishes);
        }
        JsonObject record = new JsonObject();
        record.addProperty("type", radishes < 0 ? 6 : 5);
        record.addProperty("recordTime", System.currentTimeMillis());
        record.add("createTime", record.get("recordTime"));
        record.addProperty("describeStr", what);
        record.addProperty("amountStr", String.valueOf(Math.abs(radishes)));
        List<JsonObject> bills = state(server).bills.computeIfAbsent(uid, k -> new ArrayList<>());
        synchronized (bills) {
            bills.add(record);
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

    /** Writes a bill: what of type 1 to 4 left or reached uid's wallet, for what, and to whom. */
    static void bill(ApiServer server, long uid, int type, String name, String pic, double amount, long target) {
        JsonObject record = new JsonObject();
        record.addProperty("recordTime", System.currentTimeMillis());
        record.addProperty("type", type);
        record.addProperty("giftName", name);
        record.addProperty("giftPic", pic);
        record.addProperty("giftNum", 1);
        record.addProperty(type <= 2 ? "goldNum" : "diamondNum", amount);
        JsonObject user = CoreRoutes.state(server).users.get(target);
        if (user != null) {
            record.add("targetNick", user.get("nick"));
            record.add("targetAvatar", user.get("avatar"));
        }
        List<JsonObject> bills = state(server).bills.computeIfAbsent(uid, k -> new ArrayList<>());
        synchronized (bills) {
            bills.add(record);
        }
    }

    /** The first moment of the day of {@code time}. */
    private static Calendar startOfDay(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /** Records, newest first, a day's under the day's first moment: {billList: [{day: [records]}]}. */
    private static JsonObject byDay(List<JsonObject> page, String timeField) {
        Map<Long, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject b : page) {
            days.computeIfAbsent(startOfDay(b.get(timeField).getAsLong()).getTimeInMillis(), k -> new JsonArray()).add(b);
        }
        JsonArray billList = new JsonArray();
        days.forEach((time, records) -> {
            JsonObject one = new JsonObject();
            one.add(String.valueOf(time), records);
            billList.add(one);
        });
        JsonObject data = new JsonObject();
        data.add("billList", billList);
        return data;
    }

    public static void register(ApiServer server) {
        ApiServer.Route billRecords = call -> { // the radish bills' types 1 and 2 are kept as 5 and 6
            long uid = call.longParam("uid", 0);
            int type = call.intParam("type", 1) + (call.path.startsWith("radish/") ? 4 : 0);
            int pageSize = call.intParam("pageSize", 50);
            int skip = (call.intParam("pageNo", call.intParam("page", 1)) - 1) * pageSize;
            Calendar day = startOfDay(call.longParam("date", System.currentTimeMillis()));
            day.add(Calendar.DAY_OF_MONTH, 1);
            long until = day.getTimeInMillis();
            List<JsonObject> page = new ArrayList<>();
            List<JsonObject> bills = state(call.server).bills.getOrDefault(uid, new ArrayList<>());
            synchronized (bills) {
                for (int i = bills.size() - 1; i >= 0 && page.size() < pageSize; i--) {
                    JsonObject b = bills.get(i);
                    if (b.get("type").getAsInt() == type && b.get("recordTime").getAsLong() < until && skip-- <= 0) {
                        page.add(b);
                    }
                }
            }
            return byDay(page, "recordTime");
        };
        server.route("billrecord/get", billRecords);
        server.route("radish/bill/record/get", billRecords);
        ApiServer.Route giftRecords = call -> {
            // the gifts (for radishes on gift/radish) the user gave (type 1) or was given (type 2) in rooms, newest first, up to the day asked
            long uid = call.longParam("uid", 0);
            boolean radish = call.path.startsWith("gift/radish/");
            boolean sent = call.intParam("type", 1) == 1;
            Calendar day = startOfDay(call.longParam("date", System.currentTimeMillis()));
            day.add(Calendar.DAY_OF_MONTH, 1);
            long until = day.getTimeInMillis();
            RoomRoutes.State rooms = RoomRoutes.state(call.server);
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject send : rooms.sends) {
                long other = send.get(sent ? "targetUid" : "uid").getAsLong();
                if (send.get(sent ? "uid" : "targetUid").getAsLong() != uid || send.get("time").getAsLong() >= until
                        || send.has("radishes") != radish) continue;
                JsonObject gift = RoomRoutes.findGift(rooms, send.get("giftId").getAsInt());
                JsonObject r = new JsonObject();
                r.addProperty("recordId", rooms.sends.indexOf(send) + 1);
                r.add("describeStr", CoreRoutes.state(call.server).users.getOrDefault(other, new JsonObject()).get("nick"));
                r.add("giftId", send.get("giftId"));
                r.add("giftName", gift.get("giftName"));
                r.add("giftPicUrl", gift.get("giftUrl"));
                r.add("giftNum", send.get("giftNum"));
                r.addProperty("amountStr", send.get(radish ? "radishes" : "value").getAsString());
                r.addProperty("currencyStr", radish ? "radishes" : sent ? "gold" : "diamonds");
                r.add("createTime", send.get("time"));
                records.add(0, r);
            }
            int size = call.intParam("pageSize", 50);
            return byDay(records.subList(Math.min(records.size(), (Math.max(1, call.intParam("page", 1)) - 1) * size),
                    Math.min(records.size(), Math.max(1, call.intParam("page", 1)) * size)), "createTime");
        };
        server.route("gift/star/record/get", giftRecords);
        server.route("gift/radish/record/get", giftRecords);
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
        server.route("charge/apply", call -> {
            CoreRoutes.checkTicket(call);
            // No Alipay or WeChat Pay can take a payment here, so a channel's order is never paid.
            throw new ApiServer.Fail(CODE_NOT_PAID, "not paid");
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
            bill(call.server, uid, 3, "Diamonds exchanged into coins", null, diamonds, uid);
            bill(call.server, uid, 2, "Coins exchanged from diamonds", null, diamonds, uid);
            return wallet;
        });
        server.route("withDraw/verification/code", call -> {
            long uid = call.longParam("uid", 0);
            JsonObject user = CoreRoutes.state(call.server).users.get(uid);
            if (user == null) {
                throw new ApiServer.Fail(404, "no such user");
            }
            String code = String.valueOf(100000 + java.util.concurrent.ThreadLocalRandom.current().nextInt(900000));
            CoreRoutes.state(call.server).smsCodes.put(user.get("phone").getAsString(), code);
            return "";
        });
        server.route("user/ali/add", call -> {
            long uid = call.longParam("uid", 0);
            JsonObject user = CoreRoutes.state(call.server).users.get(uid);
            String phone = user == null ? "" : user.get("phone").getAsString();
            String code = call.param("code");
            if (code == null || !code.equals(CoreRoutes.state(call.server).smsCodes.get(phone))) {
                throw new ApiServer.Fail(400, "wrong verification code");
            }
            CoreRoutes.state(call.server).smsCodes.remove(phone);
            List<JsonObject> accounts = aliAccounts(call.server, uid);
            synchronized (accounts) {
                JsonObject account = new JsonObject();
                account.addProperty("id", state(call.server).nextAliAccount.incrementAndGet());
                account.addProperty("uid", uid);
                account.addProperty("aliAccount", call.require("aliAccount"));
                account.addProperty("aliName", call.param("name"));
                account.addProperty("used", accounts.isEmpty());
                accounts.add(account);
            }
            return "";
        });
        server.route("user/ali/list", call -> {
            List<JsonObject> accounts = aliAccounts(call.server, call.longParam("uid", 0));
            synchronized (accounts) {
                JsonArray list = new JsonArray();
                accounts.forEach(list::add);
                return list;
            }
        });
        server.route("user/ali/used", call -> {
            List<JsonObject> accounts = aliAccounts(call.server, call.longParam("uid", 0));
            long id = call.longParam("id", 0);
            synchronized (accounts) {
                if (accounts.stream().noneMatch(a -> a.get("id").getAsLong() == id)) {
                    throw new ApiServer.Fail(404, "no such account");
                }
                accounts.forEach(a -> a.addProperty("used", a.get("id").getAsLong() == id));
            }
            return "";
        });
        server.route("user/ali/delete", call -> {
            List<JsonObject> accounts = aliAccounts(call.server, call.longParam("uid", 0));
            String aliAccount = call.require("aliAccount");
            synchronized (accounts) {
                accounts.removeIf(a -> a.get("aliAccount").getAsString().equals(aliAccount));
            }
            return "";
        });
        server.route("withDraw/findList", call -> {
            JsonArray list = new JsonArray();
            state(call.server).cashProducts.values().stream()
                    .sorted((a, b) -> Integer.compare(a.get("cashProdId").getAsInt(), b.get("cashProdId").getAsInt()))
                    .forEach(list::add);
            return list;
        });
        server.route("withDraw/exchange", call -> {
            long uid = call.longParam("uid", 0);
            JsonObject info = new JsonObject();
            info.addProperty("uid", uid);
            info.addProperty("diamondNum", wallet(call.server, uid).get("diamondNum").getAsDouble());
            List<JsonObject> accounts = aliAccounts(call.server, uid);
            synchronized (accounts) {
                accounts.stream().filter(a -> a.get("used").getAsBoolean()).findFirst().ifPresent(a -> {
                    info.addProperty("alipayAccount", a.get("aliAccount").getAsString());
                    info.add("alipayAccountName", a.get("aliName"));
                    info.addProperty("isBindAlipay", true);
                });
            }
            info.add("rateVo", new JsonObject());
            return info;
        });
        server.route("withDraw/withDrawCashV2", call -> {
            long uid = CoreRoutes.checkTicket(call);
            JsonObject tier = state(call.server).cashProducts.get(call.intParam("pid", 0));
            if (tier == null) {
                throw new ApiServer.Fail(404, "no such tier");
            }
            String alipayAccount = call.param("alipayAccount");
            List<JsonObject> accounts = aliAccounts(call.server, uid);
            synchronized (accounts) {
                if (alipayAccount == null || accounts.stream().noneMatch(a -> a.get("aliAccount").getAsString().equals(alipayAccount))) {
                    throw new ApiServer.Fail(400, "no such Alipay account");
                }
            }
            double diamonds = tier.get("diamondNum").getAsDouble();
            JsonObject wallet = wallet(call.server, uid);
            JsonObject result = new JsonObject();
            synchronized (wallet) {
                double have = wallet.get("diamondNum").getAsDouble();
                if (have < diamonds) {
                    throw new ApiServer.Fail(CODE_BALANCE_NOT_ENOUGH, "balance not enough");
                }
                wallet.addProperty("diamondNum", have - diamonds);
                result.addProperty("diamondNum", have - diamonds);
            }
            bill(call.server, uid, 3, "Diamonds withdrawn to Alipay", null, diamonds, uid);
            JsonObject withdrawal = new JsonObject();
            withdrawal.addProperty("uid", uid);
            withdrawal.addProperty("aliAccount", alipayAccount);
            withdrawal.add("money", tier.get("cashNum"));
            withdrawal.addProperty("diamondNum", diamonds);
            withdrawal.addProperty("createTime", System.currentTimeMillis());
            withdrawal.add("updateTime", withdrawal.get("createTime"));
            List<JsonObject> withdrawals = state(call.server).withdrawals.computeIfAbsent(uid, k -> new ArrayList<>());
            synchronized (withdrawals) {
                withdrawals.add(withdrawal);
            }
            return result;
        });
        server.route("user/ali/withdraw/list", call -> {
            // a page of the withdrawals since beginTime (to one account if named), newest first, and their sum
            String aliAccount = call.param("aliAccount");
            long since = call.longParam("beginTime", 0);
            int pageSize = call.intParam("pageSize", 20);
            int skip = (call.intParam("pageNo", 1) - 1) * pageSize;
            JsonArray page = new JsonArray();
            long amount = 0;
            List<JsonObject> withdrawals = state(call.server).withdrawals.getOrDefault(call.longParam("uid", 0), new ArrayList<>());
            synchronized (withdrawals) {
                for (int i = withdrawals.size() - 1; i >= 0; i--) {
                    JsonObject w = withdrawals.get(i);
                    if (w.get("createTime").getAsLong() >= since
                            && (aliAccount == null || aliAccount.isEmpty() || aliAccount.equals(w.get("aliAccount").getAsString()))) {
                        amount += w.get("money").getAsLong();
                        if (skip-- <= 0 && page.size() < pageSize) {
                            page.add(w);
                        }
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("withdrawList", page);
            data.addProperty("amount", amount);
            return data;
        });
    }
}
