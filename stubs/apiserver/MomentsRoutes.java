package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.NimServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import app.constants.AppConstants;

/**
 * Stand-in paths of moments (dynamic/...), their comments and topics: what a user publishes,
 * likes, comments and follows is kept in memory and is what the lists answer afterwards; a comment,
 * reply or like is told to the user it concerns by the interaction notices' account, in his messages.
 */
public final class MomentsRoutes {

    private static final int TYPE_CONFESSION = 8;
    private static final int SHOW_CP_ONLY = 1;

    /** The moments state of the stand-in server. */
    static final class State {
        final AtomicLong nextId = new AtomicLong(1000);
        final List<JsonObject> moments = new CopyOnWriteArrayList<>();
        final Map<Long, Set<Long>> likes = new ConcurrentHashMap<>();
        final Map<Long, List<JsonObject>> comments = new ConcurrentHashMap<>();
        final Map<Long, Set<Long>> commentLikes = new ConcurrentHashMap<>();
        final Map<Long, JsonObject> topics = new ConcurrentHashMap<>();
        final Map<Long, Set<Long>> topicFollowers = new ConcurrentHashMap<>();
        final Map<Long, Long> unreadSince = new ConcurrentHashMap<>();
        final List<JsonObject> topicTypes = new CopyOnWriteArrayList<>();
        final List<JsonObject> gifts = new CopyOnWriteArrayList<>();
        /** Per moment: each giver's uid and the gold value of what they gave. */
        final Map<Long, Map<Long, Long>> giftValues = new ConcurrentHashMap<>();
        /** Per moment: each gift given (giver's uid, nick, avatar, giftName, giftNum), newest first. */
        final Map<Long, List<JsonObject>> giftSends = new ConcurrentHashMap<>();
        /** Per share type: the text and topic a share to the moments starts with. */
        final Map<Integer, JsonObject> shareTexts = new ConcurrentHashMap<>();
    }

    private MomentsRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("moments", State::new);
    }

    /** Who each uid follows; shared with the area that answers following (fans/like). */
    static Map<Long, Set<Long>> follows(ApiServer server) {
        return server.state("social.follows", ConcurrentHashMap::new);
    }

    public static void register(ApiServer server) {
        server.route("dynamic/square/publish/v2", MomentsRoutes::publish);
        server.route("dynamic/v3/recommendDynamics", call -> page(call, m -> true,
                Comparator.comparingInt((JsonObject m) -> m.get("likeCount").getAsInt()).reversed()));
        server.route("dynamic/v3/newestDynamics", call -> page(call, m -> true, newestFirst()));
        server.route("dynamic/v3/followerDynamics", MomentsRoutes::followerMoments);
        server.route("dynamic/v3/getMyDynamic", call -> {
            long owner = call.longParam("uid", 0);
            return page(call, m -> m.get("uid").getAsLong() == owner, newestFirst());
        });
        server.route("dynamic/v3/confession/list", MomentsRoutes::confessions);
        server.route("follow/dynamic/unreadCount", MomentsRoutes::unreadCount);
        server.route("dynamic/square/getShareText", call -> {
            JsonObject info = state(call.server).shareTexts.get(call.intParam("type", 0));
            if (info == null) throw new ApiServer.Fail(404, "no share text");
            return info;
        });
        server.route("dynamic/square/detail", call -> view(call, moment(call)));
        server.route("dynamic/delete", call -> {
            JsonObject m = moment(call);
            if (m.get("uid").getAsLong() != call.longParam("uid", 0)) {
                throw new ApiServer.Fail(403, "not your moment");
            }
            state(call.server).moments.remove(m);
            return null;
        });
        server.route("dynamic/like", call -> {
            JsonObject m = moment(call);
            Set<Long> likers = state(call.server).likes.computeIfAbsent(m.get("dynamicId").getAsLong(),
                    k -> ConcurrentHashMap.newKeySet());
            if (call.intParam("status", 1) == 1) {
                likers.add(call.longParam("uid", 0));
                notice(call, m.get("uid").getAsLong(), "liked your moment");
            } else {
                likers.remove(call.longParam("uid", 0));
            }
            m.addProperty("likeCount", likers.size());
            return null;
        });
        server.route("dynamic/square/changeShowStatus", call -> {
            moment(call).addProperty("showStatus", call.intParam("showStatus", 0));
            return "";
        });
        server.route("dynamic/comment/listV2", MomentsRoutes::comments);
        server.route("dynamic/comment/reply/list", MomentsRoutes::replies);
        server.route("dynamic/comment/publish", call -> addComment(call, 0));
        server.route("dynamic/comment/reply", call -> addComment(call, call.longParam("commentId", 0)));
        server.route("dynamic/comment/like", MomentsRoutes::likeComment);
        server.route("dynamic/comment/delete", call -> {
            long commentId = call.longParam("commentId", 0);
            JsonObject m = moment(call);
            List<JsonObject> list = state(call.server).comments.getOrDefault(m.get("dynamicId").getAsLong(), new ArrayList<>());
            if (list.removeIf(c -> c.get("commentId").getAsLong() == commentId
                    && c.get("uid").getAsLong() == call.longParam("uid", 0))) {
                m.addProperty("commentCount", m.get("commentCount").getAsInt() - 1);
                return "";
            }
            throw new ApiServer.Fail(404, "no such comment");
        });
        server.route("topic/recommend", call -> topics(call, t -> true));
        server.route("topic/type", call -> state(call.server).topicTypes);
        server.route("dynamic/gift/list", call -> state(call.server).gifts);
        server.route("gift/v2/send", MomentsRoutes::sendGift);
        server.route("dynamic/gift/record", MomentsRoutes::giftRecord);
        server.route("topic/listByType", call -> {
            int typeId = call.intParam("typeId", 0);
            JsonObject result = new JsonObject();
            JsonArray list = new JsonArray();
            topics(call, t -> t.has("topicType") && t.get("topicType").getAsInt() == typeId).forEach(list::add);
            result.add("topicList", list);
            return result;
        });
        server.route("topic/follow/list", call -> {
            long uid = call.longParam("uid", 0);
            return topics(call, t -> followers(call, t).contains(uid));
        });
        server.route("topic/detail", call -> topicView(call, topic(call)));
        server.route("topic/follow", call -> {
            Set<Long> f = followers(call, topic(call));
            if (call.intParam("follow", 1) == 1) {
                f.add(call.longParam("uid", 0));
            } else {
                f.remove(call.longParam("uid", 0));
            }
            return "";
        });
        server.route("dynamic/v3/newest/d4topic", call -> {
            long topicId = call.longParam("topicId", 0);
            return page(call, m -> hasTopic(m, topicId), newestFirst());
        });
        server.route("dynamic/v3/recommendTopicDynamics", call -> {
            long topicId = call.longParam("topicId", 0);
            return page(call, m -> hasTopic(m, topicId),
                    Comparator.comparingInt((JsonObject m) -> m.get("likeCount").getAsInt()).reversed());
        });
    }

    /** Adds a gift to the moments' gift list (set up by the operators, not by the app). */
    public static void addGift(JsonObject gift) {
        state(ApiServer.get()).gifts.add(gift);
    }

    /** Takes a gift off the moments' gift list (the operators'). */
    public static void removeGift(int giftId) {
        state(ApiServer.get()).gifts.removeIf(g -> g.get("giftId").getAsInt() == giftId);
    }

    /** A gift to a moment's author, paid in gold from the giver's core wallet. */
    private static Object sendGift(ApiServer.Call call) {
        long uid = call.longParam("uid", 0);
        int giftId = call.intParam("giftId", 0);
        JsonObject gift = state(call.server).gifts.stream().filter(g -> g.get("giftId").getAsInt() == giftId)
                .findFirst().orElseThrow(() -> new ApiServer.Fail(404, "no such gift"));
        int num = call.intParam("giftNum", 1);
        String[] targets = call.require("targetUids").split(",");
        long value = gift.get("goldPrice").getAsLong() * num;
        JsonObject wallet = WalletRoutes.wallet(call.server, uid);
        double gold = wallet.get("goldNum").getAsDouble();
        if (gold < (double) value * targets.length) {
            throw new ApiServer.Fail(RoomRoutes.CODE_NOT_ENOUGH_GOLD, "not enough gold");
        }
        wallet.addProperty("goldNum", gold - (double) value * targets.length);
        long dynamicId = call.longParam("content", 0);
        state(call.server).giftValues.computeIfAbsent(dynamicId, k -> new ConcurrentHashMap<>()).merge(uid, value * targets.length, Long::sum);
        JsonObject send = giver(call.server, uid);
        send.add("giftName", gift.get("giftName"));
        send.addProperty("giftNum", num);
        state(call.server).giftSends.computeIfAbsent(dynamicId, k -> new CopyOnWriteArrayList<>()).add(0, send);
        JsonObject receive = new JsonObject();
        receive.addProperty("uid", uid);
        receive.addProperty("giftId", giftId);
        receive.addProperty("giftNum", num);
        JsonArray targetUids = new JsonArray();
        for (String target : targets) {
            targetUids.add(Long.parseLong(target.trim()));
        }
        receive.add("targetUids", targetUids);
        return receive;
    }

    /** Who gave gifts to a moment, the most valuable first. */
    private static Object giftRecord(ApiServer.Call call) {
        Map<Long, Long> values = state(call.server).giftValues.getOrDefault(call.longParam("dynamicId", 0), Map.of());
        int page = Math.max(1, call.intParam("page", 1));
        int size = call.intParam("pageSize", 20);
        JsonArray list = new JsonArray();
        values.entrySet().stream().sorted(Map.Entry.<Long, Long>comparingByValue().reversed())
                .skip((long) (page - 1) * size).limit(size).forEach(e -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("uid", e.getKey());
                    JsonObject user = CoreRoutes.state(call.server).users.get(e.getKey());
                    if (user != null) {
                        item.add("nick", user.get("nick"));
                        item.add("avatar", user.get("avatar"));
                    }
                    item.addProperty("giftValue", e.getValue());
                    list.add(item);
                });
        JsonObject result = new JsonObject();
        result.addProperty("total", values.size());
        result.add("list", list);
        return result;
    }

    /** A giver as the moment's gift lists show him: uid, nick, avatar. */
    private static JsonObject giver(ApiServer server, long uid) {
        JsonObject item = new JsonObject();
        item.addProperty("uid", uid);
        JsonObject user = CoreRoutes.state(server).users.get(uid);
        if (user != null) {
            item.add("nick", user.get("nick"));
            item.add("avatar", user.get("avatar"));
        }
        return item;
    }

    /** A confession on the wall, from one user to another (the wall's web page makes them, not the app); returns its id. */
    public static long addConfession(long uid, long loverUid, String content) {
        ApiServer server = ApiServer.get();
        JsonObject m = new JsonObject();
        m.addProperty("dynamicId", state(server).nextId.incrementAndGet());
        m.addProperty("uid", uid);
        m.addProperty("type", TYPE_CONFESSION);
        m.addProperty("content", content);
        m.add("dynamicResList", new JsonArray());
        m.add("topicList", new JsonArray());
        for (String key : new String[]{"showStatus", "likeCount", "commentCount"}) {
            m.addProperty(key, 0);
        }
        m.addProperty("status", 1);
        m.addProperty("publishTime", System.currentTimeMillis());
        JsonObject confession = new JsonObject();
        confession.addProperty("uid", uid);
        confession.addProperty("loverUid", loverUid);
        confession.addProperty("content", content);
        JsonObject user = CoreRoutes.state(server).users.get(uid);
        JsonObject lover = CoreRoutes.state(server).users.get(loverUid);
        if (user != null && lover != null) {
            confession.add("nick", user.get("nick"));
            confession.add("loverNick", lover.get("nick"));
        }
        m.add("confession", confession);
        state(server).moments.add(m);
        return m.get("dynamicId").getAsLong();
    }

    /** Sets the text and topic a share of the type (1 audio, 4 voice, ...) starts its moment with (the operators'). */
    public static void setShareText(int type, String text, JsonObject topic) {
        JsonObject info = new JsonObject();
        info.addProperty("shareText", text);
        info.add("topic", topic);
        state(ApiServer.get()).shareTexts.put(type, info);
    }

    /** Adds a topic category (set up by the operators), under which addTopic(name, typeId) files topics. */
    public static void addTopicType(int typeId, String typeName) {
        JsonObject t = new JsonObject();
        t.addProperty("typeId", typeId);
        t.addProperty("typeName", typeName);
        state(ApiServer.get()).topicTypes.add(t);
    }

    /** Adds a topic of a category. */
    public static JsonObject addTopic(String name, int typeId) {
        JsonObject t = addTopic(name);
        t.addProperty("topicType", typeId);
        return t;
    }

    /** Adds a topic to the list (topics are set up by the operators, not by the app). */
    public static JsonObject addTopic(String name) {
        State s = state(ApiServer.get());
        JsonObject t = new JsonObject();
        long id = s.nextId.incrementAndGet();
        t.addProperty("topicId", id);
        t.addProperty("topicName", name);
        t.addProperty("createTime", System.currentTimeMillis());
        s.topics.put(id, t);
        return t;
    }

    private static Object publish(ApiServer.Call call) {
        JsonObject body = JsonParser.parseString(call.require("body")).getAsJsonObject();
        long uid = body.has("uid") ? body.get("uid").getAsLong() : call.longParam("uid", 0);
        JsonObject user = CoreRoutes.state(call.server).users.get(uid);
        if (user == null) {
            throw new ApiServer.Fail(CoreRoutes.CODE_UNAUTHORIZED, "unknown user");
        }
        String content = body.has("content") ? body.get("content").getAsString() : "";
        JsonArray media = body.has("dynamicResList") ? body.getAsJsonArray("dynamicResList") : new JsonArray();
        if (content.trim().isEmpty() && media.size() == 0) {
            throw new ApiServer.Fail(400, "empty moment");
        }
        State s = state(call.server);
        JsonObject m = new JsonObject();
        m.addProperty("dynamicId", s.nextId.incrementAndGet());
        m.addProperty("uid", uid);
        for (String key : new String[]{"nick", "avatar", "gender"}) {
            if (user.has(key)) {
                m.add(key, user.get(key));
            }
        }
        m.addProperty("type", body.has("type") ? body.get("type").getAsInt() : 0);
        m.addProperty("content", content);
        m.add("dynamicResList", media);
        m.addProperty("showStatus", body.has("showStatus") ? body.get("showStatus").getAsInt() : 0);
        JsonArray topicList = new JsonArray();
        if (body.has("topicIdList")) {
            for (JsonElement id : body.getAsJsonArray("topicIdList")) {
                JsonObject t = s.topics.get(id.getAsLong());
                if (t != null) {
                    topicList.add(t.deepCopy());
                }
            }
        }
        m.add("topicList", topicList);
        m.addProperty("publishTime", System.currentTimeMillis());
        m.addProperty("likeCount", 0);
        m.addProperty("commentCount", 0);
        m.addProperty("status", 1);
        s.moments.add(m);
        return null;
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.comparingLong((JsonObject m) -> m.get("dynamicId").getAsLong()).reversed();
    }

    /** The user looking: fromUid where a user's homepage (uid) is listed, else uid. */
    private static long viewer(ApiServer.Call call) {
        return call.longParam("fromUid", call.longParam("uid", 0));
    }

    /** Whether the viewer may see the moment: CP-only moments are left to their owner. */
    private static boolean visible(ApiServer.Call call, JsonObject m) {
        return m.get("showStatus").getAsInt() != SHOW_CP_ONLY || m.get("uid").getAsLong() == viewer(call);
    }

    private static List<JsonObject> page(ApiServer.Call call, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        int page = Math.max(1, call.intParam("page", 1));
        int size = call.intParam("pageSize", 20);
        return state(call.server).moments.stream()
                .filter(filter).filter(m -> visible(call, m)).sorted(order)
                .skip((long) (page - 1) * size).limit(size)
                .map(m -> view(call, m)).collect(java.util.stream.Collectors.toList());
    }

    /** A moment as the viewer sees it: whether the viewer liked it, follows its author and gave it gifts. */
    private static JsonObject view(ApiServer.Call call, JsonObject m) {
        JsonObject v = m.deepCopy();
        long dynamicId = m.get("dynamicId").getAsLong();
        Set<Long> likers = state(call.server).likes.get(dynamicId);
        v.addProperty("isLike", likers != null && likers.contains(viewer(call)));
        v.addProperty("isFansLike", follows(call.server).getOrDefault(viewer(call), Set.of()).contains(m.get("uid").getAsLong()));
        Map<Long, Long> given = state(call.server).giftValues.getOrDefault(dynamicId, Map.of());
        v.addProperty("giftSendUserCount", given.size());
        v.addProperty("sendGiftStatus", given.containsKey(viewer(call)) ? 1 : 0);
        JsonArray top = new JsonArray();
        given.entrySet().stream().sorted(Map.Entry.<Long, Long>comparingByValue().reversed()).limit(3)
                .forEach(e -> top.add(giver(call.server, e.getKey())));
        v.add("topGiftList", top);
        JsonArray sends = new JsonArray();
        state(call.server).giftSends.getOrDefault(dynamicId, List.of()).forEach(sends::add);
        v.add("giftSendList", sends);
        // the feed shows a moment's comments (the top-level ones, newest first) under it
        JsonArray comments = new JsonArray();
        state(call.server).comments.getOrDefault(m.get("dynamicId").getAsLong(), List.of()).stream()
                .filter(c -> c.get("parentId").getAsLong() == 0)
                .sorted(Comparator.comparingLong((JsonObject c) -> c.get("publishTime").getAsLong()).reversed())
                .forEach(comments::add);
        v.add("commentList", comments);
        return v;
    }

    private static JsonObject moment(ApiServer.Call call) {
        long id = Long.parseLong(call.require("dynamicId"));
        for (JsonObject m : state(call.server).moments) {
            if (m.get("dynamicId").getAsLong() == id) {
                return m;
            }
        }
        throw new ApiServer.Fail(404, "no such moment");
    }

    private static Object followerMoments(ApiServer.Call call) {
        long uid = call.longParam("uid", 0);
        Set<Long> followed = follows(call.server).getOrDefault(uid, Set.of());
        String cursor = call.param("dynamicId");
        long before = cursor == null || cursor.isEmpty() ? Long.MAX_VALUE : Long.parseLong(cursor);
        state(call.server).unreadSince.put(uid, System.currentTimeMillis());
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        state(call.server).moments.stream()
                .filter(m -> followed.contains(m.get("uid").getAsLong()) && m.get("dynamicId").getAsLong() < before)
                .filter(m -> visible(call, m)).sorted(newestFirst()).limit(call.intParam("pageSize", 20))
                .forEach(m -> list.add(view(call, m)));
        result.add("dynamicList", list);
        if (list.size() > 0) {
            result.addProperty("nextDynamicId", list.get(list.size() - 1).getAsJsonObject().get("dynamicId").getAsLong());
        }
        return result;
    }

    private static Object unreadCount(ApiServer.Call call) {
        long uid = call.longParam("uid", 0);
        Set<Long> followed = follows(call.server).getOrDefault(uid, Set.of());
        long since = state(call.server).unreadSince.getOrDefault(uid, 0L);
        JsonObject result = new JsonObject();
        JsonObject latest = null;
        int total = 0;
        for (JsonObject m : state(call.server).moments) {
            if (followed.contains(m.get("uid").getAsLong()) && m.get("publishTime").getAsLong() > since) {
                total++;
                latest = m;
            }
        }
        result.addProperty("total", total);
        if (latest != null && latest.has("avatar")) {
            result.add("avatar", latest.get("avatar"));
        }
        return result;
    }

    private static Object confessions(ApiServer.Call call) {
        long before = call.longParam("timestamp", 0);
        List<JsonObject> list = new ArrayList<>();
        state(call.server).moments.stream()
                .filter(m -> m.get("type").getAsInt() == TYPE_CONFESSION)
                .filter(m -> before <= 0 || m.get("publishTime").getAsLong() < before)
                .sorted(newestFirst()).limit(call.intParam("pageSize", 20))
                .forEach(m -> list.add(view(call, m)));
        JsonObject result = new JsonObject();
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        result.add("dynamicList", array);
        result.addProperty("nextTimestamp", list.isEmpty() ? 0 : list.get(list.size() - 1).get("publishTime").getAsLong());
        return result;
    }

    private static Object addComment(ApiServer.Call call, long parentId) {
        JsonObject m = moment(call);
        long uid = call.longParam("uid", 0);
        JsonObject user = CoreRoutes.state(call.server).users.get(uid);
        if (user == null) {
            throw new ApiServer.Fail(CoreRoutes.CODE_UNAUTHORIZED, "unknown user");
        }
        String content = call.require("content");
        JsonObject c = new JsonObject();
        c.addProperty("commentId", state(call.server).nextId.incrementAndGet());
        c.addProperty("id", c.get("commentId").getAsLong());
        c.addProperty("parentId", parentId);
        c.addProperty("uid", uid);
        for (String key : new String[]{"nick", "avatar"}) {
            if (user.has(key)) {
                c.add(key, user.get(key));
            }
        }
        c.addProperty("content", content);
        c.addProperty("likesNum", 0);
        c.addProperty("publishTime", System.currentTimeMillis());
        c.addProperty("anchor", uid == m.get("uid").getAsLong());
        state(call.server).comments.computeIfAbsent(m.get("dynamicId").getAsLong(), k -> new CopyOnWriteArrayList<>()).add(c);
        m.addProperty("commentCount", m.get("commentCount").getAsInt() + 1);
        long to = m.get("uid").getAsLong();
        for (JsonObject p : state(call.server).comments.get(m.get("dynamicId").getAsLong())) {
            if (parentId != 0 && p.get("commentId").getAsLong() == parentId) to = p.get("uid").getAsLong();
        }
        notice(call, to, (parentId == 0 ? "commented on your moment: " : "replied to your comment: ") + content);
        return c;
    }

    /**
     * The interaction notices' system account (AppConstants.idThird) tells user {@code to} in his
     * messages what the caller did, as the server sends it: none for one's own moment, work or comment.
     * The comments on audios and lists (PlayerRoutes, AlbumCommentRoutes) send it too.
     */
    static void notice(ApiServer.Call call, long to, String what) {
        JsonObject user = CoreRoutes.state(call.server).users.get(call.longParam("uid", 0));
        if (user != null && to != user.get("uid").getAsLong()) {
            NimServer.get().updateUserInfo(String.valueOf(AppConstants.idThird), "Interactions", null);
            NimServer.get().pushText(String.valueOf(AppConstants.idThird), String.valueOf(to),
                    (user.has("nick") ? user.get("nick").getAsString() : "") + " " + what);
        }
    }

    private static List<JsonObject> commentsOf(ApiServer.Call call, long parentId) {
        JsonObject m = moment(call);
        Long before = call.param("timestamp") == null || call.param("timestamp").isEmpty() ? null : call.longParam("timestamp", 0);
        List<JsonObject> list = new ArrayList<>();
        Set<Long> uidLikes = ConcurrentHashMap.newKeySet();
        for (JsonObject c : state(call.server).comments.getOrDefault(m.get("dynamicId").getAsLong(), List.of())) {
            if (c.get("parentId").getAsLong() != parentId || (before != null && c.get("publishTime").getAsLong() >= before)) {
                continue;
            }
            JsonObject v = c.deepCopy();
            Set<Long> likers = state(call.server).commentLikes.getOrDefault(c.get("commentId").getAsLong(), uidLikes);
            v.addProperty("like", likers.contains(call.longParam("uid", 0)));
            v.addProperty("replyCount", state(call.server).comments.get(m.get("dynamicId").getAsLong()).stream()
                    .filter(r -> r.get("parentId").getAsLong() == c.get("commentId").getAsLong()).count());
            list.add(v);
        }
        list.sort(Comparator.comparingLong((JsonObject c) -> c.get("publishTime").getAsLong()).reversed());
        return list;
    }

    private static JsonObject commentResult(List<JsonObject> list, String key, int total) {
        JsonObject result = new JsonObject();
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        result.add(key, array);
        result.addProperty("total", total);
        if (!list.isEmpty()) {
            result.addProperty("nextTimestamp", list.get(list.size() - 1).get("publishTime").getAsLong());
        }
        return result;
    }

    private static Object comments(ApiServer.Call call) {
        List<JsonObject> all = commentsOf(call, 0);
        int size = call.intParam("pageSize", 20);
        List<JsonObject> page = all.subList(0, Math.min(size, all.size()));
        return commentResult(page, "commentList", all.size());
    }

    private static Object replies(ApiServer.Call call) {
        List<JsonObject> all = commentsOf(call, call.longParam("commentId", 0));
        int size = call.intParam("pageSize", 20);
        return commentResult(all.subList(0, Math.min(size, all.size())), "replyList", all.size());
    }

    private static Object likeComment(ApiServer.Call call) {
        long commentId = call.longParam("commentId", 0);
        for (JsonObject c : state(call.server).comments.getOrDefault(moment(call).get("dynamicId").getAsLong(), List.of())) {
            if (c.get("commentId").getAsLong() == commentId) {
                Set<Long> likers = state(call.server).commentLikes.computeIfAbsent(commentId, k -> ConcurrentHashMap.newKeySet());
                if (call.intParam("status", 1) == 1) {
                    likers.add(call.longParam("uid", 0));
                    notice(call, c.get("uid").getAsLong(), "liked your comment");
                } else {
                    likers.remove(call.longParam("uid", 0));
                }
                c.addProperty("likesNum", likers.size());
                return "";
            }
        }
        throw new ApiServer.Fail(404, "no such comment");
    }

    private static boolean hasTopic(JsonObject m, long topicId) {
        for (JsonElement t : m.getAsJsonArray("topicList")) {
            if (t.getAsJsonObject().get("topicId").getAsLong() == topicId) {
                return true;
            }
        }
        return false;
    }

    private static Set<Long> followers(ApiServer.Call call, JsonObject topic) {
        return state(call.server).topicFollowers.computeIfAbsent(topic.get("topicId").getAsLong(), k -> ConcurrentHashMap.newKeySet());
    }

    private static JsonObject topic(ApiServer.Call call) {
        JsonObject t = state(call.server).topics.get(Long.parseLong(call.require("topicId")));
        if (t == null) {
            throw new ApiServer.Fail(404, "no such topic");
        }
        return t;
    }

    /** A topic with its counts and whether the viewer follows it. */
    private static JsonObject topicView(ApiServer.Call call, JsonObject t) {
        JsonObject v = t.deepCopy();
        long id = t.get("topicId").getAsLong();
        v.addProperty("dynamicNum", state(call.server).moments.stream().filter(m -> hasTopic(m, id)).count());
        v.addProperty("follow", followers(call, t).contains(call.longParam("uid", 0)) ? 1 : 0);
        return v;
    }

    private static List<JsonObject> topics(ApiServer.Call call, Predicate<JsonObject> filter) {
        int page = Math.max(1, call.intParam("page", 1));
        int size = call.intParam("pageSize", 20);
        return state(call.server).topics.values().stream().filter(filter)
                .sorted(Comparator.comparingLong((JsonObject t) -> t.get("topicId").getAsLong()))
                .skip((long) (page - 1) * size).limit(size)
                .map(t -> topicView(call, t)).collect(java.util.stream.Collectors.toList());
    }
}
