package apiserver;

import com.evveza.im.business.LocalServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in paths of the room red packets (RedBagModel): a packet is paid in gold from its
 * sender's core wallet and waits in its room; once its countdown has run out each user may grab
 * one of its equal shares (the last share takes what the division leaves), which goes to the
 * grabber's wallet; the room is sent a message of each new packet, and lists the packets with
 * shares left, and a packet its grabbers.
 */
public final class RedBagRoutes {

    /** How long a new packet waits before it can be grabbed. */
    static final long COUNTDOWN_MILLIS = 3000;
    private static final int SHARES = 10;

    static final class State {
        final AtomicLong nextId = new AtomicLong(7000);
        final List<JsonObject> packets = new CopyOnWriteArrayList<>();
        /** Grabbers of each packet, by packet id: uid to amount. */
        final Map<Long, Map<Long, Long>> grabs = new ConcurrentHashMap<>();
    }

    private RedBagRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("redbag", State::new);
    }

    public static void register(ApiServer server) {
        server.route("redPacket/send", call -> {
            long uid = call.longParam("uid", 0);
            long amount = call.longParam("amount", 0);
            if (amount < SHARES) {
                throw new ApiServer.Fail(400, "a red packet holds at least " + SHARES + " gold");
            }
            JsonObject wallet = WalletRoutes.wallet(call.server, uid);
            double gold = wallet.get("goldNum").getAsDouble();
            if (gold < amount) {
                throw new ApiServer.Fail(RoomRoutes.CODE_NOT_ENOUGH_GOLD, "not enough gold");
            }
            wallet.addProperty("goldNum", gold - amount);
            JsonObject packet = new JsonObject();
            packet.addProperty("redpacketId", state(call.server).nextId.incrementAndGet());
            packet.addProperty("roomId", call.longParam("roomId", 0));
            packet.addProperty("packetType", call.intParam("packetType", 1));
            packet.addProperty("amount", amount);
            packet.addProperty("sharesLeft", SHARES);
            long now = System.currentTimeMillis();
            packet.addProperty("delayTimeBegin", now);
            packet.addProperty("delayTimeEnd", now + COUNTDOWN_MILLIS);
            JsonObject sender = CoreRoutes.state(call.server).users.get(uid);
            copy(sender, "nick", packet, "sendNick");
            copy(sender, "avatar", packet, "avatar");
            state(call.server).packets.add(packet);
            // the room is told of it in its sender's name (78/781), as the back end does
            JsonObject message = new JsonObject();
            message.addProperty("first", 78);
            message.addProperty("second", 781);
            message.add("data", withCount(call, packet));
            LocalServer.get().serverMessage(packet.get("roomId").getAsLong(), uid, message.toString());
            return withCount(call, packet);
        });
        server.route("redPacket/gain", call -> {
            for (JsonObject packet : state(call.server).packets) {
                if (inRoom(call, packet) && packet.get("sharesLeft").getAsInt() > 0) {
                    return withCount(call, packet);
                }
            }
            return null;
        });
        server.route("redPacket/redPacketNum", call -> count(call));
        // the newest packet still to grab in any room, which the home and player screens point at
        server.route("redPacket/homeRedpacketMsg", call -> {
            JsonObject msg = new JsonObject();
            for (JsonObject packet : state(call.server).packets) {
                if (packet.get("sharesLeft").getAsInt() > 0) {
                    msg = packet.deepCopy();
                }
            }
            msg.addProperty("hasRedpacket", msg.has("roomId"));
            return msg;
        });
        server.route("redPacket/open", call -> {
            long uid = call.longParam("uid", 0);
            long id = call.longParam("redpacketId", 0);
            JsonObject packet = state(call.server).packets.stream()
                    .filter(p -> p.get("redpacketId").getAsLong() == id).findFirst()
                    .orElseThrow(() -> new ApiServer.Fail(404, "no such red packet"));
            if (System.currentTimeMillis() < packet.get("delayTimeEnd").getAsLong()) {
                throw new ApiServer.Fail(400, "the red packet is not open yet");
            }
            synchronized (packet) {
                Map<Long, Long> grabbers = state(call.server).grabs.computeIfAbsent(id, k -> new ConcurrentHashMap<>());
                if (grabbers.containsKey(uid)) {
                    throw new ApiServer.Fail(400, "you grabbed this red packet already");
                }
                int left = packet.get("sharesLeft").getAsInt();
                if (left == 0) {
                    throw new ApiServer.Fail(400, "the red packet is empty");
                }
                long amount = packet.get("amount").getAsLong();
                long share = left == 1 ? amount - amount / SHARES * (SHARES - 1) : amount / SHARES;
                packet.addProperty("sharesLeft", left - 1);
                grabbers.put(uid, share);
                JsonObject wallet = WalletRoutes.wallet(call.server, uid);
                wallet.addProperty("goldNum", wallet.get("goldNum").getAsDouble() + share);
                return String.valueOf(share);
            }
        });
        server.route("redPacket/record/detail", call -> {
            JsonArray list = new JsonArray();
            Map<Long, Long> grabbers = state(call.server).grabs.getOrDefault(call.longParam("redPacketId", 0), Map.of());
            grabbers.forEach((uid, amount) -> {
                JsonObject row = new JsonObject();
                row.addProperty("uid", uid);
                JsonObject user = CoreRoutes.state(call.server).users.get(uid);
                copy(user, "nick", row, "nick");
                copy(user, "avatar", row, "avatar");
                row.addProperty("amount", amount);
                list.add(row);
            });
            return list;
        });
    }

    private static void copy(JsonObject from, String name, JsonObject to, String as) {
        if (from != null && from.has(name) && !from.get(name).isJsonNull()) {
            to.add(as, from.get(name));
        }
    }

    private static boolean inRoom(ApiServer.Call call, JsonObject packet) {
        return packet.get("roomId").getAsLong() == call.longParam("roomId", 0);
    }

    private static int count(ApiServer.Call call) {
        int n = 0;
        for (JsonObject packet : state(call.server).packets) {
            if (inRoom(call, packet) && packet.get("sharesLeft").getAsInt() > 0) {
                n++;
            }
        }
        return n;
    }

    private static JsonElement withCount(ApiServer.Call call, JsonObject packet) {
        JsonObject info = packet.deepCopy();
        info.addProperty("redpacketNum", count(call));
        return info;
    }
}
