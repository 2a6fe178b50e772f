package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * Stand-in paths of the comments on an audio list (album, as AsmrRoutes keeps them): adding a
 * comment or a reply, the list's comments (the liked ones hot, most liked first; all of them newest
 * first), a comment's replies, a comment with its replies as the interaction notices open it, and liking a comment (a second like takes it back); and the list
 * screen's reports of what a user shared or downloaded (new/album/record: type 1 lists shared, 2 audios
 * downloaded, 3 audios shared), totalled by user and type.
 */
public final class AlbumCommentRoutes {

    static final class State {
        final AtomicLong nextId = new AtomicLong(9000);
        /** Comments on lists; a reply names its comment as parentId. */
        final List<JsonObject> comments = new CopyOnWriteArrayList<>();
        final Map<Long, Set<Long>> likes = new ConcurrentHashMap<>();
        /** "uid/type" -> the number reported. */
        final Map<String, Long> records = new ConcurrentHashMap<>();
    }

    /** How many a user reported of a type (1 lists shared, 2 audios downloaded, 3 audios shared). */
    public static long recorded(long uid, int type) {
        return state(ApiServer.get()).records.getOrDefault(uid + "/" + type, 0L);
    }

    private AlbumCommentRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("albumComment", State::new);
    }

    public static void register(ApiServer server) {
        server.route("new/album/record", call -> {
            state(call.server).records.merge(call.longParam("uid", 0) + "/" + call.intParam("type", 0),
                    call.longParam("num", 0), Long::sum);
            return "";
        });
        server.route("album/comment/add", call -> {
            long uid = call.longParam("uid", 0);
            JsonObject user = CoreRoutes.state(call.server).users.get(uid);
            long albumId = call.longParam("albumId", 0);
            if (user == null) {
                throw new ApiServer.Fail(CoreRoutes.CODE_UNAUTHORIZED, "unknown user");
            }
            JsonObject album = AsmrRoutes.state(call.server).albums.stream().filter(a -> a.get("albumId").getAsLong() == albumId)
                    .findFirst().orElseThrow(() -> new ApiServer.Fail(404, "no such album"));
            JsonObject c = new JsonObject();
            long id = state(call.server).nextId.incrementAndGet();
            c.addProperty("id", id);
            c.addProperty("albumId", albumId);
            c.addProperty("uid", uid);
            c.add("nick", user.get("nick"));
            c.add("avatar", user.get("avatar"));
            c.addProperty("content", call.require("content"));
            c.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            c.addProperty("parentId", 0);
            // the screen lists the comment it gets back as is: a row among all comments
            c.addProperty("type", 4);
            String answered = call.param("answeredId");
            if (answered != null && !answered.isEmpty()) {
                // a reply to a reply joins the first comment's thread
                JsonObject target = comment(call.server, Long.parseLong(answered));
                long parent = target.get("parentId").getAsLong();
                c.addProperty("parentId", parent == 0 ? target.get("id").getAsLong() : parent);
                c.addProperty("answeredId", target.get("id").getAsLong());
                c.addProperty("answeredUid", target.get("uid").getAsLong());
                c.add("answeredNick", target.get("nick"));
            }
            state(call.server).comments.add(c);
            MomentsRoutes.notice(call, c.has("answeredUid") ? c.get("answeredUid").getAsLong() : album.get("uid").getAsLong(),
                    (c.has("answeredUid") ? "replied to your comment: " : "commented on your list: ") + c.get("content").getAsString());
            return view(call, c);
        });
        server.route("album/comment/list", call -> {
            List<JsonObject> all = comments(call, call.longParam("albumId", 0), 0);
            JsonObject result = new JsonObject();
            result.add("albumHotList", page(call, hot(all)));
            result.add("albumGeneralList", page(call, all));
            return result;
        });
        server.route("album/comment/hot/list", call -> page(call, hot(comments(call, call.longParam("albumId", 0), 0))));
        server.route("album/comment/answer/list", call ->
                page(call, comments(call, -1, comment(call.server, call.longParam("commentId", 0)).get("id").getAsLong())));
        server.route("album/comment/like", call -> {
            long id = comment(call.server, call.longParam("commentId", 0)).get("id").getAsLong();
            Set<Long> likers = state(call.server).likes.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
            long uid = call.longParam("uid", 0);
            if (!likers.remove(uid)) {
                likers.add(uid);
            }
            return "";
        });
    }

    /** A comment with its replies, as the interaction notices open it (comment/newInteractive/details of a list's). */
    static JsonObject details(ApiServer.Call call) {
        JsonObject original = view(call, comment(call.server, call.longParam("commentId", 0)));
        List<JsonObject> replies = comments(call, -1, original.get("id").getAsLong());
        JsonObject result = new JsonObject();
        result.add("albumOriginal", original);
        result.add("albumDetailList", page(call, replies));
        result.addProperty("total", replies.size());
        return result;
    }

    private static JsonObject comment(ApiServer server, long id) {
        return state(server).comments.stream().filter(c -> c.get("id").getAsLong() == id).findFirst()
                .orElseThrow(() -> new ApiServer.Fail(404, "no such comment"));
    }

    /** The comments on a list (albumId, or -1 for any) under a parent (0: the comments themselves), newest first. */
    private static List<JsonObject> comments(ApiServer.Call call, long albumId, long parentId) {
        List<JsonObject> list = state(call.server).comments.stream()
                .filter(c -> (albumId < 0 || c.get("albumId").getAsLong() == albumId) && c.get("parentId").getAsLong() == parentId)
                .map(c -> view(call, c)).collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    /** The liked comments, most liked first. */
    private static List<JsonObject> hot(List<JsonObject> all) {
        return all.stream().filter(c -> c.get("likesNum").getAsInt() > 0)
                .sorted(Comparator.comparingInt((JsonObject c) -> c.get("likesNum").getAsInt()).reversed())
                .collect(Collectors.toList());
    }

    private static JsonArray page(ApiServer.Call call, List<JsonObject> all) {
        int page = Math.max(1, call.intParam("pageNo", 1));
        int size = call.intParam("pageSize", 20);
        JsonArray list = new JsonArray();
        all.stream().skip((long) (page - 1) * size).limit(size).forEach(list::add);
        return list;
    }

    /** A comment as the asker sees it: its likes, whether the asker liked it, its replies' count. */
    private static JsonObject view(ApiServer.Call call, JsonObject c) {
        JsonObject v = c.deepCopy();
        long id = c.get("id").getAsLong();
        Set<Long> likers = state(call.server).likes.getOrDefault(id, Set.of());
        boolean liked = likers.contains(call.longParam("uid", 0));
        v.addProperty("likesNum", likers.size());
        v.addProperty("like", liked);
        v.addProperty("likeStatus", liked);
        v.addProperty("replyCount", state(call.server).comments.stream().filter(r -> r.get("parentId").getAsLong() == id).count());
        return v;
    }
}
