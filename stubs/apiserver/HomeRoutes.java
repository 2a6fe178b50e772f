package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in paths of the home part. The returning-user prizes: the operators set the prize of each
 * day back and which users count as returning; a returning user receives one prize a day, in
 * order, until all are received. A homepage's medals (MedalRoutes), float (DecorationRoutes) and
 * first relation (RelationshipRoutes). The home page's banners (the operators' {@link #addBanner})
 * and its live rooms, the fullest first. The room history (job 21): the rooms a user entered (RoomRoutes'
 * userroom/in reports each entry here), latest first, until the user clears them; the rooms of the
 * users one follows (MomentsRoutes' follows); the rooms one collects.
 */
public final class HomeRoutes {

    /** The returning-user state of the stand-in server. */
    static final class State {
        final List<JsonObject> regressionPrizes = new CopyOnWriteArrayList<>();
        final List<JsonObject> regressionBanners = new CopyOnWriteArrayList<>();
        final Map<Long, Integer> received = new ConcurrentHashMap<>();
        final Map<Long, LocalDate> receivedOn = new ConcurrentHashMap<>();
        final Map<Long, List<Long>> footprints = new ConcurrentHashMap<>();
        final Map<Long, Set<Long>> collections = new ConcurrentHashMap<>();
        final Map<Integer, List<JsonObject>> banners = new ConcurrentHashMap<>();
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
        server.route("home/v5/getFirstPageBanner", call -> {
            JsonObject info = new JsonObject();
            info.add("firstPageBannerVos", call.server.gson().toJsonTree(state(call.server).banners.getOrDefault(call.intParam("type", 1), List.of())));
            return info;
        });
        server.route("home/v6/hotTab/room/listV2", call -> {
            JsonObject info = new JsonObject();
            info.add("firstTabRoomVos", page(call, "pageNo", liveRooms(call.server)));
            return info;
        });
        server.route("recommendAnchor/homePage", call -> liveRooms(call.server));
        server.route("user/honorAndRelation", call -> {
            long uid = call.longParam("uid", 0);
            JsonObject info = new JsonObject();
            info.add("honorList", MedalRoutes.lit(MedalRoutes.state(call.server), uid));
            info.add("officialTags", new JsonArray());
            // the user's first agreed relation (RelationshipRoutes); relationId 0 is the homepage's "none"
            JsonObject relation = new JsonObject();
            relation.addProperty("relationId", 0);
            for (JsonObject agreed : RelationshipRoutes.state(call.server).relations) {
                JsonObject mine = RelationshipRoutes.relationFor(call.server, agreed, uid);
                if (mine != null && relation.get("relationId").getAsInt() == 0) relation = mine;
            }
            info.add("relation", relation);
            // the homepage float the user has put on (store type 6), if any
            String flutter = "";
            for (JsonObject dress : DecorationRoutes.state(call.server).owned.getOrDefault(uid, List.of())) {
                if (dress.get("prodType").getAsInt() == 6 && dress.get("used").getAsInt() == 1) flutter = dress.get("picUrl").getAsString();
            }
            info.addProperty("homeFlutter", flutter);
            return info;
        });
        server.route("user/v2/footprint", call -> {
            long uid = call.longParam("uid", 0);
            JsonObject info = new JsonObject();
            info.add("footprintRooms", page(call, "pageNo", footprintRooms(call.server, uid)));
            info.add("follows", followedRooms(call.server, uid));
            return info;
        });
        server.route("user/partyFollows", call -> {
            JsonObject info = new JsonObject();
            info.add("follows", followedRooms(call.server, call.longParam("uid", 0)));
            return info;
        });
        server.route("user/cleanfootprint", call -> {
            state(call.server).footprints.remove(call.longParam("uid", 0));
            return "";
        });
        server.route("user/footprintroom", call -> {
            long uid = call.longParam("uid", 0);
            List<JsonObject> rooms = new ArrayList<>();
            if (call.intParam("type", 1) == 1) {
                rooms = footprintRooms(call.server, uid);
            } else {
                for (JsonObject room : RoomRoutes.state(call.server).rooms.values()) {
                    if (state(call.server).collections.getOrDefault(uid, Set.of()).contains(room.get("roomId").getAsLong())) {
                        rooms.add(homeRoom(call.server, room));
                    }
                }
            }
            return page(call, "currentPage", rooms);
        });
        server.route("room/collection", call -> {
            Set<Long> collected = state(call.server).collections.computeIfAbsent(call.longParam("uid", 0), k -> ConcurrentHashMap.newKeySet());
            long roomId = call.longParam("roomId", 0);
            if (Boolean.parseBoolean(call.param("operation"))) {
                collected.add(roomId);
            } else {
                collected.remove(roomId);
            }
            return "";
        });
    }

    /** The open rooms with someone in them, the fullest first. */
    private static List<JsonObject> liveRooms(ApiServer server) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : RoomRoutes.state(server).rooms.values()) {
            if (room.has("valid") && room.get("valid").getAsBoolean() && room.has("onlineNum") && room.get("onlineNum").getAsInt() > 0) {
                rooms.add(homeRoom(server, room));
            }
        }
        rooms.sort((a, b) -> b.get("onlineNum").getAsInt() - a.get("onlineNum").getAsInt());
        return rooms;
    }

    /**
     * A banner of one place (the type the app asks getFirstPageBanner for), as the operators set
     * it; a tap goes by skipType and skipUri (ImJumpHelper.jumpByType).
     */
    public static JsonObject addBanner(int type, String name, String picture, int skipType, String skipUri) {
        JsonObject banner = new JsonObject();
        banner.addProperty("bannerId", state(ApiServer.get()).banners.values().stream().mapToInt(List::size).sum() + 1);
        banner.addProperty("bannerName", name);
        banner.addProperty("bannerPic", picture);
        banner.addProperty("skipType", skipType);
        banner.addProperty("skipUri", skipUri);
        state(ApiServer.get()).banners.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add(banner);
        return banner;
    }

    /** Records that a user entered the room of its owner; returns the room. */
    static JsonObject entered(ApiServer.Call call, JsonObject room) {
        List<Long> rooms = state(call.server).footprints.computeIfAbsent(call.longParam("uid", 0), k -> new CopyOnWriteArrayList<>());
        Long owner = room.get("uid").getAsLong();
        rooms.remove(owner);
        rooms.add(0, owner);
        return room;
    }

    private static List<JsonObject> footprintRooms(ApiServer server, long uid) {
        List<JsonObject> rooms = new ArrayList<>();
        for (long owner : state(server).footprints.getOrDefault(uid, List.of())) {
            JsonObject room = RoomRoutes.state(server).rooms.get(owner);
            if (room != null) rooms.add(homeRoom(server, room));
        }
        return rooms;
    }

    private static JsonArray followedRooms(ApiServer server, long uid) {
        JsonArray rooms = new JsonArray();
        for (long followed : MomentsRoutes.follows(server).getOrDefault(uid, Set.of())) {
            JsonObject room = RoomRoutes.state(server).rooms.get(followed);
            if (room != null) rooms.add(homeRoom(server, room));
        }
        return rooms;
    }

    /** A room as the home lists show it: with its owner's nick and avatar. */
    private static JsonObject homeRoom(ApiServer server, JsonObject room) {
        JsonObject home = room.deepCopy();
        JsonObject owner = CoreRoutes.state(server).users.get(room.get("uid").getAsLong());
        if (owner != null) {
            for (String field : new String[]{"nick", "avatar", "gender", "erbanNo"}) {
                if (owner.has(field) && !home.has(field)) home.add(field, owner.get(field));
            }
        }
        return home;
    }

    private static JsonArray page(ApiServer.Call call, String pageName, List<JsonObject> all) {
        int size = call.intParam("pageSize", 20);
        int from = Math.max(0, (call.intParam(pageName, 1) - 1) * size);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
        return page;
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
