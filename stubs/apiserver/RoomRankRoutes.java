package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in paths of a room's rankings, counted from the gifts given in rooms ({@link RoomRoutes}'
 * {@code gift/sendV4}): the contribution ranking (`room/rankings/summary`: who gave the most in the
 * room) and the charm ranking (`room/recive/rankings/summary`: who received the most), each of today,
 * this week (from Monday) and all time, with the room's own income and its place among the rooms;
 * the rooms of this and the last hour and of this half hour, and a room's fans (who gave in it).
 */
public final class RoomRankRoutes {

    private RoomRankRoutes() {
    }

    private static long since(String period) {
        if ("total".equals(period)) return Long.MIN_VALUE;
        LocalDate from = LocalDate.now();
        if ("week".equals(period)) from = from.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        return from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Gold per key ("uid", "targetUid" or "roomUid") of the gifts given since the time, in rooms or one room. */
    private static Map<Long, Long> totals(RoomRoutes.State s, String key, long from, long roomUid) {
        Map<Long, Long> totals = new HashMap<>();
        for (JsonObject send : s.sends) {
            if (send.get("time").getAsLong() < from) continue;
            if (roomUid != 0 && send.get("roomUid").getAsLong() != roomUid) continue;
            totals.merge(send.get(key).getAsLong(), send.get("value").getAsLong(), Long::sum);
        }
        return totals;
    }

    private static List<Map.Entry<Long, Long>> sorted(Map<Long, Long> totals) {
        List<Map.Entry<Long, Long>> list = new ArrayList<>(totals.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return list;
    }

    private static JsonObject summary(ApiServer.Call call, String key) {
        RoomRoutes.State s = RoomRoutes.state(call.server);
        long roomUid = call.longParam("roomUid", 0);
        JsonObject info = new JsonObject();
        for (String period : new String[]{"day", "week", "total"}) {
            long from = since(period);
            JsonArray rankings = new JsonArray();
            int ranking = 0;
            for (Map.Entry<Long, Long> e : sorted(totals(s, key, from, roomUid))) {
                JsonObject user = CoreRoutes.state(call.server).users.getOrDefault(e.getKey(), new JsonObject());
                JsonObject row = new JsonObject();
                row.addProperty("uid", e.getKey());
                for (String name : new String[]{"nick", "avatar", "gender"}) {
                    if (user.has(name)) row.add(name, user.get(name));
                }
                row.addProperty("ranking", ++ranking);
                row.addProperty("goldAmount", e.getValue());
                rankings.add(row);
            }
            info.add(period + "Rankings", rankings);
            List<Map.Entry<Long, Long>> rooms = sorted(totals(s, "roomUid", from, 0));
            for (int i = 0; i < rooms.size(); i++) {
                if (rooms.get(i).getKey() == roomUid) {
                    info.addProperty(period + "Seq", i + 1);
                    info.addProperty(period + "Income", rooms.get(i).getValue());
                }
            }
        }
        return info;
    }

    /** The rooms by the gold given in them from the time on (until the time to), as the hour and half-hour ranks count them. */
    private static List<Map.Entry<Long, Long>> rooms(RoomRoutes.State s, long from, long to) {
        Map<Long, Long> totals = new HashMap<>();
        for (JsonObject send : s.sends) {
            long time = send.get("time").getAsLong();
            if (time >= from && time < to) totals.merge(send.get("roomUid").getAsLong(), send.get("value").getAsLong(), Long::sum);
        }
        return sorted(totals);
    }

    /** A room's row of the hour rank: its owner, his room and its place (0 and no score when unranked). */
    private static JsonObject hourRow(ApiServer server, List<Map.Entry<Long, Long>> rooms, long roomUid) {
        RoomRoutes.State s = RoomRoutes.state(server);
        JsonObject user = CoreRoutes.state(server).users.getOrDefault(roomUid, new JsonObject());
        JsonObject row = new JsonObject();
        row.addProperty("uid", roomUid);
        for (String name : new String[]{"nick", "avatar", "gender"}) {
            if (user.has(name)) row.add(name, user.get(name));
        }
        JsonObject room = s.rooms.get(roomUid);
        if (room != null) {
            row.addProperty("inRoomId", room.get("roomId").getAsLong());
            if (room.has("roomTag")) row.add("roomTag", room.get("roomTag"));
            row.add("roomType", room.get("type"));
        }
        long above = 0;
        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i).getKey() == roomUid) {
                row.addProperty("ranking", i + 1);
                row.addProperty("score", rooms.get(i).getValue());
                row.addProperty("diff", i == 0 ? 0 : above - rooms.get(i).getValue());
            }
            above = rooms.get(i).getValue();
        }
        return row;
    }

    /** This hour's rooms (hourType 0, with the time left of it) or the last hour's (1), and the room's own place. */
    private static JsonObject hourRank(ApiServer.Call call) {
        long hour = System.currentTimeMillis() / 3600000 * 3600000;
        int type = call.intParam("hourType", 0);
        long from = type == 0 ? hour : hour - 3600000;
        List<Map.Entry<Long, Long>> rooms = rooms(RoomRoutes.state(call.server), from, from + 3600000);
        JsonObject info = new JsonObject();
        if (type == 0) info.addProperty("ttl", hour + 3600000 - System.currentTimeMillis());
        JsonArray ranks = new JsonArray();
        for (Map.Entry<Long, Long> e : rooms) ranks.add(hourRow(call.server, rooms, e.getKey()));
        info.add("ranks", ranks);
        long roomUid = call.longParam("roomUid", 0);
        if (roomUid != 0) info.add("meRank", hourRow(call.server, rooms, roomUid));
        return info;
    }

    public static void register(ApiServer server) {
        server.route("room/rankings/summary", call -> summary(call, "uid"));
        server.route("room/recive/rankings/summary", call -> summary(call, "targetUid"));
        server.route("room/hour/rank/list", RoomRankRoutes::hourRank);
        server.route("room/hour/rank/myrank", call -> {
            long hour = System.currentTimeMillis() / 3600000 * 3600000;
            return hourRow(call.server, rooms(RoomRoutes.state(call.server), hour, hour + 3600000), call.longParam("roomUid", 0));
        });
        // the rooms of this half hour, by the gold given in them
        server.route("allrank/room/halfHour", call -> {
            long half = System.currentTimeMillis() / 1800000 * 1800000;
            JsonArray list = new JsonArray();
            for (Map.Entry<Long, Long> e : rooms(RoomRoutes.state(call.server), half, half + 1800000)) {
                JsonObject row = hourRow(call.server, List.of(), e.getKey());
                row.addProperty("value", e.getValue());
                list.add(row);
            }
            JsonObject info = new JsonObject();
            info.add("rankVoList", list);
            return info;
        });
        // a room's fans: who gave in it, by the gold
        server.route("medal/ranking", call -> {
            RoomRoutes.State s = RoomRoutes.state(call.server);
            long owner = RoomRoutes.roomOf(s, call.require("roomUid")).get("uid").getAsLong();
            int page = call.intParam("page", 1), size = call.intParam("pageSize", 20);
            JsonArray fans = new JsonArray();
            List<Map.Entry<Long, Long>> givers = sorted(totals(s, "uid", Long.MIN_VALUE, owner));
            for (int i = (page - 1) * size; i < Math.min(givers.size(), page * size); i++) {
                JsonObject user = CoreRoutes.state(call.server).users.getOrDefault(givers.get(i).getKey(), new JsonObject());
                JsonObject row = new JsonObject();
                row.addProperty("uid", givers.get(i).getKey());
                for (String name : new String[]{"nick", "avatar", "gender"}) {
                    if (user.has(name)) row.add(name, user.get(name));
                }
                row.addProperty("ranking", i + 1);
                row.addProperty("goldAmount", givers.get(i).getValue());
                fans.add(row);
            }
            return fans;
        });
    }
}
