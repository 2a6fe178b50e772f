package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * Stand-in paths of the full player: an audio's info and play details (of the audios AsmrRoutes
 * keeps), the similar audios, its barrage, and the comments on audios with their replies and
 * likes. What users post is what the lists answer afterwards.
 */
public final class PlayerRoutes {

    /** opus/comment/v2/list's dataType that sorts the most liked first; others list the newest first. */
    private static final int SORT_HOT = 2;

    static final class State {
        final AtomicLong nextId = new AtomicLong(7000);
        /** Comments on audios; a reply names its comment as parentId. */
        final List<JsonObject> comments = new CopyOnWriteArrayList<>();
        final Map<Long, Set<Long>> commentLikes = new ConcurrentHashMap<>();
        final Map<Long, List<JsonObject>> barrages = new ConcurrentHashMap<>();
    }

    private PlayerRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("player", State::new);
    }

    public static void register(ApiServer server) {
        server.route("audio/audio/info", call -> audio(call.server, call.longParam("opusId", 0)));
        server.route("audio/v1/audioPlayInfo", PlayerRoutes::playInfo);
        server.route("audio/similarChange", call -> similar(call.server, call.longParam("opusId", 0)));
        // an anchor of an open room to recommend to the listener
        server.route("room/randomroom", call -> {
            List<JsonObject> open = RoomRoutes.state(call.server).rooms.values().stream()
                    .filter(r -> r.has("valid") && r.get("valid").getAsBoolean()).collect(Collectors.toList());
            if (open.isEmpty()) {
                throw new ApiServer.Fail(404, "no open room");
            }
            long owner = open.get(new java.util.Random().nextInt(open.size())).get("uid").getAsLong();
            JsonObject anchor = new JsonObject();
            anchor.addProperty("uid", owner);
            JsonObject user = CoreRoutes.state(call.server).users.get(owner);
            if (user != null) {
                anchor.add("nick", user.get("nick"));
                anchor.add("avatar", user.get("avatar"));
            }
            return anchor;
        });
        server.route("bullet/comment/list", call -> {
            JsonObject result = new JsonObject();
            JsonArray list = new JsonArray();
            barrages(call.server, call.longParam("opusId", 0)).forEach(list::add);
            result.add("voList", list);
            return result;
        });
        server.route("bullet/comment/add", call -> {
            JsonObject barrage = new JsonObject();
            barrage.addProperty("uid", call.longParam("uid", 0));
            barrage.addProperty("content", call.require("content"));
            barrage.addProperty("duration", call.longParam("duration", 0));
            barrages(call.server, call.longParam("opusId", 0)).add(barrage);
            return barrage;
        });
        server.route("opus/comment/add", PlayerRoutes::addComment);
        server.route("opus/comment/v2/list", call -> {
            List<JsonObject> all = comments(call, call.longParam("opusId", 0), 0);
            if (call.intParam("dataType", 1) == SORT_HOT) {
                all.sort(Comparator.comparingInt((JsonObject c) -> c.get("likesNum").getAsInt()).reversed());
            }
            int page = Math.max(1, call.intParam("page", 1));
            int size = call.intParam("pageSize", 20);
            JsonObject result = new JsonObject();
            JsonArray list = new JsonArray();
            all.stream().skip((long) (page - 1) * size).limit(size).forEach(list::add);
            result.add("commentList", list);
            result.addProperty("total", all.size());
            return result;
        });
        server.route("opus/comment/answer/list", call -> {
            JsonArray list = new JsonArray();
            comments(call, -1, call.longParam("commentId", 0)).forEach(list::add);
            return list;
        });
        server.route("opus/comment/like", call -> {
            long commentId = comment(call.server, call.longParam("commentId", 0)).get("id").getAsLong();
            Set<Long> likers = state(call.server).commentLikes.computeIfAbsent(commentId, k -> ConcurrentHashMap.newKeySet());
            long uid = call.longParam("uid", 0);
            if (!likers.remove(uid)) {
                likers.add(uid);
            }
            return "";
        });
        server.route("audio/comment/del", call -> {
            JsonObject c = comment(call.server, call.longParam("commentId", 0));
            state(call.server).comments.removeIf(r -> r == c || r.get("parentId").getAsLong() == c.get("id").getAsLong());
            return "";
        });
        // a comment with its replies, as the interaction notices open it (businessType 1: an audio's; above 1 a list's)
        server.route("comment/newInteractive/details", call -> {
            if (call.intParam("businessType", 1) > 1) {
                return AlbumCommentRoutes.details(call);
            }
            JsonObject original = view(call, comment(call.server, call.longParam("commentId", 0)));
            List<JsonObject> replies = comments(call, -1, original.get("id").getAsLong());
            int page = Math.max(1, call.intParam("pageNo", 1));
            int size = call.intParam("pageSize", 20);
            JsonObject result = new JsonObject();
            result.add("original", original);
            JsonArray list = new JsonArray();
            replies.stream().skip((long) (page - 1) * size).limit(size).forEach(list::add);
            result.add("detailList", list);
            result.addProperty("total", replies.size());
            return result;
        });
    }

    private static Object playInfo(ApiServer.Call call) {
        long opusId = call.longParam("opusId", 0);
        long uid = call.longParam("uid", 0);
        JsonObject audio = audio(call.server, opusId);
        long author = audio.get("uid").getAsLong();
        JsonObject info = new JsonObject();
        info.addProperty("opusId", opusId);
        info.addProperty("uid", author);
        JsonObject user = CoreRoutes.state(call.server).users.get(author);
        if (user != null) {
            info.add("nick", user.get("nick"));
            info.add("avatar", user.get("avatar"));
        }
        info.addProperty("bulletNum", barrages(call.server, opusId).size());
        info.addProperty("commentNum", state(call.server).comments.stream()
                .filter(c -> c.get("opusId").getAsLong() == opusId).count());
        info.addProperty("isLike", MomentsRoutes.follows(call.server).getOrDefault(uid, Set.of()).contains(author));
        info.addProperty("isCollect", AsmrRoutes.state(call.server).collectedAudios.getOrDefault(uid, List.of()).contains(opusId));
        info.add("similarList", similar(call.server, opusId));
        return info;
    }

    /** A published audio (AsmrRoutes.addAudio), with its comment count. */
    private static JsonObject audio(ApiServer server, long opusId) {
        for (JsonObject audio : AsmrRoutes.state(server).audios) {
            if (audio.get("mediaId").getAsLong() == opusId) {
                JsonObject media = audio.deepCopy();
                media.addProperty("cmtCount", state(server).comments.stream()
                        .filter(c -> c.get("opusId").getAsLong() == opusId).count());
                return media;
            }
        }
        throw new ApiServer.Fail(404, "no such audio");
    }

    /** The other published audios, newest first. */
    private static JsonArray similar(ApiServer server, long opusId) {
        JsonArray list = new JsonArray();
        List<JsonObject> audios = AsmrRoutes.state(server).audios;
        for (int i = audios.size() - 1; i >= 0 && list.size() < 6; i--) {
            if (audios.get(i).get("mediaId").getAsLong() != opusId) {
                list.add(audios.get(i));
            }
        }
        return list;
    }

    private static List<JsonObject> barrages(ApiServer server, long opusId) {
        return state(server).barrages.computeIfAbsent(opusId, k -> new CopyOnWriteArrayList<>());
    }

    private static Object addComment(ApiServer.Call call) {
        long uid = call.longParam("uid", 0);
        JsonObject user = CoreRoutes.state(call.server).users.get(uid);
        if (user == null) {
            throw new ApiServer.Fail(CoreRoutes.CODE_UNAUTHORIZED, "unknown user");
        }
        long opusId = call.longParam("opusId", 0);
        JsonObject audio = audio(call.server, opusId);
        String answered = call.param("answeredId");
        JsonObject c = new JsonObject();
        long id = state(call.server).nextId.incrementAndGet();
        c.addProperty("id", id);
        c.addProperty("commentId", id);
        c.addProperty("opusId", opusId);
        c.addProperty("uid", uid);
        c.add("nick", user.get("nick"));
        c.add("avatar", user.get("avatar"));
        c.addProperty("content", call.require("content"));
        c.addProperty("anchor", uid == audio.get("uid").getAsLong());
        c.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        if (answered != null && !answered.isEmpty()) {
            // a reply to a reply joins the first comment's thread
            JsonObject target = comment(call.server, Long.parseLong(answered));
            long parent = target.get("parentId").getAsLong();
            c.addProperty("parentId", parent == 0 ? target.get("id").getAsLong() : parent);
            c.addProperty("answeredId", target.get("id").getAsLong());
            c.addProperty("answeredUid", target.get("uid").getAsLong());
            c.add("answeredNick", target.get("nick"));
        } else {
            c.addProperty("parentId", 0);
        }
        state(call.server).comments.add(c);
        MomentsRoutes.notice(call, c.has("answeredUid") ? c.get("answeredUid").getAsLong() : audio.get("uid").getAsLong(),
                (c.has("answeredUid") ? "replied to your comment: " : "commented on your audio: ") + c.get("content").getAsString());
        return view(call, c);
    }

    private static JsonObject comment(ApiServer server, long id) {
        for (JsonObject c : state(server).comments) {
            if (c.get("id").getAsLong() == id) {
                return c;
            }
        }
        throw new ApiServer.Fail(404, "no such comment");
    }

    /** The comments on an audio (opusId, or -1 for any) under a parent (0: the comments themselves), newest first. */
    private static List<JsonObject> comments(ApiServer.Call call, long opusId, long parentId) {
        List<JsonObject> list = state(call.server).comments.stream()
                .filter(c -> (opusId < 0 || c.get("opusId").getAsLong() == opusId) && c.get("parentId").getAsLong() == parentId)
                .map(c -> view(call, c)).collect(Collectors.toList());
        java.util.Collections.reverse(list);
        return list;
    }

    /** A comment as the asker sees it: its likes, whether the asker liked it, its replies' count. */
    private static JsonObject view(ApiServer.Call call, JsonObject c) {
        JsonObject v = c.deepCopy();
        long id = c.get("id").getAsLong();
        Set<Long> likers = state(call.server).commentLikes.getOrDefault(id, Set.of());
        boolean liked = likers.contains(call.longParam("uid", 0));
        v.addProperty("likesNum", likers.size());
        v.addProperty("like", liked);
        v.addProperty("likeStatus", liked);
        v.addProperty("replyCount", state(call.server).comments.stream().filter(r -> r.get("parentId").getAsLong() == id).count());
        return v;
    }
}
