package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in paths of relationship cards (`lover/record/*`): a user sends a card of the gift
 * catalogue ({@link RoomRoutes#addGift}; gift type 5 couple, 7 bromance, 8 bestie, 9 become a
 * student, 10 become a teacher) from his backpack to another user; the receiver agrees or refuses it once; an agreed
 * card relates the two, which both users' relationship lists show. A relation type is kept as the
 * receiver sees it; the sender sees a teacher (4) and a student (5) the other way round. A card
 * bought in a room's gift picker ({@code relationGift/send}) is paid in gold: sent to a related user
 * it adds its worth to the relation's intimacy, sent to another it courts him as a card does.
 */
public final class RelationshipRoutes {

    static final int CODE_NO_COURTSHIP = 8101;

    static final class State {
        final AtomicInteger nextId = new AtomicInteger(1);
        /** courtshipId -> {courtshipId, uid, receiverUid, relationType, status, time, gift} */
        final Map<Integer, JsonObject> courtships = new ConcurrentHashMap<>();
        /** the agreed courtships */
        final List<JsonObject> relations = new CopyOnWriteArrayList<>();
    }

    private RelationshipRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("relationship", State::new);
    }

    private static JsonObject user(ApiServer server, long uid) {
        JsonObject user = CoreRoutes.state(server).users.get(uid);
        return user != null ? user : new JsonObject();
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** The picture of the headwear the user wears (none: empty). */
    private static String headwear(JsonObject user) {
        return user.has("userHeadwear") ? text(user.getAsJsonObject("userHeadwear"), "pic") : "";
    }

    /** The relation as {@code uid} sees it, or null when he is no side of it. */
    static JsonObject relationFor(ApiServer server, JsonObject relation, long uid) {
        long sender = relation.get("uid").getAsLong();
        long receiver = relation.get("receiverUid").getAsLong();
        if (uid != sender && uid != receiver) return null;
        int type = relation.get("relationType").getAsInt();
        if (uid == sender && (type == 4 || type == 5)) type = 9 - type;
        long other = uid == sender ? receiver : sender;
        JsonObject user = user(server, other);
        JsonObject r = new JsonObject();
        r.addProperty("relationId", relation.get("courtshipId").getAsInt());
        r.addProperty("relationUid", other);
        r.addProperty("relationNick", text(user, "nick"));
        r.addProperty("relationAvatar", text(user, "avatar"));
        r.addProperty("relationGender", user.has("gender") ? user.get("gender").getAsInt() : 0);
        r.addProperty("headwear", headwear(user));
        r.addProperty("relationDays", (System.currentTimeMillis() - relation.get("time").getAsLong()) / 86_400_000L);
        r.addProperty("relationType", type);
        r.addProperty("relationLevel", 1);
        r.addProperty("intimacy", relation.has("intimacy") ? relation.get("intimacy").getAsLong() : 0);
        return r;
    }

    /** The relation type a card of the gift catalogue makes. */
    private static int relationType(JsonObject gift) {
        switch (gift.get("giftType").getAsInt()) {
            case 5: return 1;
            case 7: return 2;
            case 8: return 3;
            case 9: return 5;
            case 10: return 4;
            default: throw new ApiServer.Fail(400, "not a relationship card");
        }
    }

    /**
     * A card {@code uid} sends {@code receiverUid}: renews the relation of its type they hold, or
     * starts a courtship, which the receiver is told of as the back end's notice (first 69; second
     * 691 for a couple card, else 696).
     */
    private static JsonObject court(ApiServer server, long uid, long receiverUid, JsonObject gift) {
        if (receiverUid == uid) throw new ApiServer.Fail(400, "a card can't be sent to oneself");
        int relationType = relationType(gift);
        State s = state(server);
        JsonObject result = new JsonObject();
        result.addProperty("code", true);
        result.addProperty("relationType", relationType);
        result.addProperty("sendNick", text(user(server, uid), "nick"));
        result.addProperty("nick", text(user(server, receiverUid), "nick"));
        result.addProperty("giftImage", text(gift, "giftUrl"));
        result.addProperty("giftName", text(gift, "giftName"));
        result.addProperty("giftNum", "1");
        for (JsonObject r : s.relations) {
            JsonObject seen = relationFor(server, r, uid);
            if (seen != null && seen.get("relationUid").getAsLong() == receiverUid
                    && r.get("relationType").getAsInt() == relationType) {
                result.addProperty("renewal", true);
                return result;
            }
        }
        JsonObject courtship = new JsonObject();
        int id = s.nextId.getAndIncrement();
        courtship.addProperty("courtshipId", id);
        courtship.addProperty("uid", uid);
        courtship.addProperty("receiverUid", receiverUid);
        courtship.addProperty("relationType", relationType);
        courtship.addProperty("status", 0);
        courtship.add("gift", gift);
        s.courtships.put(id, courtship);
        result.addProperty("courtshipId", id);
        result.addProperty("status", 0);
        JsonObject notice = new JsonObject();
        notice.addProperty("first", 69);
        notice.addProperty("second", relationType == 1 ? 691 : 696);
        notice.add("data", result);
        CustomNotification note = new CustomNotification();
        note.setSessionId(String.valueOf(receiverUid));
        note.setSessionType(SessionTypeEnum.P2P);
        note.setContent(notice.toString());
        NimServer.get().service(MsgService.class).sendCustomNotification(note);
        return result;
    }

    public static void register(ApiServer server) {
        server.route("lover/record/courtship", call -> {
            long uid = call.longParam("uid", 0);
            long receiverUid = Long.parseLong(call.require("receiverUid"));
            int giftId = call.intParam("giftId", 0);
            // a card of the sender's backpack (the gift picker's backpack tab), used up once sent
            Map<Integer, Integer> backpack = RoomRoutes.state(call.server).backpacks.getOrDefault(uid, Map.of());
            if (backpack.getOrDefault(giftId, 0) < 1) throw new ApiServer.Fail(RoomRoutes.CODE_NO_GIFT, "not enough in the backpack");
            JsonObject result = court(call.server, uid, receiverUid, RoomRoutes.findGift(RoomRoutes.state(call.server), giftId));
            backpack.merge(giftId, -1, Integer::sum);
            return result;
        });
        server.route("lover/record/courtship/respond", call -> {
            long uid = call.longParam("uid", 0);
            State s = state(call.server);
            JsonObject courtship = s.courtships.get(call.intParam("courtshipId", 0));
            if (courtship == null || courtship.get("receiverUid").getAsLong() != uid) {
                throw new ApiServer.Fail(CODE_NO_COURTSHIP, "no such card");
            }
            boolean agree = Boolean.parseBoolean(call.require("flag"));
            synchronized (courtship) {
                if (courtship.get("status").getAsInt() != 0) throw new ApiServer.Fail(400, "the card was answered");
                courtship.addProperty("status", agree ? 1 : 2);
                courtship.addProperty("time", System.currentTimeMillis());
            }
            if (agree) s.relations.add(courtship);
            long sender = courtship.get("uid").getAsLong();
            JsonObject from = user(call.server, sender);
            JsonObject to = user(call.server, uid);
            JsonObject gift = courtship.getAsJsonObject("gift");
            JsonObject info = new JsonObject();
            info.addProperty("sendUid", String.valueOf(sender));
            info.addProperty("sendNick", text(from, "nick"));
            info.addProperty("sendAvatar", text(from, "avatar"));
            info.addProperty("receivedUid", String.valueOf(uid));
            info.addProperty("receivedNick", text(to, "nick"));
            info.addProperty("receivedAvatar", text(to, "avatar"));
            info.addProperty("time", courtship.get("time").getAsString());
            info.addProperty("giftImage", text(gift, "giftUrl"));
            info.addProperty("giftName", text(gift, "giftName"));
            info.addProperty("type", agree ? 1 : 2);
            info.addProperty("relationType", courtship.get("relationType").getAsInt());
            return info;
        });
        server.route("lover/record/relation/list", call -> {
            long uid = call.longParam("uid", 0);
            JsonArray list = new JsonArray();
            for (JsonObject r : state(call.server).relations) {
                JsonObject seen = relationFor(call.server, r, uid);
                if (seen != null) list.add(seen);
            }
            return list;
        });
        // a gift to a related user in a room: the room plays the giver's relation effects (69/698)
        server.route("room/relation/effects", call -> {
            long uid = call.longParam("uid", 0);
            JsonArray relations = new JsonArray();
            for (JsonObject r : state(call.server).relations) {
                JsonObject seen = relationFor(call.server, r, uid);
                if (seen != null) relations.add(seen);
            }
            JsonObject data = new JsonObject();
            data.addProperty("uid", uid);
            JsonObject user = user(call.server, uid);
            data.addProperty("gender", user.has("gender") ? user.get("gender").getAsInt() : 0);
            data.addProperty("headwear", headwear(user));
            data.add("relations", relations);
            JsonObject message = new JsonObject();
            message.addProperty("first", 69);
            message.addProperty("second", 698);
            message.add("data", data);
            JsonObject room = RoomRoutes.roomOf(RoomRoutes.state(call.server), call.require("roomUid"));
            com.evveza.im.business.LocalServer.get().serverMessage(room.get("roomId").getAsLong(), uid, message.toString());
            return "";
        });
        // the relation of a type between two users, or no data when they have none
        server.route("lover/record/relation/skip", call -> {
            long uid = call.longParam("uid", 0);
            long other = call.longParam("relationUid", 0);
            int type = call.intParam("relationType", 0);
            for (JsonObject r : state(call.server).relations) {
                JsonObject seen = relationFor(call.server, r, uid);
                if (seen != null && seen.get("relationUid").getAsLong() == other
                        && seen.get("relationType").getAsInt() == type) {
                    return seen;
                }
            }
            return null;
        });
        // the first relation between two users, as the first sees it; when they have none, one of
        // no type (0) and no intimacy, as the chat reads it (a success without data is an error)
        server.route("lover/record/relation/value", call -> {
            long uid = call.longParam("uid", 0);
            long other = call.longParam("relationUid", 0);
            for (JsonObject r : state(call.server).relations) {
                JsonObject seen = relationFor(call.server, r, uid);
                if (seen != null && seen.get("relationUid").getAsLong() == other) return seen;
            }
            JsonObject none = new JsonObject();
            none.addProperty("relationUid", other);
            none.addProperty("relationType", 0);
            none.addProperty("intimacy", 0);
            return none;
        });
        // what a couple gift to receiveUid costs the giver, as the gift picker's banner tells it: the
        // catalogue's price (discount 1: the sends here take no less)
        server.route("relationGift/userValue", call -> {
            JsonObject gift = RoomRoutes.findGift(RoomRoutes.state(call.server), call.intParam("giftId", 0));
            JsonObject value = new JsonObject();
            value.add("price", gift.get("goldPrice"));
            value.addProperty("desc", text(gift, "giftName"));
            value.addProperty("discount", 1);
            return value;
        });
        // a card sent again to the user one holds its relation with: paid in gold, its worth
        // adds to the relation's intimacy
        server.route("relationGift/send", call -> {
            long uid = call.longParam("uid", 0);
            long target = call.longParam("targetUids", 0);
            JsonObject gift = RoomRoutes.findGift(RoomRoutes.state(call.server), call.intParam("giftId", 0));
            int type = relationType(gift);
            long worth = gift.get("goldPrice").getAsLong() * call.intParam("giftNum", 1);
            JsonObject result = new JsonObject();
            for (JsonObject r : state(call.server).relations) {
                JsonObject seen = relationFor(call.server, r, uid);
                if (seen != null && seen.get("relationUid").getAsLong() == target
                        && r.get("relationType").getAsInt() == type) {
                    RoomRoutes.pay(call.server, uid, worth);
                    synchronized (r) {
                        r.addProperty("intimacy", (r.has("intimacy") ? r.get("intimacy").getAsLong() : 0) + worth);
                    }
                    result.addProperty("code", true);
                    result.addProperty("giftName", text(gift, "giftName"));
                    result.addProperty("giftImage", text(gift, "giftUrl"));
                    return result;
                }
            }
            // no such relation yet: the card bought courts him
            if (target != uid) RoomRoutes.pay(call.server, uid, worth);
            return court(call.server, uid, target, gift);
        });
    }
}
