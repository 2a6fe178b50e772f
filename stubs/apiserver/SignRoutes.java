package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in server's daily sign-in paths: a sign-in a day, counted in a run of days in
 * a row (a missed day starts the run again); a run of seven opens the prize wheel once, whose
 * draw the server picks. The day rewards, the wheel's prizes and the first-charge offer are the
 * operators' ({@link #addDayReward}, {@link #addWheelPrize}, {@link #setFirstCharge}); they start
 * empty. The offer is only shown: paying goes through Google Play billing (WalletRoutes).
 */
public final class SignRoutes {

    static final class State {
        final List<JsonObject> dayRewards = new CopyOnWriteArrayList<>();
        final List<JsonObject> wheelPrizes = new CopyOnWriteArrayList<>();
        final JsonObject firstCharge = new JsonObject();
        /** uid -> days signed in a row, and the last day signed */
        final Map<Long, Integer> run = new ConcurrentHashMap<>();
        final Map<Long, LocalDate> lastSigned = new ConcurrentHashMap<>();
        /** uids whose run of seven has had its draw */
        final Map<Long, Boolean> drawn = new ConcurrentHashMap<>();
        final Random random = new Random();
    }

    private SignRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("sign", State::new);
    }

    /** The reward of the next day of a run (days 1 to 7), as the operators set it. */
    public static void addDayReward(String name, String icon) {
        State s = state(ApiServer.get());
        JsonObject reward = new JsonObject();
        reward.addProperty("signRewardConfigId", s.dayRewards.size() + 1);
        reward.addProperty("signDays", s.dayRewards.size() + 1);
        reward.addProperty("signRewardName", name);
        reward.addProperty("icon", icon);
        s.dayRewards.add(reward);
    }

    /** A prize of the seventh day's wheel, as the operators set it. */
    public static void addWheelPrize(int configId, String name, String icon, String amount) {
        JsonObject prize = new JsonObject();
        prize.addProperty("signRewardConfigId", configId);
        prize.addProperty("signRewardName", name);
        prize.addProperty("icon", icon);
        prize.addProperty("signRewardNumStr", amount);
        state(ApiServer.get()).wheelPrizes.add(prize);
    }

    /** The first-charge offer: its price picture and the prizes a first charge brings. */
    public static void setFirstCharge(String pricePicture, String... prizeNames) {
        JsonObject offer = state(ApiServer.get()).firstCharge;
        offer.addProperty("price", pricePicture);
        JsonArray prizes = new JsonArray();
        for (String name : prizeNames) {
            JsonObject prize = new JsonObject();
            prize.addProperty("prizeName", name);
            prize.addProperty("prizeImgUrl", "");
            prizes.add(prize);
        }
        offer.add("prizeList", prizes);
    }

    /** The days signed in a row, 0 once a day is missed. */
    private static int run(State s, long uid) {
        LocalDate last = s.lastSigned.get(uid);
        if (last == null || last.isBefore(LocalDate.now().minusDays(1))) return 0;
        return s.run.getOrDefault(uid, 0);
    }

    private static boolean wheelOpen(State s, long uid) {
        return run(s, uid) >= 7 && !s.drawn.getOrDefault(uid, false);
    }

    public static void register(ApiServer server) {
        server.route("sign/rewardTodayNotice", call -> {
            State s = state(call.server);
            long uid = call.longParam("uid", 0);
            int days = run(s, uid);
            JsonArray list = new JsonArray();
            for (JsonObject reward : s.dayRewards) {
                JsonObject day = reward.deepCopy();
                day.addProperty("isReceive", day.get("signDays").getAsInt() <= days ? 1 : 0);
                list.add(day);
            }
            JsonObject info = new JsonObject();
            info.add("signList", list);
            info.addProperty("todayIsSign", LocalDate.now().equals(s.lastSigned.get(uid)));
            info.addProperty("totalRewardStatus", wheelOpen(s, uid) ? 2 : 1);
            return info;
        });
        server.route("sign/sign", call -> {
            State s = state(call.server);
            long uid = CoreRoutes.checkTicket(call);
            if (LocalDate.now().equals(s.lastSigned.get(uid))) {
                throw new ApiServer.Fail(400, "signed in today already");
            }
            int days = run(s, uid) % 7 + 1;
            if (days == 1) s.drawn.remove(uid);
            s.run.put(uid, days);
            s.lastSigned.put(uid, LocalDate.now());
            JsonObject info = new JsonObject();
            info.addProperty("signDays", days);
            if (days <= s.dayRewards.size()) {
                JsonObject reward = s.dayRewards.get(days - 1);
                info.add("name", reward.get("signRewardName"));
                info.add("prizeName", reward.get("signRewardName"));
                info.add("icon", reward.get("icon"));
            }
            return info;
        });
        server.route("sign/special/reward/list", call -> state(call.server).wheelPrizes);
        server.route("sign/receiveTotalReward", call -> {
            State s = state(call.server);
            long uid = CoreRoutes.checkTicket(call);
            if (!wheelOpen(s, uid) || s.wheelPrizes.isEmpty()) {
                throw new ApiServer.Fail(400, "no draw: sign in seven days in a row first");
            }
            s.drawn.put(uid, true);
            JsonObject prize = s.wheelPrizes.get(s.random.nextInt(s.wheelPrizes.size()));
            JsonObject info = new JsonObject();
            info.add("id", prize.get("signRewardConfigId"));
            info.add("name", prize.get("signRewardName"));
            info.add("icon", prize.get("icon"));
            info.add("showText", prize.get("signRewardNumStr"));
            return info;
        });
        server.route("charge/activity/v2/first/list", call -> state(call.server).firstCharge);
    }

    /** Sets a user's run as if the last {@code days} days were signed (a test's own set-up). */
    public static void signedDaysInARow(long uid, int days) {
        State s = state(ApiServer.get());
        s.run.put(uid, days);
        s.lastSigned.put(uid, LocalDate.now().minusDays(1));
    }
}
