package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in server's blind-box (day-of-love) paths. Anchors save their match card
 * (voice, timbre, place) and wait in the pool; users see the pool's anchors, filtered by the
 * conditions, and match with one of those shown, paying the match gift from the core wallet (a
 * lower price for a first match); the pair become lovers and leave the pool. The gift and the
 * filter conditions are the operators' ({@link #setGift}, {@link #addCondition}), and so is the home page's day-of-love
 * block ({@link #setDayLovePage}); they start empty.
 */
public final class MatchRoutes {

    static final class State {
        final JsonObject gift = new JsonObject();
        final JsonArray conditions = new JsonArray();
        final AtomicLong nextPoolId = new AtomicLong(0);
        /** uid -> the user's match card */
        final Map<Long, JsonObject> cards = new ConcurrentHashMap<>();
        /** anchor uid -> pool id, while waiting */
        final Map<Long, Long> pool = new ConcurrentHashMap<>();
        final Map<Long, Long> lovers = new ConcurrentHashMap<>();
        final Map<Long, Integer> autoStatus = new ConcurrentHashMap<>();
        final List<JsonObject> couples = new CopyOnWriteArrayList<>();
        /** the home page's day-of-love block (the operators' covers and copy), null while unset */
        volatile JsonObject dayLovePage;
    }

    private MatchRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("match", State::new);
    }

    /** The gift a match costs, and its price for a user's first match. */
    public static void setGift(String name, String picture, long price, long firstMatchPrice) {
        JsonObject gift = state(ApiServer.get()).gift;
        gift.addProperty("giftName", name);
        gift.addProperty("giftPic", picture);
        gift.addProperty("giftPrice", price);
        gift.addProperty("newerGiftPrice", firstMatchPrice);
        gift.addProperty("giftPriceStr", String.valueOf(price));
        gift.addProperty("newerGiftPriceStr", String.valueOf(firstMatchPrice));
    }

    /** The home page's day-of-love block: the blind box's cover, the blind-box room's cover and copy; a null cover takes it down. */
    public static void setDayLovePage(String boxCover, String roomCover, String copywriting) {
        JsonObject page = null;
        if (boxCover != null) {
            page = new JsonObject();
            JsonObject box = new JsonObject();
            box.addProperty("coverLink", boxCover);
            JsonObject room = new JsonObject();
            room.addProperty("coverLink", roomCover);
            room.addProperty("copywriting", copywriting);
            page.add("leftVO", box);
            page.add("rightVO", room);
        }
        state(ApiServer.get()).dayLovePage = page;
    }

    /** A gender users may ask for, with the timbres (id, name, id, name, ...) its anchors have. */
    public static void addCondition(int gender, String name, Object... timbres) {
        JsonObject condition = new JsonObject();
        condition.addProperty("gender", gender);
        condition.addProperty("luckyGenderName", name);
        condition.addProperty("roomGenderName", name);
        JsonArray list = new JsonArray();
        for (int i = 0; i + 1 < timbres.length; i += 2) {
            JsonObject timbre = new JsonObject();
            timbre.addProperty("timbreId", (Integer) timbres[i]);
            timbre.addProperty("timbreName", (String) timbres[i + 1]);
            list.add(timbre);
        }
        condition.add("timbreConditions", list);
        state(ApiServer.get()).conditions.add(condition);
    }

    private static JsonObject user(ApiServer server, long uid) {
        JsonObject user = CoreRoutes.state(server).users.get(uid);
        return user != null ? user : new JsonObject();
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static JsonObject anchor(ApiServer server, long uid, JsonObject card) {
        JsonObject user = user(server, uid);
        JsonObject anchor = new JsonObject();
        anchor.addProperty("uid", uid);
        anchor.add("erbanNo", user.get("erbanNo"));
        anchor.addProperty("nick", text(user, "nick"));
        anchor.addProperty("avatar", text(user, "avatar"));
        for (String field : new String[]{"voiceLink", "voiceLength", "timbre", "province", "city"}) {
            if (card.has(field)) anchor.add(field, card.get(field));
        }
        return anchor;
    }

    private static boolean shown(JsonObject card, JsonObject anchorUser, ApiServer.Call call, JsonObject askerCard) {
        int timbreId = call.intParam("timbreId", 0);
        if (timbreId != 0 && (!card.has("timbreId") || card.get("timbreId").getAsInt() != timbreId)) return false;
        int gender = call.intParam("gender", 0);
        if (gender != 0 && (!anchorUser.has("gender") || anchorUser.get("gender").getAsInt() != gender)) return false;
        return !"true".equals(call.param("localFlag")) || text(card, "city").equals(text(askerCard, "city"));
    }

    private static List<JsonObject> anchors(ApiServer.Call call) {
        State s = state(call.server);
        long asker = call.longParam("uid", 0);
        JsonObject askerCard = s.cards.getOrDefault(asker, new JsonObject());
        List<JsonObject> list = new ArrayList<>();
        for (Long uid : s.pool.keySet()) {
            JsonObject card = s.cards.get(uid);
            if (uid != asker && shown(card, user(call.server, uid), call, askerCard) && list.size() < 6) {
                list.add(anchor(call.server, uid, card));
            }
        }
        return list;
    }

    private static JsonObject entrance(ApiServer.Call call) {
        State s = state(call.server);
        long uid = call.longParam("uid", 0);
        JsonObject info = s.gift.deepCopy();
        info.addProperty("hasLover", s.lovers.containsKey(uid));
        info.addProperty("isMatching", s.pool.containsKey(uid));
        info.addProperty("poolId", s.pool.getOrDefault(uid, 0L));
        info.addProperty("anchorAvatar", text(user(call.server, uid), "avatar"));
        info.addProperty("newFlag", s.couples.stream().noneMatch(c -> c.get("maleUid").getAsLong() == uid));
        info.add("anchorVos", call.server.gson().toJsonTree(anchors(call)));
        if (!s.couples.isEmpty()) {
            JsonObject success = new JsonObject();
            success.addProperty("firstDesc", "");
            success.add("dayOfLoverVos", call.server.gson().toJsonTree(s.couples));
            info.add("dayOfLoveSuccessVo", success);
        }
        return info;
    }

    public static void register(ApiServer server) {
        server.route("room/lover/matching/condition", call -> state(call.server).conditions);
        server.route("dayofLove/entrance", MatchRoutes::entrance);
        // the home page's day-of-love block, once the operators set its covers and copy (until then the home
        // page shows the live rooms in its place): the pool's anchors turn on the left, the couples' avatars on the right
        server.route("dayofLove/page", call -> {
            State s = state(call.server);
            if (s.dayLovePage == null) return new JsonObject();
            JsonObject page = s.dayLovePage.deepCopy();
            JsonArray anchors = new JsonArray();
            for (Long uid : s.pool.keySet()) anchors.add(text(user(call.server, uid), "avatar"));
            JsonArray avatars = new JsonArray();
            for (JsonObject couple : s.couples) {
                avatars.add(couple.get("maleAvatar"));
                avatars.add(couple.get("femaleAvatar"));
            }
            page.getAsJsonObject("leftVO").add("anchorList", anchors);
            page.getAsJsonObject("rightVO").add("avatars", avatars);
            page.addProperty("anchorFlag", s.cards.containsKey(call.longParam("uid", 0))); // anchors keep a match card
            return page;
        });
        server.route("dayofLove/selectAnchor", MatchRoutes::anchors);
        server.route("dayofLove/data/get", call -> {
            State s = state(call.server);
            long uid = CoreRoutes.checkTicket(call);
            s.autoStatus.put(uid, call.intParam("autoStatus", 1));
            JsonObject card = s.cards.getOrDefault(uid, new JsonObject()).deepCopy();
            // the voice recorded on the profile, until a card names its own
            JsonObject user = user(call.server, uid);
            if (!card.has("voiceLink") && !text(user, "userVoice").isEmpty()) {
                card.add("voiceLink", user.get("userVoice"));
                if (user.has("voiceDura")) card.add("voiceLength", user.get("voiceDura"));
            }
            if (card.has("voiceLink")) card.addProperty("auditStatus", 1);
            return card;
        });
        server.route("dayofLove/data/save", call -> {
            State s = state(call.server);
            long uid = CoreRoutes.checkTicket(call);
            if (s.lovers.containsKey(uid)) throw new ApiServer.Fail(400, "already in a relationship");
            JsonObject card = new JsonObject();
            for (String field : new String[]{"voiceLink", "timbre", "province", "city"}) {
                if (call.param(field) != null) card.addProperty(field, call.param(field));
            }
            card.addProperty("voiceLength", call.intParam("voiceLength", 0));
            card.addProperty("timbreId", call.intParam("timbreId", 0));
            s.cards.put(uid, card);
            return s.pool.computeIfAbsent(uid, k -> s.nextPoolId.incrementAndGet());
        });
        server.route("dayofLove/data/cancel", call -> {
            State s = state(call.server);
            long uid = CoreRoutes.checkTicket(call);
            s.pool.remove(uid, call.longParam("poolId", 0));
            return "";
        });
        server.route("dayofLove/data/changeAuto", call -> {
            state(call.server).autoStatus.put(CoreRoutes.checkTicket(call), call.intParam("autoStatus", 1));
            return "";
        });
        server.route("dayofLove/match", call -> {
            State s = state(call.server);
            long uid = CoreRoutes.checkTicket(call);
            if (s.lovers.containsKey(uid)) throw new ApiServer.Fail(400, "already in a relationship");
            Long anchorUid = null;
            for (String shown : call.require("uids").split(",")) {
                long candidate = Long.parseLong(shown.trim());
                if (s.pool.containsKey(candidate) && candidate != uid) {
                    anchorUid = candidate;
                    break;
                }
            }
            if (anchorUid == null) throw new ApiServer.Fail(400, "none of these anchors is waiting any more");
            boolean first = entrance(call).get("newFlag").getAsBoolean();
            long price = s.gift.has("giftPrice") ? s.gift.get(first ? "newerGiftPrice" : "giftPrice").getAsLong() : 0;
            if (RoomRoutes.gold(uid) < price) throw new ApiServer.Fail(RoomRoutes.CODE_NOT_ENOUGH_GOLD, "not enough gold");
            RoomRoutes.giveGold(uid, -price);
            s.pool.remove(anchorUid);
            s.lovers.put(uid, anchorUid);
            s.lovers.put(anchorUid, uid);
            JsonObject me = user(call.server, uid);
            JsonObject anchor = user(call.server, anchorUid);
            JsonObject couple = new JsonObject();
            couple.addProperty("maleUid", uid);
            couple.addProperty("maleNick", text(me, "nick"));
            couple.addProperty("maleAvatar", text(me, "avatar"));
            couple.addProperty("femaleUid", anchorUid);
            couple.addProperty("femaleNick", text(anchor, "nick"));
            couple.addProperty("femaleAvatar", text(anchor, "avatar"));
            s.couples.add(couple);
            JsonObject info = s.gift.deepCopy();
            info.addProperty("isMatchSuccess", true);
            info.addProperty("hasLover", true);
            info.addProperty("nick", text(me, "nick"));
            info.addProperty("avatar", text(me, "avatar"));
            info.addProperty("anchorNick", text(anchor, "nick"));
            info.addProperty("anchorAvatar", text(anchor, "avatar"));
            info.addProperty("matchTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            return info;
        });
    }
}
