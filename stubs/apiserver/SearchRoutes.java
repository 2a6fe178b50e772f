package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in server's search paths: users by nick or number, rooms by title or number,
 * audios and videos by title, found in the core, room, ASMR and home areas' state, with the
 * asker's follows. The recommended words are the operators':
 * empty until {@link #addRecommendWord} puts one in.
 */
public final class SearchRoutes {

    private SearchRoutes() {
    }

    static List<JsonObject> words(ApiServer server) {
        return server.state("search.words", CopyOnWriteArrayList::new);
    }

    /** A recommended word, plain text to search with (routerType 0), as the operators set it. */
    public static void addRecommendWord(String content) {
        JsonObject word = new JsonObject();
        word.addProperty("content", content);
        word.addProperty("routerType", 0);
        words(ApiServer.get()).add(word);
    }

    private static boolean matches(JsonObject entry, String key, String... fields) {
        for (String field : fields) {
            if (entry.has(field) && entry.get(field).getAsString().toLowerCase().contains(key)) return true;
        }
        return false;
    }

    private static List<JsonObject> users(ApiServer.Call call) {
        String key = call.require("key").toLowerCase();
        long asker = call.longParam("uid", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : CoreRoutes.state(call.server).users.values()) {
            if (!matches(user, key, "nick", "erbanNo")) continue;
            long uid = user.get("uid").getAsLong();
            JsonObject info = new JsonObject();
            for (String field : new String[]{"uid", "erbanNo", "nick", "avatar", "gender"}) {
                if (user.has(field)) info.add(field, user.get(field));
            }
            int fans = 0;
            for (Set<Long> followed : MomentsRoutes.follows(call.server).values()) {
                if (followed.contains(uid)) fans++;
            }
            info.addProperty("fansNum", fans);
            info.addProperty("isFansLike", MomentsRoutes.follows(call.server).getOrDefault(asker, Set.of()).contains(uid));
            found.add(info);
        }
        return found;
    }

    private static List<JsonObject> rooms(ApiServer.Call call) {
        String key = call.require("key").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject room : RoomRoutes.state(call.server).rooms.values()) {
            if (!matches(room, key, "title", "roomId", "uid")) continue;
            JsonObject info = new JsonObject();
            for (String field : new String[]{"uid", "title", "avatar", "onlineNum"}) {
                if (room.has(field)) info.add(field, room.get(field));
            }
            JsonObject owner = CoreRoutes.state(call.server).users.get(room.get("uid").getAsLong());
            if (!info.has("avatar") && owner != null && owner.has("avatar")) info.add("avatar", owner.get("avatar")); // the owner's
            info.add("erbanNo", room.get("roomId"));
            info.add("isValid", room.get("valid"));
            found.add(info);
        }
        return found;
    }

    private static List<JsonObject> works(ApiServer.Call call, List<JsonObject> all, String titleField) {
        String key = call.require("key").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject work : all) {
            if (matches(work, key, titleField)) found.add(work);
        }
        return found;
    }

    /** The catalogue's videos whose title holds the key, as the asker sees them (HomeRoutes). */
    private static List<JsonObject> videos(ApiServer.Call call) {
        String key = call.require("key").toLowerCase();
        return HomeRoutes.videos(call, video -> matches(video, key, "opusTitle"));
    }

    private static JsonArray page(ApiServer.Call call, List<JsonObject> all) {
        int size = call.intParam("pageSize", 20);
        int from = (call.intParam("page", 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) page.add(all.get(i));
        return page;
    }

    public static void register(ApiServer server) {
        server.route("search/user/audio", call -> {
            JsonObject data = new JsonObject();
            switch (call.intParam("type", 1)) {
                case 1:
                    data.add("searchVoList", page(call, users(call)));
                    break;
                case 3:
                    data.add("searchVoList", page(call, rooms(call)));
                    break;
                case 2:
                    data.add("searchAudioVoList", page(call, works(call, AsmrRoutes.state(call.server).audios, "title")));
                    break;
                default:
                    data.add("searchVideoList", page(call, videos(call)));
            }
            return data;
        });
        server.route("search/room", SearchRoutes::rooms);
        server.route("search/multiple", call -> {
            List<JsonObject> users = users(call);
            List<JsonObject> rooms = rooms(call);
            JsonObject data = new JsonObject();
            data.addProperty("userCount", users.size());
            data.addProperty("roomCount", rooms.size());
            List<JsonObject> audios = works(call, AsmrRoutes.state(call.server).audios, "title");
            List<JsonObject> videos = videos(call);
            data.addProperty("audioCount", audios.size());
            data.addProperty("videoCount", videos.size());
            data.add("userList", call.server.gson().toJsonTree(users));
            data.add("roomList", call.server.gson().toJsonTree(rooms));
            data.add("audioList", call.server.gson().toJsonTree(audios));
            data.add("videoList", call.server.gson().toJsonTree(videos));
            return data;
        });
        server.route("search/recommend/word", call -> words(call.server));
    }
}
