package apiserver;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachParser;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.google.gson.JsonObject;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in paths of an anchor's live: the live notice he saves for his room ({@code room/notice}:
 * its title, cover, programme tag and the time he goes live, kept on the room) and the summary of the
 * live he has just closed
 * ({@code live/close}): how many minutes his room was open, the gold that gifts given in it brought
 * in since it opened ({@link RoomRoutes}' gifts), the users who have visited it (their room history),
 * his fans and the users who collected the room. Notifying his fans ({@code room/live/notifyFans}) sends
 * each user who follows him an IM notice that his room is open.
 */
public final class LiveRoutes {

    private LiveRoutes() {
    }

    public static void register(ApiServer server) {
        server.route("room/notice", call -> {
            long uid = CoreRoutes.checkTicket(call);
            JsonObject room = RoomRoutes.roomOf(RoomRoutes.state(call.server), String.valueOf(uid));
            try {
                room.addProperty("noticeTime", new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(call.require("noticeTime")).getTime());
            } catch (ParseException e) {
                throw new ApiServer.Fail(400, "bad noticeTime");
            }
            room.addProperty("title", call.require("title"));
            room.addProperty("avatar", call.require("avatar"));
            room.addProperty("tagId", call.require("tagId"));
            RoomRoutes.publish(room);
            return "";
        });
        server.route("room/live/notifyFans", call -> {
            CoreRoutes.checkTicket(call);
            long owner = RoomRoutes.roomOf(RoomRoutes.state(call.server), call.require("roomUid")).get("uid").getAsLong();
            JSONObject data = new JSONObject();
            data.put("uid", owner);
            int open = CustomAttachment.CUSTOM_MSG_HEADER_TYPE_OPEN_ROOM_NOTI;
            MsgAttachment notice = new CustomAttachParser().parse(CustomAttachParser.packData(open, open, data));
            for (Map.Entry<Long, Set<Long>> fan : MomentsRoutes.follows(call.server).entrySet()) {
                if (fan.getValue().contains(owner)) NimServer.get().push(String.valueOf(owner), String.valueOf(fan.getKey()), notice);
            }
            return "";
        });
        server.route("live/close", call -> {
            RoomRoutes.State rooms = RoomRoutes.state(call.server);
            long anchor = Long.parseLong(call.require("anchorId"));
            long roomId = RoomRoutes.roomOf(rooms, String.valueOf(anchor)).get("roomId").getAsLong();
            long now = System.currentTimeMillis();
            long opened = rooms.opened.getOrDefault(anchor, now);
            JsonObject user = CoreRoutes.state(call.server).users.getOrDefault(anchor, new JsonObject());
            JsonObject info = new JsonObject();
            for (String name : new String[]{"nick", "avatar", "erbanNo"}) {
                if (user.has(name)) info.add(name, user.get(name));
            }
            info.addProperty("duration", (now - opened) / 60000);
            long income = 0;
            for (JsonObject send : rooms.sends) {
                if (send.get("roomUid").getAsLong() == anchor && send.get("time").getAsLong() >= opened) {
                    income += send.get("value").getAsLong();
                }
            }
            info.addProperty("incomeNum", income);
            int visitors = 0;
            for (List<Long> visited : HomeRoutes.state(call.server).footprints.values()) {
                if (visited.contains(anchor)) visitors++;
            }
            info.addProperty("footprintNum", visitors);
            int fans = 0;
            for (Set<Long> followed : MomentsRoutes.follows(call.server).values()) {
                if (followed.contains(anchor)) fans++;
            }
            info.addProperty("fansNum", fans);
            int collectors = 0;
            for (Set<Long> collected : HomeRoutes.state(call.server).collections.values()) {
                if (collected.contains(roomId)) collectors++;
            }
            info.addProperty("collectionNum", collectors);
            return info;
        });
    }
}
