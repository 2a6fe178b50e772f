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
 * this week (from Monday) and all time, with the room's own income and its place among the rooms.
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

    public static void register(ApiServer server) {
        server.route("room/rankings/summary", call -> summary(call, "uid"));
        server.route("room/recive/rankings/summary", call -> summary(call, "targetUid"));
    }
}
