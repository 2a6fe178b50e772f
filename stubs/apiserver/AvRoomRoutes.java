package apiserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in paths of the voice-room screens (room managers; the managers themselves are kept with
 * the rooms in {@link RoomRoutes}'s state): the owner named by {@code roomUid} adds or removes a
 * manager.
 */
public final class AvRoomRoutes {

    private AvRoomRoutes() {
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
    }
}
