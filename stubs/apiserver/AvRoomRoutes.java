package apiserver;

import com.evveza.im.business.LocalServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in paths of the voice-room screens: room managers (kept with the rooms in
 * {@link RoomRoutes}'s state; the owner named by {@code roomUid} adds or removes one), room
 * backgrounds (a catalogue that starts empty, {@link #addBackground} fills it; a room uses one,
 * which becomes its {@code backPic}; a room buys its own picture at the price the operators set,
 * {@link #setCustomBackgroundPrice}, and may use it once they pass it, {@link #reviewCustomBackground})
 * and the room settings: room tags (start empty, {@link #addTag}), the room lock privilege bought at
 * the operators' offer ({@link #setRoomLockOffer}), leave mode and the room cover. Entering a room
 * asks for the user's speaking permit, the room's config (the game it plays) and its header (online
 * members, the top givers); public-screen messages are reported; the room's black list and
 * text bans ({@code room/block}, {@code room/mute}) are handed to the chat-room server, and a ban is told to the room. The rooms'
 * animated faces come with {@code client/init} from a list the operators fill ({@link #addFace}).
 */
public final class AvRoomRoutes {

    /** the id under which a room's own background is used */
    private static final int CUSTOM = -1;

    static final class State {
        final JsonArray backgrounds = new JsonArray();
        /** roomId -> id of the background it uses */
        final Map<Long, Integer> usedBackground = new ConcurrentHashMap<>();
        /** roomId -> its own background {backgroundUrl, status: 0 in review, 1 passed, 2 refused} */
        final Map<Long, JsonObject> customBackgrounds = new ConcurrentHashMap<>();
        long customBackgroundPrice;
        /** type -> room tags */
        final Map<Integer, JsonArray> tags = new ConcurrentHashMap<>();
        /** {days, gold} of the room lock privilege, or null */
        JsonObject roomLockOffer;
        /** the rooms' animated faces */
        final JsonArray faces = new JsonArray();
    }

    private AvRoomRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("avroom", State::new);
    }

    /** Puts a room background in the catalogue, as the server's operators would. */
    public static void addBackground(int id, String name, String picUrl) {
        JsonObject bg = new JsonObject();
        bg.addProperty("id", id);
        bg.addProperty("prodName", name);
        bg.addProperty("picUrl", picUrl);
        bg.addProperty("createTime", System.currentTimeMillis());
        state(ApiServer.get()).backgrounds.add(bg);
    }

    /** The gold a room pays for a background of its own picture. */
    public static void setCustomBackgroundPrice(long gold) {
        state(ApiServer.get()).customBackgroundPrice = gold;
    }

    /** The operators pass or refuse the picture a room bought as its background. */
    public static void reviewCustomBackground(long roomId, boolean pass) {
        state(ApiServer.get()).customBackgrounds.get(roomId).addProperty("status", pass ? 1 : 2);
    }

    /** Adds a room tag of a type to the catalogue. */
    public static void addTag(int type, int id, String name, String pict) {
        JsonObject tag = new JsonObject();
        tag.addProperty("id", id);
        tag.addProperty("name", name);
        tag.addProperty("pict", pict);
        state(ApiServer.get()).tags.computeIfAbsent(type, k -> new JsonArray()).add(tag);
    }

    /** The room lock privilege on sale: for how many days, at what gold. */
    public static void setRoomLockOffer(int days, int gold) {
        JsonObject offer = new JsonObject();
        offer.addProperty("days", days);
        offer.addProperty("gold", gold);
        state(ApiServer.get()).roomLockOffer = offer;
    }

    /** Adds an animated face for rooms ({id, name, resultCount, ...}); client/init hands the list on as its faceJson. */
    public static void addFace(JsonObject face) {
        JsonArray faces = state(ApiServer.get()).faces;
        faces.add(face);
        JsonObject faceJson = new JsonObject();
        faceJson.addProperty("json", faces.toString());
        CoreRoutes.state(ApiServer.get()).config.add("faceJson", faceJson);
    }

    /** The same with the face's pictures (name_i.png) as a zip, which the server serves at the face's zipUrl. */
    public static void addFace(JsonObject face, byte[] pictures) {
        String id = "face-" + face.get("id").getAsInt() + ".zip";
        CoreRoutes.state(ApiServer.get()).files.put(id, pictures);
        face.addProperty("zipUrl", ApiServer.get().baseUrl() + "file/get/" + id);
        addFace(face);
    }

    /** The header of a room: its online members and its top three givers (avatar, gold given). */
    private static JsonObject headerInfo(ApiServer.Call call) {
        JsonObject room = RoomRoutes.roomOf(RoomRoutes.state(call.server), call.require("roomUid"));
        long owner = room.get("uid").getAsLong();
        Map<Long, Double> given = new ConcurrentHashMap<>();
        for (JsonObject send : RoomRoutes.state(call.server).sends) {
            if (send.get("roomUid").getAsLong() == owner) given.merge(send.get("uid").getAsLong(), send.get("value").getAsDouble(), Double::sum);
        }
        JsonArray avatars = new JsonArray();
        JsonArray values = new JsonArray();
        given.entrySet().stream().sorted((a, b) -> Double.compare(b.getValue(), a.getValue())).limit(3).forEach(e -> {
            JsonObject user = CoreRoutes.state(call.server).users.get(e.getKey());
            avatars.add(user != null && user.has("avatar") ? user.get("avatar").getAsString() : "");
            values.add(e.getValue());
        });
        JsonObject header = new JsonObject();
        header.addProperty("onlineNum", room.has("onlineNum") ? room.get("onlineNum").getAsInt() : 0);
        header.add("roomContributions", avatars);
        header.add("roomContributionsNum", values);
        return header;
    }

    private static JsonObject roomById(ApiServer.Call call) {
        long roomId = call.longParam("roomId", 0);
        for (JsonObject room : RoomRoutes.state(call.server).rooms.values()) {
            if (room.get("roomId").getAsLong() == roomId) return room;
        }
        throw new ApiServer.Fail(RoomRoutes.CODE_NO_ROOM, "room not found");
    }

    private static List<Long> managers(ApiServer.Call call) {
        RoomRoutes.State s = RoomRoutes.state(call.server);
        long owner = call.longParam("roomUid", 0);
        if (!s.rooms.containsKey(owner)) throw new ApiServer.Fail(RoomRoutes.CODE_NO_ROOM, "room not found");
        return s.managers.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    public static void register(ApiServer server) {
        server.route("room/setManager", call -> {
            List<Long> managers = managers(call);
            long target = Long.parseLong(call.require("targetUid"));
            synchronized (managers) {
                if (!managers.contains(target)) managers.add(target);
            }
            return "";
        });
        server.route("room/unManager", call -> {
            List<Long> managers = managers(call);
            Long target = Long.parseLong(call.require("targetUid"));
            synchronized (managers) {
                managers.remove(target);
            }
            return "";
        });

        server.route("wj/room/background/list", call -> {
            long roomId = roomById(call).get("roomId").getAsLong();
            State s = state(call.server);
            Integer used = s.usedBackground.get(roomId);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.backgrounds) {
                JsonObject bg = e.getAsJsonObject().deepCopy();
                bg.addProperty("used", used != null && used == bg.get("id").getAsInt());
                bg.addProperty("userDefined", false);
                list.add(bg);
            }
            JsonObject own = s.customBackgrounds.get(roomId);
            if (own != null && own.get("status").getAsInt() == 1) {
                JsonObject bg = new JsonObject();
                bg.add("picUrl", own.get("backgroundUrl"));
                bg.addProperty("used", used != null && used == CUSTOM);
                bg.addProperty("userDefined", true);
                list.add(bg);
            }
            return list;
        });
        server.route("wj/room/background/defined", call -> {
            long roomId = roomById(call).get("roomId").getAsLong();
            State s = state(call.server);
            JsonObject defined = new JsonObject();
            defined.addProperty("userDefinedGold", s.customBackgroundPrice);
            defined.addProperty("used", Integer.valueOf(CUSTOM).equals(s.usedBackground.get(roomId)));
            JsonObject own = s.customBackgrounds.get(roomId);
            defined.addProperty("status", own == null ? -1 : own.get("status").getAsInt());
            if (own != null) defined.add("backgroundUrl", own.get("backgroundUrl"));
            return defined;
        });
        server.route("wj/room/background/buy", call -> {
            JsonObject room = roomById(call);
            State s = state(call.server);
            if (s.customBackgroundPrice <= 0) throw new ApiServer.Fail(400, "no background on sale");
            String url = call.require("backgroundUrl");
            RoomRoutes.pay(call.server, call.longParam("uid", 0), s.customBackgroundPrice);
            JsonObject own = new JsonObject();
            own.addProperty("backgroundUrl", url);
            own.addProperty("status", 0);
            s.customBackgrounds.put(room.get("roomId").getAsLong(), own);
            return "";
        });
        server.route("wj/room/background/used", call -> {
            JsonObject room = roomById(call);
            int id = call.intParam("id", 0);
            JsonObject own = state(call.server).customBackgrounds.get(room.get("roomId").getAsLong());
            if (Boolean.parseBoolean(call.param("userDefined"))) {
                if (own == null || own.get("status").getAsInt() != 1) throw new ApiServer.Fail(400, "the picture isn't passed");
                state(call.server).usedBackground.put(room.get("roomId").getAsLong(), CUSTOM);
                room.add("backPic", own.get("backgroundUrl"));
                RoomRoutes.publish(room);
                return "";
            }
            for (JsonElement e : state(call.server).backgrounds) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    state(call.server).usedBackground.put(room.get("roomId").getAsLong(), id);
                    room.addProperty("backPic", e.getAsJsonObject().get("picUrl").getAsString());
                    RoomRoutes.publish(room);
                    return "";
                }
            }
            throw new ApiServer.Fail(400, "no such background");
        });
        server.route("room/tag/all", call -> state(call.server).tags.getOrDefault(call.intParam("type", 0), new JsonArray()));
        server.route("v1/room/lock/config", call -> state(call.server).roomLockOffer);
        server.route("v1/room/lock/buy", call -> {
            JsonObject offer = state(call.server).roomLockOffer;
            if (offer == null) throw new ApiServer.Fail(400, "no room lock on sale");
            JsonObject room = RoomRoutes.roomOf(RoomRoutes.state(call.server), call.require("roomUid"));
            RoomRoutes.pay(call.server, call.longParam("uid", 0), offer.get("gold").getAsInt());
            room.addProperty("lockPrivilege", true);
            return "";
        });
        server.route("room/leave/mode/open", call -> {
            JsonObject room = RoomRoutes.roomOf(RoomRoutes.state(call.server), call.require("roomUid"));
            room.addProperty("leaveMode", true);
            RoomRoutes.publish(room);
            return "";
        });
        server.route("room/leave/mode/close", call -> {
            JsonObject room = RoomRoutes.roomOf(RoomRoutes.state(call.server), call.require("roomUid"));
            room.addProperty("leaveMode", false);
            RoomRoutes.publish(room);
            return "";
        });
        // the stand-in sets no limits on speaking
        server.route("user/v3/getSpeakPermit", call -> {
            JsonObject permit = new JsonObject();
            permit.addProperty("newUser", false);
            permit.addProperty("rate", 0);
            return permit;
        });
        server.route("room/config", call -> {
            JsonObject room = RoomRoutes.roomOf(RoomRoutes.state(call.server), call.require("roomUid"));
            JsonObject config = new JsonObject();
            if (room.has("roomGameInfo")) config.add("gameInfo", room.get("roomGameInfo"));
            return config;
        });
        server.route("room/headerInfo/get", AvRoomRoutes::headerInfo);
        // a message on a room's public screen is reported; the stand-in keeps no statistics of them
        server.route("room/send/screen", call -> {
            RoomRoutes.roomOf(RoomRoutes.state(call.server), call.require("roomUid"));
            return "";
        });
        server.route("room/block", call -> {
            JsonObject room = RoomRoutes.roomOf(RoomRoutes.state(call.server), call.require("roomId"));
            LocalServer.get().serverBlock(room.get("roomId").getAsLong(), Long.parseLong(call.require("uid")), call.intParam("action", 1) == 1);
            return "";
        });
        server.route("room/mute", call -> {
            JsonObject room = RoomRoutes.roomOf(RoomRoutes.state(call.server), call.require("roomId"));
            long target = Long.parseLong(call.require("uid"));
            long duration = call.longParam("duration", 0);
            if (!LocalServer.get().serverMute(room.get("roomId").getAsLong(), target,
                    call.intParam("action", 1) == 1, duration)) {
                throw new ApiServer.Fail(400, "the user is not in the room");
            }
            if (call.intParam("action", 1) == 1) {
                // the room is told who banned whom until when (18/183); the one who bans holds the ticket
                CoreRoutes.State core = CoreRoutes.state(call.server);
                JsonObject ban = new JsonObject();
                for (CoreRoutes.Account a : core.byUid.values()) {
                    if (a.ticket != null && a.ticket.equals(call.param("ticket"))) {
                        ban.addProperty("handleUid", a.uid);
                        ban.add("handleNick", core.users.get(a.uid).get("nick"));
                    }
                }
                ban.addProperty("targetUid", target);
                ban.add("targetNick", core.users.get(target).get("nick"));
                ban.addProperty("muteEndTime", duration > 0 ? System.currentTimeMillis() + duration * 1000 : 0);
                RoomRoutes.roomMessage(call.server, room.get("uid").getAsLong(),
                        ban.has("handleUid") ? ban.get("handleUid").getAsLong() : 0, 18, 183, ban);
            }
            return "";
        });
        server.route("room/update/cover", call -> {
            JsonObject room = RoomRoutes.roomOf(RoomRoutes.state(call.server), call.require("roomUid"));
            room.addProperty("avatar", call.require("cover"));
            room.addProperty("coverStatus", 0);
            return "";
        });
    }
}
