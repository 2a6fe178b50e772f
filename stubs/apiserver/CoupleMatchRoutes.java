package apiserver;

import com.google.gson.JsonElement;
import com.netease.nimlib.NimServer;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Couple matching in the rooms (room/lover/matching/*): how many members in rooms answer the
 * conditions a user asks for (the catalogue is {@link MatchRoutes}'), the matches users start
 * (the first member answering them is invited, IM command 55/551) and anchors accept, and the open
 * couple-matching rooms (the operators' {@link #addLoverMatchingRoom}), the fullest of which the home's blind-box room
 * sends a user to.
 */
public final class CoupleMatchRoutes {

    static final class State {
        final List<JsonObject> matches = new ArrayList<>();
        JsonObject matchingGift;
    }

    private CoupleMatchRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("coupleMatch", State::new);
    }

    /** The matches started so far, oldest first. */
    public static List<JsonObject> matches() {
        return new ArrayList<>(state(ApiServer.get()).matches);
    }

    /** Members in a room, the asker aside, of the gender (0: any) and from the region ("": any). */
    private static int countOnline(ApiServer server, long asker, int gender, String province) {
        return online(server, asker, gender, province).size();
    }

    private static List<Long> online(ApiServer server, long asker, int gender, String province) {
        List<Long> found = new ArrayList<>();
        Map<Long, Long> inRooms = RoomRoutes.state(server).userRoom;
        for (Long uid : inRooms.keySet()) {
            JsonObject user = CoreRoutes.state(server).users.get(uid);
            if (uid == asker || user == null) continue;
            JsonElement userGender = user.get("gender");
            if (gender != 0 && (userGender == null || userGender.getAsInt() != gender)) continue;
            JsonElement region = user.get("region");
            if (!province.isEmpty() && (region == null || !region.getAsString().startsWith(province))) continue;
            found.add(uid);
        }
        return found;
    }

    /** Makes a user's room a couple-matching room of the home's pair rooms, with its banner (the operators' choice). */
    public static void addLoverMatchingRoom(long roomUid, String banner) {
        JsonObject room = RoomRoutes.state(ApiServer.get()).rooms.get(roomUid);
        room.addProperty("loverMatchingRoom", true);
        room.addProperty("loverMatchingBanner", banner);
        RoomRoutes.publish(room);
    }

    /** The gift a couple match costs, with its prices for new and other users (the operators' choice). */
    public static void setMatchingGift(JsonObject gift) {
        state(ApiServer.get()).matchingGift = gift;
    }

    private static int online(JsonObject room) {
        return room.has("onlineNum") ? room.get("onlineNum").getAsInt() : 0;
    }

    /** A page (pageNo, pageSize) of the open couple-matching rooms. */
    private static List<JsonObject> loverMatchingRooms(ApiServer.Call call) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : RoomRoutes.state(call.server).rooms.values()) {
            if (!room.has("loverMatchingRoom") || !room.has("valid") || !room.get("valid").getAsBoolean()) continue;
            JsonObject pair = room.deepCopy(); // its cover: its owner's avatar, as the home's rooms show
            JsonObject owner = CoreRoutes.state(call.server).users.get(room.get("uid").getAsLong());
            if (owner != null && owner.has("avatar") && !pair.has("avatar")) pair.add("avatar", owner.get("avatar"));
            rooms.add(pair);
        }
        int size = call.intParam("pageSize", 20);
        int from = Math.min(rooms.size(), Math.max(0, (call.intParam("pageNo", 1) - 1) * size));
        return rooms.subList(from, Math.min(rooms.size(), from + size));
    }

    public static void register(ApiServer server) {
        server.route("room/lover/matching/room/list", CoupleMatchRoutes::loverMatchingRooms);
        server.route("room/lover/matching/roomid", call -> {
            // the blind-box room a user is sent to: the fullest open couple-matching room but his own
            JsonObject best = null;
            for (JsonObject room : RoomRoutes.state(call.server).rooms.values()) {
                if (!room.has("loverMatchingRoom") || !room.get("valid").getAsBoolean() || room.get("uid").getAsLong() == call.longParam("uid", 0)) continue;
                if (best == null || online(room) > online(best)) best = room;
            }
            if (best == null) throw new ApiServer.Fail(404, "no couple-matching room is open");
            JsonObject info = new JsonObject();
            info.add("roomId", best.get("roomId"));
            return info;
        });
        server.route("room/lover/matching/online/count", call -> countOnline(call.server, call.longParam("uid", 0),
                call.intParam("gender", 0), call.param("province") == null ? "" : call.param("province")));
        server.route("room/lover/matching/match", call -> {
            long uid = CoreRoutes.checkTicket(call);
            JsonObject match = new JsonObject();
            State s = state(call.server);
            match.addProperty("recordId", s.matches.size() + 1);
            match.addProperty("uid", uid);
            match.addProperty("gender", call.intParam("gender", 0));
            match.addProperty("timbreId", call.intParam("timbreId", 0));
            match.addProperty("province", call.param("province"));
            match.addProperty("city", call.param("city"));
            match.addProperty("roomUid", call.longParam("roomUid", 0));
            match.addProperty("accepted", false);
            s.matches.add(match);
            // the first member who answers the conditions is invited to the asker's room (55/551)
            String province = call.param("province") == null ? "" : call.param("province");
            for (long anchor : online(call.server, uid, call.intParam("gender", 0), province)) {
                JsonObject condition = new JsonObject();
                condition.addProperty("gender", call.intParam("gender", 0));
                condition.addProperty("timbre", String.valueOf(call.intParam("timbreId", 0)));
                condition.addProperty("province", province);
                condition.addProperty("city", call.param("city") == null ? "" : call.param("city"));
                condition.addProperty("matchStatus", 0);
                JsonObject vo = new JsonObject();
                vo.add("roomUid", match.get("roomUid"));
                vo.add("recordId", match.get("recordId"));
                vo.add("condition", condition);
                JsonObject data = new JsonObject();
                data.addProperty("taskNo", String.valueOf(match.get("recordId").getAsInt()));
                data.add("messageVo", vo);
                JsonObject command = new JsonObject();
                command.addProperty("first", 55);
                command.addProperty("second", 551);
                command.add("data", data);
                NimServer.get().command(String.valueOf(anchor), command.toString());
                break;
            }
            return "";
        });
        server.route("room/lover/matching/gift/info", call -> {
            if (state(call.server).matchingGift == null) throw new ApiServer.Fail(404, "no matching gift");
            return state(call.server).matchingGift;
        });
        server.route("room/lover/matching/accept", call -> {
            for (JsonObject match : state(call.server).matches) {
                if (match.get("recordId").getAsInt() == call.intParam("recordId", 0)) {
                    match.addProperty("accepted", true);
                    match.addProperty("anchorRoomUid", call.longParam("roomUid", 0));
                    return "";
                }
            }
            throw new ApiServer.Fail(404, "no such match");
        });
    }
}
