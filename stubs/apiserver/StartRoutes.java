package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in paths that the start calls after a log-in: the remark names a user gives others
 * (saved by user/remark/name, listed by user/all/remark) and the room that an invite code opens.
 */
public final class StartRoutes {

    /** uid -> target uid -> remark */
    private static Map<Long, Map<Long, JsonObject>> remarks(ApiServer server) {
        return server.state("start.remarks", ConcurrentHashMap::new);
    }

    private StartRoutes() {
    }

    public static void register(ApiServer server) {
        server.route("user/remark/name", call -> {
            long uid = CoreRoutes.checkTicket(call);
            long target = call.longParam("targetUid", 0);
            JsonObject remark = new JsonObject();
            remark.addProperty("uid", uid);
            remark.addProperty("targetUid", target);
            remark.addProperty("remarkName", call.param("remarkName"));
            remark.addProperty("updateTime", System.currentTimeMillis());
            remarks(call.server).computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).put(target, remark);
            return "";
        });
        server.route("user/all/remark", call -> {
            JsonArray list = new JsonArray();
            remarks(call.server).getOrDefault(call.longParam("uid", 0), Map.of()).values().forEach(list::add);
            return list;
        });
        // The code is the inviting owner's number (erbanNo); with none, no inviter is kept here.
        server.route("invite/getroom", call -> {
            JsonObject info = new JsonObject();
            info.addProperty("roomUid", 0);
            info.addProperty("inviteCode", call.param("inviteCode"));
            String code = call.param("inviteCode");
            for (JsonObject user : CoreRoutes.state(call.server).users.values()) {
                JsonObject room = RoomRoutes.state(call.server).rooms.get(user.get("uid").getAsLong());
                if (code != null && code.equals(user.get("erbanNo").getAsString())
                        && room != null && room.has("valid") && room.get("valid").getAsBoolean()) {
                    info.addProperty("roomUid", user.get("uid").getAsLong());
                }
            }
            return info;
        });
    }
}
