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
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in paths of the audio part: a user's audio lists (albums; his liked audios stand first as
 * list 0, his favourite videos next as list -1) and which lists each user collects, the audios each user collected, and the play history the player reports
 * (audio/duration), the audios of the authors a user follows (user/follow/opus/list; authors'
 * audios come from addAudio), and the songs users share for room music (music/share/*, filled
 * by addSharedMusic). Lists answer what was posted before. The audio ranks of today, this week and
 * this month (type 1, 2, 3): by the plays the player reports (allrank/audio/ranking) and by the
 * gold of the tips given to them (opusExceptional/rank, RoomRoutes' gift/audio/reward).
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
        /** Audios in each list, by list id. */
        final Map<Long, List<Long>> albumAudios = new ConcurrentHashMap<>();
        final AtomicLong nextMusicId = new AtomicLong(0);
        /** The audios authors have published, newest last. */
        final List<JsonObject> audios = new CopyOnWriteArrayList<>();
        final AtomicLong nextAudioId = new AtomicLong(100);
        final List<JsonObject> sharedMusic = new CopyOnWriteArrayList<>();
        /** Each play started and each tip given: {audioId, value, time}. */
        final List<JsonObject> plays = new CopyOnWriteArrayList<>();
        final List<JsonObject> tips = new CopyOnWriteArrayList<>();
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
            long opusId = call.longParam("opusId", 0);
            JsonArray list = new JsonArray();
            JsonObject liked = likedList(call.server, owner);
            liked.addProperty("collectVoice", audios(state(call.server).collectedAudios, owner).contains(opusId));
            list.add(liked);
            // the videos the owner made his favourites, as a list of their own (id -1, type 1: videos)
            Set<Integer> videos = HomeRoutes.state(call.server).collectedVideos.getOrDefault(owner, Set.of());
            if (!videos.isEmpty()) {
                JsonObject favourites = new JsonObject();
                favourites.addProperty("albumId", -1);
                favourites.addProperty("albumType", 1);
                favourites.addProperty("uid", owner);
                favourites.addProperty("albumName", "Favourite videos");
                favourites.addProperty("showStatus", true);
                favourites.addProperty("childNum", videos.size());
                list.add(favourites);
            }
            for (JsonObject album : state(call.server).albums) {
                if (album.get("uid").getAsLong() == owner) {
                    JsonObject row = album.deepCopy();
                    List<Long> audios = audios(state(call.server).albumAudios, album.get("albumId").getAsLong());
                    row.addProperty("childNum", audios.size());
                    row.addProperty("collectVoice", opusId != 0 && audios.contains(opusId));
                    list.add(row);
                }
            }
            return list;
        });
        server.route("new/album/collection", call -> {
            List<Long> audios = listAudios(call);
            for (long opusId : ids(call.require("opusIds"))) {
                if (!audios.contains(opusId)) {
                    audios.add(0, opusId);
                }
            }
            return "";
        });
        server.route("new/album/batchDelVoice", call -> {
            listAudios(call).removeAll(ids(call.require("opusIds")));
            return call.longParam("albumId", 0) == 0 ? likedList(call.server, call.longParam("uid", 0)) : album(call);
        });
        server.route("music/share/list", call -> sharedMusic(call, null));
        server.route("music/share/search", call -> sharedMusic(call, call.require("key")));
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
        server.route("user/album/collect", call -> {
            long albumId = album(call).get("albumId").getAsLong();
            Set<Long> mine = state(call.server).collectedAlbums
                    .computeIfAbsent(call.longParam("uid", 0), k -> ConcurrentHashMap.newKeySet());
            if (Boolean.parseBoolean(call.param("flag"))) {
                mine.add(albumId);
            } else {
                mine.remove(albumId);
            }
            return "";
        });
        server.route("home/v6/getAlbumInfo", call -> {
            // a list with its owner, how many collect it, whether the asker does, and a page of its audios;
            // list 0 is the liked audios of the user asked about
            long albumId = call.longParam("albumId", 0);
            JsonObject album = albumId == 0 ? likedList(call.server, call.longParam("uid", 0)) : album(call).deepCopy();
            JsonObject owner = CoreRoutes.state(call.server).users.get(album.get("uid").getAsLong());
            if (owner != null) {
                album.add("nick", owner.get("nick"));
                album.add("avatar", owner.get("avatar"));
            }
            album.addProperty("collectNum", state(call.server).collectedAlbums.values().stream().filter(c -> c.contains(albumId)).count());
            album.addProperty("collect", state(call.server).collectedAlbums.getOrDefault(call.longParam("uid", 0), Set.of()).contains(albumId));
            List<Long> ids = albumId == 0 ? audios(state(call.server).collectedAudios, call.longParam("uid", 0))
                    : audios(state(call.server).albumAudios, albumId);
            int page = Math.max(call.intParam("page", 1), 1);
            int size = call.intParam("pageSize", 20);
            JsonArray audios = new JsonArray();
            List<Long> collected = audios(state(call.server).collectedAudios, call.longParam("uid", 0));
            for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
                JsonObject audio = audio(call.server, ids.get(i));
                audio.addProperty("isCollect", collected.contains(ids.get(i))); // the asker's likes
                audios.add(audio);
            }
            album.addProperty("childNum", ids.size());
            album.add("videoList", audios);
            return album;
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
        // the recommended lists of the audio-list screen (album/recommend/album/list, by pageNo) are the same
        // lists: the lists have no category
        ApiServer.Route recommend = call -> {
            long uid = call.longParam("uid", 0);
            int page = Math.max(call.intParam("page", call.intParam("pageNo", 1)), 1);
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
        };
        server.route("new/album/recommend", recommend);
        server.route("album/recommend/album/list", recommend);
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
                counted(state(call.server).plays, opusId, 1);
            }
            return "";
        });
        server.route("user/video/historyDel", call -> {
            // videoId -1 clears the whole history
            List<Long> played = audios(state(call.server).history, call.longParam("uid", 0));
            if (call.longParam("videoId", 0) == -1) {
                played.clear();
            } else {
                played.remove(call.longParam("videoId", 0));
            }
            return "";
        });
        server.route("user/follow/opus/list", call -> {
            Set<Long> followed = MomentsRoutes.follows(call.server).getOrDefault(call.longParam("uid", 0), Set.of());
            List<JsonObject> audios = state(call.server).audios;
            int page = Math.max(call.intParam("page", 1), 1);
            int size = call.intParam("pageSize", 20);
            int skip = (page - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = audios.size() - 1; i >= 0 && list.size() < size; i--) {
                if (followed.contains(audios.get(i).get("uid").getAsLong()) && skip-- <= 0) {
                    list.add(audios.get(i));
                }
            }
            return list;
        });
        server.route("allrank/audio/ranking", call -> ranked(call.server, state(call.server).plays,
                call.intParam("type", 1), call.intParam("page", 1), call.intParam("pageSize", 20)));
        server.route("opusExceptional/rank", call -> ranked(call.server, state(call.server).tips,
                call.intParam("type", 1), call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
        server.route("user/video/collection", call -> {
            int type = call.intParam("type", TYPE_COLLECTION);
            Map<Long, List<Long>> source = type == TYPE_HISTORY ? state(call.server).history
                    : state(call.server).collectedAudios;
            List<Long> ids = audios(source, call.longParam("uid", 0));
            int page = Math.max(call.intParam("currentPage", 1), 1);
            int size = call.intParam("pageSize", 20);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
                JsonObject media = audio(call.server, ids.get(i));
                media.addProperty("isCollect", type == TYPE_COLLECTION);
                list.add(media);
            }
            return list;
        });
    }

    /** Counts a play or a tip of an audio now. */
    static void counted(List<JsonObject> counts, long audioId, long value) {
        JsonObject count = new JsonObject();
        count.addProperty("audioId", audioId);
        count.addProperty("value", value);
        count.addProperty("time", System.currentTimeMillis());
        counts.add(count);
    }

    /** A page of the audios counted today (type 1), this week (2) or this month (3), the most first, with the author's nick and the plays. */
    static JsonArray ranked(ApiServer server, List<JsonObject> counts, int type, int page, int size) {
        LocalDate from = LocalDate.now();
        if (type == 2) from = from.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        if (type == 3) from = from.withDayOfMonth(1);
        long since = from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<Long, Long> totals = new HashMap<>();
        for (JsonObject count : counts) {
            if (count.get("time").getAsLong() >= since) totals.merge(count.get("audioId").getAsLong(), count.get("value").getAsLong(), Long::sum);
        }
        List<Long> ids = new ArrayList<>(totals.keySet());
        ids.sort((a, b) -> Long.compare(totals.get(b), totals.get(a)));
        JsonArray list = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            JsonObject media = audio(server, ids.get(i));
            JsonObject author = media.has("uid") ? CoreRoutes.state(server).users.get(media.get("uid").getAsLong()) : null;
            if (author != null && author.has("nick")) media.add("name", author.get("nick"));
            media.addProperty("playCount", state(server).plays.stream().filter(p -> p.get("audioId").getAsLong() == media.get("mediaId").getAsLong()).count());
            list.add(media);
        }
        return list;
    }

    /** An audio an author published (what the recording screens would upload); returns its id. */
    public static long addAudio(ApiServer server, long authorUid, String title, String audioUrl) {
        return addAudio(server, authorUid, title, audioUrl, null);
    }

    /** The same with the cover image the player shows. */
    public static long addAudio(ApiServer server, long authorUid, String title, String audioUrl, String cover) {
        JsonObject audio = new JsonObject();
        if (cover != null) {
            audio.addProperty("cover", cover);
        }
        long id = state(server).nextAudioId.incrementAndGet();
        audio.addProperty("mediaId", id);
        audio.addProperty("uid", authorUid);
        audio.addProperty("title", title);
        audio.addProperty("audioUrl", audioUrl);
        state(server).audios.add(audio);
        return id;
    }

    /** The published audio of this id, or one that only names its id. */
    private static JsonObject audio(ApiServer server, long id) {
        for (JsonObject audio : state(server).audios) {
            if (audio.get("mediaId").getAsLong() == id) {
                return audio.deepCopy();
            }
        }
        JsonObject media = new JsonObject();
        media.addProperty("mediaId", id);
        return media;
    }

    /** A song users share for room music: its file name and download address. */
    public static void addSharedMusic(ApiServer server, String fileName, String url) {
        JsonObject music = new JsonObject();
        music.addProperty("musicId", state(server).nextMusicId.incrementAndGet());
        music.addProperty("fileName", fileName);
        music.addProperty("localUri", url);
        state(server).sharedMusic.add(music);
    }

    private static JsonArray sharedMusic(ApiServer.Call call, String key) {
        int page = Math.max(call.intParam("page", 1), 1);
        int size = call.intParam("pageSize", 20);
        int skip = (page - 1) * size;
        JsonArray list = new JsonArray();
        for (JsonObject music : state(call.server).sharedMusic) {
            if ((key == null || music.get("fileName").getAsString().toLowerCase().contains(key.toLowerCase()))
                    && skip-- <= 0 && list.size() < size) {
                list.add(music);
            }
        }
        return list;
    }

    private static List<Long> ids(String commaSeparated) {
        List<Long> ids = new ArrayList<>();
        for (String id : commaSeparated.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(Long.parseLong(id.trim()));
            }
        }
        return ids;
    }

    private static List<Long> audios(Map<Long, List<Long>> byUser, long uid) {
        return byUser.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
    }

    /** A user's liked audios as his list 0, an audio list (albumType 2) standing before the lists he made. */
    private static JsonObject likedList(ApiServer server, long uid) {
        JsonObject liked = new JsonObject();
        liked.addProperty("albumId", 0);
        liked.addProperty("albumType", 2);
        liked.addProperty("uid", uid);
        liked.addProperty("albumName", "Liked audios");
        liked.addProperty("showStatus", true);
        liked.addProperty("childNum", audios(state(server).collectedAudios, uid).size());
        return liked;
    }

    /** The audios of the list asked about: list 0 is the asker's liked audios. */
    private static List<Long> listAudios(ApiServer.Call call) {
        return call.longParam("albumId", 0) == 0 ? audios(state(call.server).collectedAudios, call.longParam("uid", 0))
                : audios(state(call.server).albumAudios, album(call).get("albumId").getAsLong());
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
