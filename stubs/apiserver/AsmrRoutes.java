package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in paths of the audio part: a user's audio lists (albums) and which lists each user
 * collects, the audios each user collected, and the play history the player reports
 * (audio/duration). Lists answer what was posted before.
 */
public final class AsmrRoutes {

    /** user/video/collection types (AudioProductionModel.TYPE_COLLECTION / TYPE_HISTORY). */
    private static final int TYPE_COLLECTION = 1;
    private static final int TYPE_HISTORY = 2;

    static final class State {
        final AtomicLong nextAlbumId = new AtomicLong(5000);
        final List<JsonObject> albums = new CopyOnWriteArrayList<>();
        final Map<Long, Set<Long>> collectedAlbums = new ConcurrentHashMap<>();
        final Map<Long, List<Long>> collectedAudios = new ConcurrentHashMap<>();
        final Map<Long, List<Long>> history = new ConcurrentHashMap<>();
    }

    private AsmrRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("asmr", State::new);
    }

    public static void register(ApiServer server) {
        server.route("new/album/addAlbum", call -> {
            JsonObject album = new JsonObject();
            album.addProperty("albumId", state(call.server).nextAlbumId.incrementAndGet());
            album.addProperty("uid", call.longParam("uid", 0));
            album.addProperty("albumName", call.require("albumName"));
            album.addProperty("showStatus", Boolean.parseBoolean(call.param("status")));
            album.addProperty("childNum", 0);
            state(call.server).albums.add(album);
            return album;
        });
        server.route("new/album/editAlbum", call -> {
            JsonObject album = album(call);
            album.addProperty("albumName", call.require("albumName"));
            if (call.param("content") != null) {
                album.addProperty("content", call.param("content"));
            }
            if (call.param("cover") != null) {
                album.addProperty("cover", call.param("cover"));
            }
            album.addProperty("showStatus", Boolean.parseBoolean(call.param("status")));
            return album;
        });
        server.route("new/album/delAlbum", call -> {
            JsonObject album = album(call);
            if (album.get("uid").getAsLong() != call.longParam("uid", 0)) {
                throw new ApiServer.Fail(403, "not your list");
            }
            state(call.server).albums.remove(album);
            return "";
        });
        server.route("new/album/list", call -> {
            long owner = call.longParam("targetUid", 0);
            JsonArray list = new JsonArray();
            for (JsonObject album : state(call.server).albums) {
                if (album.get("uid").getAsLong() == owner) {
                    list.add(album);
                }
            }
            return list;
        });
        server.route("new/album/collect/status", call -> {
            long albumId = album(call).get("albumId").getAsLong();
            Set<Long> mine = state(call.server).collectedAlbums
                    .computeIfAbsent(call.longParam("uid", 0), k -> ConcurrentHashMap.newKeySet());
            if (Boolean.parseBoolean(call.param("status"))) {
                mine.add(albumId);
            } else {
                mine.remove(albumId);
            }
            return "";
        });
        server.route("new/album/collect/list", call -> {
            Set<Long> mine = state(call.server).collectedAlbums.getOrDefault(call.longParam("uid", 0), Set.of());
            JsonArray list = new JsonArray();
            for (JsonObject album : state(call.server).albums) {
                if (mine.contains(album.get("albumId").getAsLong())) {
                    list.add(album);
                }
            }
            return list;
        });
        server.route("new/album/recommend", call -> {
            long uid = call.longParam("uid", 0);
            int page = Math.max(call.intParam("page", 1), 1);
            int size = call.intParam("pageSize", 6);
            JsonArray list = new JsonArray();
            int skip = (page - 1) * size;
            for (JsonObject album : state(call.server).albums) {
                if (album.get("uid").getAsLong() != uid && album.get("showStatus").getAsBoolean()
                        && skip-- <= 0 && list.size() < size) {
                    list.add(album);
                }
            }
            return list;
        });
        server.route("audio/collect/add", call -> {
            List<Long> mine = audios(state(call.server).collectedAudios, call.longParam("uid", 0));
            long audioId = call.longParam("audioId", 0);
            mine.remove(audioId);
            mine.add(0, audioId);
            return "";
        });
        server.route("audio/collect/del", call -> {
            audios(state(call.server).collectedAudios, call.longParam("uid", 0)).remove(call.longParam("audioId", 0));
            return "";
        });
        server.route("audio/duration", call -> {
            if (call.intParam("handleType", 0) == 1) {
                List<Long> played = audios(state(call.server).history, call.longParam("uid", 0));
                long opusId = call.longParam("opusId", 0);
                played.remove(opusId);
                played.add(0, opusId);
            }
            return "";
        });
        server.route("user/video/historyDel", call -> {
            audios(state(call.server).history, call.longParam("uid", 0)).remove(call.longParam("videoId", 0));
            return "";
        });
        server.route("user/video/collection", call -> {
            int type = call.intParam("type", TYPE_COLLECTION);
            Map<Long, List<Long>> source = type == TYPE_HISTORY ? state(call.server).history
                    : state(call.server).collectedAudios;
            List<Long> ids = audios(source, call.longParam("uid", 0));
            int page = Math.max(call.intParam("currentPage", 1), 1);
            int size = call.intParam("pageSize", 20);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
                JsonObject media = new JsonObject();
                media.addProperty("mediaId", ids.get(i));
                media.addProperty("isCollect", type == TYPE_COLLECTION);
                list.add(media);
            }
            return list;
        });
    }

    private static List<Long> audios(Map<Long, List<Long>> byUser, long uid) {
        return byUser.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
    }

    private static JsonObject album(ApiServer.Call call) {
        long albumId = call.longParam("albumId", 0);
        for (JsonObject album : state(call.server).albums) {
            if (album.get("albumId").getAsLong() == albumId) {
                return album;
            }
        }
        throw new ApiServer.Fail(404, "no such list");
    }
}
