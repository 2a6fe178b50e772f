package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in server's paths of the ui screens: following and fans, feedback and
 * whether a phone is bound, the hobby tags of the profile, who may start a chat
 * with a user, the logs a user sends, the interaction notices of moments and of audios and lists, the nicks suggested at sign-up, black lists (kept by the IM stand-in), entering rooms unseen and the teen mode, a user's photos, accepting a game invite from a chat once, users by uid, a user's gift wall, the customer-service account and a chat's quick replies, follow state and partner's card. Follows are the shared
 * "social.follows" state the moments area reads (mutual follows make IM friends); user entries come from the core area.
 */
public final class UiRoutes {

    private UiRoutes() {
    }

    static List<JsonObject> feedback(ApiServer server) {
        return server.state("ui.feedback", CopyOnWriteArrayList::new);
    }

    /** The hobby tags users choose among: empty until {@link #addTag} puts one in, as operators would. */
    static List<JsonObject> tags(ApiServer server) {
        return server.state("ui.tags", CopyOnWriteArrayList::new);
    }

    /** Each user's chosen hobby tag ids. */
    static Map<Long, Set<String>> chosenTags(ApiServer server) {
        return server.state("ui.chosenTags", ConcurrentHashMap::new);
    }

    /** The addresses of the log files each user sent (client/log/send; uid 0 when signed out), oldest first. */
    public static List<String> logs(long uid) {
        return logs(ApiServer.get()).getOrDefault(uid, List.of());
    }

    /** The payment passwords, by uid (as the app encodes them). */
    static Map<Long, String> payPasswords(ApiServer server) {
        return server.state("ui.payPasswords", ConcurrentHashMap::new);
    }

    static Map<Long, List<String>> logs(ApiServer server) {
        return server.state("ui.logs", ConcurrentHashMap::new);
    }

    public static void addTag(long tagId, String tagName, String tagPic) {
        JsonObject tag = new JsonObject();
        tag.addProperty("tagId", tagId);
        tag.addProperty("tagName", tagName);
        tag.addProperty("tagPic", tagPic);
        tags(ApiServer.get()).add(tag);
    }

    /** The tag ids a user has chosen (what user/v3/update/recommend/tag saved). */
    public static Set<String> chosenTags(long uid) {
        return chosenTags(ApiServer.get()).getOrDefault(uid, Set.of());
    }

    /** Who may start a chat with each user: 0 nobody, 1 anyone (the default), 2 the users they follow. */
    static Map<Long, Integer> chatLimits(ApiServer server) {
        return server.state("ui.chatLimits", ConcurrentHashMap::new);
    }

    /** The quick replies a chat offers: empty until {@link #addChatSwift} puts one in, as operators would. */
    static List<String> chatSwifts(ApiServer server) {
        return server.state("ui.chatSwifts", CopyOnWriteArrayList::new);
    }

    public static void addChatSwift(String text) {
        chatSwifts(ApiServer.get()).add(text);
    }

    /** Makes a user a noble of a level (1 knight .. 6 duke .. 8 prince), as buying one would. */
    public static void setNoble(long uid, int nobleId) {
        JsonObject noble = new JsonObject();
        noble.addProperty("nobleId", nobleId);
        CoreRoutes.state(ApiServer.get()).users.get(uid).add("nobleInfo", noble);
    }

    /** Names the customer-service account, which client/init hands the app, as operators would. */
    public static void setCustomerService(long uid) {
        CoreRoutes.state(ApiServer.get()).config.addProperty("publicChatRoomId", uid);
    }

    /**
     * A user's gift wall: each gift of the room catalogue, lit once the user has received it in a room
     * (RoomRoutes' gifts given), with how many and who gave the last; the giver of the most value heads it.
     */
    private static JsonObject giftWall(ApiServer server, long uid) {
        RoomRoutes.State rooms = RoomRoutes.state(server);
        Map<Long, JsonObject> users = CoreRoutes.state(server).users;
        JsonArray light = new JsonArray();
        JsonArray dark = new JsonArray();
        int received = 0;
        for (JsonArray tab : rooms.gifts.values()) {
            for (com.google.gson.JsonElement element : tab) {
                JsonObject gift = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String field : new String[]{"giftId", "giftName", "picUrl"}) {
                    if (gift.has(field)) item.add(field, gift.get(field));
                }
                item.add("giftPrice", gift.get("goldPrice"));
                int num = 0;
                for (JsonObject send : rooms.sends) {
                    if (send.get("targetUid").getAsLong() != uid || send.get("giftId").getAsLong() != gift.get("giftId").getAsLong()) continue;
                    num += send.get("giftNum").getAsInt();
                    item.add("lastSendUid", send.get("uid"));
                    item.add("lastSendUidAvatar", users.get(send.get("uid").getAsLong()).get("avatar"));
                }
                item.addProperty("giftNum", num);
                (num > 0 ? light : dark).add(item);
                received += num;
            }
        }
        Map<Long, Long> givers = new java.util.HashMap<>();
        for (JsonObject send : rooms.sends) {
            if (send.get("targetUid").getAsLong() == uid) givers.merge(send.get("uid").getAsLong(), send.get("value").getAsLong(), Long::sum);
        }
        JsonObject wall = new JsonObject();
        wall.add("lightWalls", light);
        wall.add("darkWalls", dark);
        wall.addProperty("giftCount", light.size());
        wall.addProperty("allGiftCount", light.size() + dark.size());
        wall.addProperty("giftNum", received);
        givers.entrySet().stream().max(Map.Entry.comparingByValue()).ifPresent(top -> {
            JsonObject giver = users.get(top.getKey());
            wall.addProperty("contributeUid", top.getKey());
            wall.add("contributeNick", giver.get("nick"));
            wall.add("contributeAvatar", giver.get("avatar"));
            wall.addProperty("contributeValue", top.getValue());
        });
        return wall;
    }

    public static void register(ApiServer server) {
        server.route("game/v1/gameInfo/getGameUrlV2", call -> {
            Set<String> accepted = call.server.state("ui.acceptedGameInvites", ConcurrentHashMap::newKeySet);
            if (!accepted.add(call.require("messageId"))) {
                throw new ApiServer.Fail(20002, "the game invite is no longer valid");
            }
            JsonObject game = new JsonObject();
            game.addProperty("gameUrl", call.server.baseUrl() + "oni/game/" + call.require("gameId")
                    + "?uid=" + call.require("uid") + "&receiveUid=" + call.require("receiveUid"));
            return game;
        });
        server.route("photo/upload", call -> {
            JsonObject user = CoreRoutes.state(call.server).users.get(CoreRoutes.checkTicket(call));
            if (!user.has("privatePhoto")) {
                user.add("privatePhoto", new JsonArray());
            }
            JsonObject photo = new JsonObject();
            photo.addProperty("pid", call.server.state("ui.photoIds", () -> new AtomicLong()).incrementAndGet());
            photo.addProperty("photoUrl", call.require("photoStr"));
            user.getAsJsonArray("privatePhoto").add(photo);
            return "";
        });
        server.route("photo/delPhoto", call -> {
            JsonObject user = CoreRoutes.state(call.server).users.get(CoreRoutes.checkTicket(call));
            if (user.has("privatePhoto")) {
                user.getAsJsonArray("privatePhoto").asList().removeIf(p -> p.getAsJsonObject().get("pid").getAsString().equals(call.require("pid")));
            }
            return "";
        });
        server.route("new/noble/hideenter", call -> {
            JsonObject noble = CoreRoutes.state(call.server).users.get(CoreRoutes.checkTicket(call)).getAsJsonObject("nobleInfo");
            if (noble == null || noble.get("nobleId").getAsInt() < 6) {
                throw new ApiServer.Fail(403, "only a duke or higher enters rooms unseen");
            }
            noble.addProperty("hideEnter", Boolean.parseBoolean(call.require("label")));
            return "";
        });
        // a noble's all-service notice from a room (type 2): a duke or higher only; no file handles the
        // all-service push (76) that would carry it
        server.route("new/noble/send/notice", call -> {
            JsonObject noble = CoreRoutes.state(call.server).users.get(CoreRoutes.checkTicket(call)).getAsJsonObject("nobleInfo");
            if (noble == null || noble.get("nobleId").getAsInt() < 6) {
                throw new ApiServer.Fail(403, "only a duke or higher sends an all-service notice");
            }
            call.require("msg");
            return "";
        });
        server.route("user/chat/update", call -> {
            long uid = CoreRoutes.checkTicket(call);
            chatLimits(call.server).put(uid, call.intParam("chatLimit", 1));
            return "";
        });
        server.route("user/chat/setting", call -> {
            JsonObject setting = new JsonObject();
            setting.addProperty("chatLimit", chatLimits(call.server).getOrDefault(call.longParam("uid", 0), 1));
            return setting;
        });
        server.route("chatSwiftCopy/list", call -> chatSwifts(call.server));
        server.route("fans/check/like", call -> {
            // whether uid follows likedUid (isLike), likedUid follows uid (isLiked), and whom likedUid lets start a chat
            long uid = call.longParam("uid", 0);
            long liked = call.longParam("likedUid", 0);
            JsonObject info = new JsonObject();
            info.addProperty("isLike", MomentsRoutes.follows(call.server).getOrDefault(uid, Set.of()).contains(liked));
            info.addProperty("isLiked", MomentsRoutes.follows(call.server).getOrDefault(liked, Set.of()).contains(uid));
            info.addProperty("chatLimit", chatLimits(call.server).getOrDefault(liked, 1));
            return info;
        });
        server.route("user/v3/getDynamicUserV3", call -> {
            // a user and his moments (not the CP-only ones), newest first
            long uid = call.longParam("uid", 0);
            JsonArray moments = new JsonArray();
            MomentsRoutes.state(call.server).moments.stream()
                    .filter(m -> m.get("uid").getAsLong() == uid && m.get("showStatus").getAsInt() != 1)
                    .sorted((a, b) -> Long.compare(b.get("dynamicId").getAsLong(), a.get("dynamicId").getAsLong()))
                    .forEach(m -> moments.add(m.deepCopy()));
            JsonObject result = new JsonObject();
            result.add("users", CoreRoutes.state(call.server).users.get(uid));
            result.add("dynamicList", moments);
            return result;
        });
        server.route("user/v3/recommend/tag", call -> {
            Set<String> chosen = chosenTags(call.server).getOrDefault(call.longParam("uid", 0), Set.of());
            JsonArray out = new JsonArray();
            for (JsonObject tag : tags(call.server)) {
                JsonObject item = tag.deepCopy();
                item.addProperty("selected", chosen.contains(tag.get("tagId").getAsString()));
                out.add(item);
            }
            return out;
        });
        server.route("user/v3/update/recommend/tag", call -> {
            long uid = CoreRoutes.checkTicket(call);
            Set<String> chosen = ConcurrentHashMap.newKeySet();
            for (String id : call.require("tags").split(",")) {
                if (!id.trim().isEmpty()) chosen.add(id.trim());
            }
            chosenTags(call.server).put(uid, chosen);
            return null;
        });
        server.route("fans/like", call -> {
            long uid = CoreRoutes.checkTicket(call);
            long liked = call.longParam("likedUid", 0);
            Set<Long> followed = MomentsRoutes.follows(call.server).computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
            if ("2".equals(call.param("type"))) {
                followed.remove(liked);
            } else {
                followed.add(liked);
            }
            // two users who follow each other are friends on the IM server, as the real back end makes them
            boolean mutual = followed.contains(liked) && MomentsRoutes.follows(call.server).getOrDefault(liked, Set.of()).contains(uid);
            com.netease.nimlib.NimServer.get().setFriends(String.valueOf(uid), String.valueOf(liked), mutual);
            return "";
        });
        server.route("user/list", call -> {
            JsonArray users = new JsonArray();
            for (String uid : call.require("uids").split(",")) {
                JsonObject user = CoreRoutes.state(call.server).users.get(Long.parseLong(uid.trim()));
                if (user != null) users.add(user);
            }
            return users;
        });
        server.route("giftwall/info", call -> giftWall(call.server, call.longParam("uid", 0)));
        server.route("giftwall/detail", call -> giftWall(call.server, call.longParam("uid", 0)));
        server.route("fans/islike", call -> MomentsRoutes.follows(call.server)
                .getOrDefault(call.longParam("uid", 0), Set.of()).contains(call.longParam("isLikeUid", 0)));
        server.route("fans/following", call -> {
            long uid = call.longParam("uid", 0);
            JsonArray following = page(call, new ArrayList<>(MomentsRoutes.follows(call.server).getOrDefault(uid, Set.of())));
            // a followed user in an open room he entered and has not left: that room, as room/get gives it
            RoomRoutes.State rooms = RoomRoutes.state(call.server);
            for (JsonElement user : following) {
                JsonObject room = rooms.rooms.get(rooms.userRoom.getOrDefault(user.getAsJsonObject().get("uid").getAsLong(), 0L));
                if (room != null && room.get("valid").getAsBoolean()) user.getAsJsonObject().add("userInRoom", room);
            }
            return following;
        });
        server.route("fans/fanslist", call -> {
            long uid = call.longParam("uid", 0);
            List<Long> fans = new ArrayList<>();
            for (Map.Entry<Long, Set<Long>> e : MomentsRoutes.follows(call.server).entrySet()) {
                if (e.getValue().contains(uid)) fans.add(e.getKey());
            }
            // status: the user follows the fan back, as the row's follow button reads it
            JsonArray list = page(call, fans);
            Set<Long> followed = MomentsRoutes.follows(call.server).getOrDefault(uid, Set.of());
            for (JsonElement fan : list) {
                fan.getAsJsonObject().addProperty("status", followed.contains(fan.getAsJsonObject().get("uid").getAsLong()));
            }
            JsonObject info = new JsonObject();
            info.add("fansList", list);
            return info;
        });
        server.route("feedback", call -> {
            CoreRoutes.checkTicket(call);
            JsonObject entry = new JsonObject();
            entry.addProperty("uid", call.longParam("uid", 0));
            entry.addProperty("feedbackDesc", call.require("feedbackDesc"));
            entry.addProperty("contact", call.param("contact"));
            feedback(call.server).add(entry);
            return null;
        });
        server.route("client/log/send", call -> {
            logs(call.server).computeIfAbsent(call.longParam("uid", 0), k -> new CopyOnWriteArrayList<>())
                    .add(call.require("logUrl"));
            return "";
        });
        server.route("user/v4/random", call -> {
            // a suggested nick for each gender, numbered at random, and the server's default avatar for each:
            // a plain 64px square as PNG, blue for a man, pink for a woman (placeholders), served as files are
            JsonObject suggestion = new JsonObject();
            java.util.Random random = new java.util.Random();
            suggestion.addProperty("maleNick", "Guy" + (1000 + random.nextInt(9000)));
            suggestion.addProperty("femaleNick", "Girl" + (1000 + random.nextInt(9000)));
            java.util.Map<String, byte[]> files = CoreRoutes.state(call.server).files;
            files.putIfAbsent("avatar-male", java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAT0lEQVR42u3PQQkAAAgEsOtpJrNawQi+hcEKLNXzWgQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQELguO0nG0ettaBgAAAABJRU5ErkJggg=="));
            files.putIfAbsent("avatar-female", java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAT0lEQVR42u3PQQkAAAgEsOttIdtZwQi+hcEKLFP9WgQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQELgt2WSHwPnvtcQAAAABJRU5ErkJggg=="));
            suggestion.addProperty("maleAvatar", call.server.baseUrl() + "file/get/avatar-male");
            suggestion.addProperty("femaleAvatar", call.server.baseUrl() + "file/get/avatar-female");
            return suggestion;
        });
        server.route("comment/newInteractive/list", UiRoutes::interactions);
        server.route("black/setBlackRelation", call -> {
            // value 1 blocks, 0 unblocks; the IM server's black list follows
            long uid = CoreRoutes.checkTicket(call);
            com.netease.nimlib.NimServer.get().setBlack(String.valueOf(uid), call.require("targetAcc"), call.intParam("value", 0) == 1);
            return "";
        });
        server.route("withDraw/phone", call -> { // the token: the Firebase stand-in's verified number; else the phone and its sms/code
            JsonObject user = CoreRoutes.state(call.server).users.get(CoreRoutes.checkTicket(call));
            String phone = call.param("token");
            if (phone == null) {
                phone = call.require("phone");
                CoreRoutes.checkCode(CoreRoutes.state(call.server), phone, call.param("code"));
            }
            user.addProperty("phone", phone);
            user.addProperty("isBindPhone", true);
            return "";
        });
        server.route("acc/pwd/set", call -> {
            CoreRoutes.state(call.server).byUid.get(CoreRoutes.checkTicket(call)).password = call.requireForm("newPwd");
            CoreRoutes.state(call.server).users.get(call.longParam("uid", 0)).addProperty("isBindPasswd", true);
            return "";
        });
        server.route("acc/pwd/modify", call -> {
            CoreRoutes.Account a = CoreRoutes.state(call.server).accounts.get(call.require("phone"));
            if (a == null || a.ticket == null || !a.ticket.equals(call.param("ticket"))) {
                throw new ApiServer.Fail(CoreRoutes.CODE_UNAUTHORIZED, "invalid ticket");
            }
            if (a.password == null || !a.password.equals(call.form.get("pwd"))) {
                throw new ApiServer.Fail(400, "wrong password");
            }
            a.password = call.requireForm("newPwd");
            return "";
        });
        server.route("user/paymentPasswd/reset", call -> {
            long uid = CoreRoutes.checkTicket(call);
            payPasswords(call.server).put(uid, call.requireForm("newPasswd"));
            CoreRoutes.state(call.server).users.get(uid).addProperty("isBindPaymentPwd", true);
            return "";
        });
        server.route("user/paymentPasswd/modify", call -> {
            long uid = CoreRoutes.checkTicket(call);
            if (!call.requireForm("oldPasswd").equals(payPasswords(call.server).get(uid))) {
                throw new ApiServer.Fail(400, "wrong payment password");
            }
            payPasswords(call.server).put(uid, call.requireForm("newPasswd"));
            return "";
        });
        server.route("user/v4/third/unbind", call -> { // type 1 Facebook, 2 Google: bound only by their sign-in
            JsonObject user = CoreRoutes.state(call.server).users.get(CoreRoutes.checkTicket(call));
            String bound = call.intParam("type", 0) == 2 ? "isBindGoogle" : "isBindFacebook";
            if (!user.has(bound) || !user.get(bound).getAsBoolean()) {
                throw new ApiServer.Fail(400, "account not bound");
            }
            user.addProperty(bound, false);
            long uid = user.get("uid").getAsLong(); // the provider's account no longer signs in to this one (log-in type 1 Google, 2 Facebook)
            CoreRoutes.state(call.server).accounts.entrySet().removeIf(e -> e.getKey().startsWith("third:" + (3 - call.intParam("type", 0)) + ":") && e.getValue().uid == uid);
            return "";
        });
        server.route("user/openOrClose", call -> { // status 1 turns the teen mode on under a password, 0 off with the same one
            long uid = CoreRoutes.checkTicket(call);
            Map<Long, String> passwords = call.server.state("ui.teenModePasswords", ConcurrentHashMap::new);
            boolean on = call.intParam("status", 0) == 1;
            if (!on && !call.require("password").equals(passwords.get(uid))) {
                throw new ApiServer.Fail(400, "wrong password");
            }
            passwords.put(uid, call.require("password"));
            CoreRoutes.state(call.server).users.get(uid).addProperty("parentMode", on);
            return "";
        });
        server.route("user/isBindPhone", call -> {
            JsonObject user = CoreRoutes.state(call.server).users.get(call.longParam("uid", 0));
            String phone = user == null || !user.has("phone") ? "" : user.get("phone").getAsString();
            if (phone.isEmpty()) {
                throw new ApiServer.Fail(1500, "phone not bound");
            }
            return null;
        });
    }

    /**
     * A user's interaction notices, newest first, one page (pageNo from 1, pageSize): the comments
     * others left on the user's moments (actionType 1) and their replies to the user's comments
     * (actionType 2), from the comments the moments area keeps, and others' likes of the user's
     * moments (actionType 3, dated by the moment, as the likes keep no time); and, from the comments the player
     * and the lists keep, others' comments on the user's audios and lists and their replies to his comments there.
     */
    private static JsonArray interactions(ApiServer.Call call) {
        long uid = call.longParam("uid", 0);
        MomentsRoutes.State moments = MomentsRoutes.state(call.server);
        List<JsonObject> notices = new ArrayList<>();
        for (JsonObject moment : moments.moments) {
            long dynamicId = moment.get("dynamicId").getAsLong();
            List<JsonObject> comments = moments.comments.getOrDefault(dynamicId, List.of());
            for (JsonObject c : comments) {
                long from = c.get("uid").getAsLong();
                long parentId = c.get("parentId").getAsLong();
                JsonObject parent = null;
                for (JsonObject p : comments) {
                    if (parentId != 0 && p.get("commentId").getAsLong() == parentId) parent = p;
                }
                boolean onMine = parentId == 0 && moment.get("uid").getAsLong() == uid;
                boolean toMine = parent != null && parent.get("uid").getAsLong() == uid;
                if (from == uid || !(onMine || toMine)) continue;
                JsonObject n = new JsonObject();
                n.addProperty("actionType", onMine ? 1 : 2);
                n.addProperty("businessType", 3);
                n.addProperty("status", true);
                n.addProperty("businessId", dynamicId);
                n.addProperty("commentId", c.get("commentId").getAsLong());
                n.addProperty("fromUid", from);
                n.add("fromNick", c.get("nick"));
                n.add("fromAvatar", c.get("avatar"));
                n.add("commentContent", c.get("content"));
                n.add("targetContent", onMine ? moment.get("content") : parent.get("content"));
                n.add("content", moment.get("content"));
                n.add("type", moment.get("type"));
                n.add("createTime", c.get("publishTime"));
                notices.add(n);
            }
            for (long liker : moments.likes.getOrDefault(dynamicId, Set.of())) {
                if (liker == uid || moment.get("uid").getAsLong() != uid) continue;
                JsonObject user = CoreRoutes.state(call.server).users.get(liker);
                JsonObject n = new JsonObject();
                n.addProperty("actionType", 3);
                n.addProperty("businessType", 3);
                n.addProperty("status", true);
                n.addProperty("businessId", dynamicId);
                n.addProperty("fromUid", liker);
                n.add("fromNick", user.get("nick"));
                n.add("fromAvatar", user.get("avatar"));
                n.add("content", moment.get("content"));
                n.add("type", moment.get("type"));
                n.add("createTime", moment.get("publishTime"));
                notices.add(n);
            }
        }
        for (JsonObject c : PlayerRoutes.state(call.server).comments) {
            JsonObject audio = AsmrRoutes.state(call.server).audios.stream()
                    .filter(a -> a.get("mediaId").equals(c.get("opusId"))).findFirst().orElse(null);
            workNotice(notices, uid, c, audio, PlayerRoutes.state(call.server).comments, 1, "opusId", "title", "video");
        }
        for (JsonObject c : AlbumCommentRoutes.state(call.server).comments) {
            JsonObject album = AsmrRoutes.state(call.server).albums.stream()
                    .filter(a -> a.get("albumId").equals(c.get("albumId"))).findFirst().orElse(null);
            workNotice(notices, uid, c, album, AlbumCommentRoutes.state(call.server).comments, 2, "albumId", "albumName", "newAlbum");
        }
        notices.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        int pageNo = Math.max(1, call.intParam("pageNo", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 20));
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < notices.size() && i < pageNo * pageSize; i++) {
            out.add(notices.get(i));
        }
        return out;
    }

    /**
     * The notice of another's comment c on a work (businessType 1 an audio, 2 a list; null once it is gone, which
     * the notice shows as off the shelf) if it is one on the user's work (actionType 1) or a reply to his comment
     * (actionType 2), with the work as the field the notices read ({@code video} or {@code newAlbum}).
     */
    private static void workNotice(List<JsonObject> notices, long uid, JsonObject c, JsonObject work, List<JsonObject> comments,
                                   int businessType, String workId, String title, String field) {
        long from = c.get("uid").getAsLong();
        boolean onMine = work != null && c.get("parentId").getAsLong() == 0 && work.get("uid").getAsLong() == uid;
        JsonObject answered = comments.stream().filter(p -> p.get("id").equals(c.get("answeredId"))).findFirst().orElse(null);
        if (from == uid || !onMine && (answered == null || answered.get("uid").getAsLong() != uid)) return;
        JsonObject n = new JsonObject();
        n.addProperty("actionType", onMine ? 1 : 2);
        n.addProperty("businessType", businessType);
        n.addProperty("status", work != null);
        n.add("businessId", c.get(workId));
        n.add("commentId", c.get("id"));
        n.addProperty("fromUid", from);
        n.add("fromNick", c.get("nick"));
        n.add("fromAvatar", c.get("avatar"));
        n.add("commentContent", c.get("content"));
        n.add("targetContent", onMine ? work.get(title) : answered.get("content"));
        if (work != null) {
            n.add("content", work.get(title));
            n.add(field, work.deepCopy());
        }
        n.add("createTime", c.get("createTime"));
        notices.add(n);
    }

    /** One page (pageNo from 1, pageSize) of the users with these uids, as the core area keeps them. */
    private static JsonArray page(ApiServer.Call call, List<Long> uids) {
        int pageNo = Math.max(1, call.intParam("pageNo", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 20));
        JsonArray out = new JsonArray();
        Map<Long, JsonObject> users = CoreRoutes.state(call.server).users;
        for (int i = (pageNo - 1) * pageSize; i < uids.size() && i < pageNo * pageSize; i++) {
            long uid = uids.get(i);
            JsonObject user = users.get(uid);
            JsonObject item = new JsonObject();
            item.addProperty("uid", uid);
            item.addProperty("nick", user != null && user.has("nick") ? user.get("nick").getAsString() : String.valueOf(uid));
            item.addProperty("avatar", user != null && user.has("avatar") ? user.get("avatar").getAsString() : "");
            item.addProperty("valid", true);
            out.add(item);
        }
        return out;
    }
}
