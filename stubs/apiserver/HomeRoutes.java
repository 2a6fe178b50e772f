package apiserver;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachParser;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.NimServer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.constants.AppConstants;

/**
 * Stand-in paths of the home part. The returning-user prizes: the operators set the prize of each
 * day back and which users count as returning; a returning user receives one prize a day, in
 * order, until all are received. A new user's gift package (the operators' {@link #addNewUser}),
 * sent once as the secretary's notice. A homepage's medals (MedalRoutes), float (DecorationRoutes) and
 * first relation (RelationshipRoutes) and its works (AsmrRoutes' audios and albums), also by category. The home page's banners (the operators' {@link #addBanner}), its audio categories ({@link #addAudioTag}),
 * its recommended sections (the open rooms, the videos, the audio ranks) and its rooms: live ones (the fullest first), the newest, a tab's (by the tagId its owner set)
 * and one's own. The video catalogue (the operators' {@link #addVideo}, its tags {@link #addVideoTag}): by tag, by author, a
 * user's collected ones, the ones a user played ({@link #playVideo}) until he clears them. The recommended audios: the published ones (AsmrRoutes), newest first.
 * The rank lists of the relations (RelationshipRoutes), the closest first.
 * Whether a user has charged (a paid order of WalletRoutes), with the operators' first-charge offer ({@link #setFirstChargeOffer}). The room history: the rooms a user entered (RoomRoutes'
 * userroom/in reports each entry here), latest first, until the user clears them; the rooms of the
 * users one follows (MomentsRoutes' follows); the rooms one collects. The new users (user/list/new), the last signed up first.
 */
public final class HomeRoutes {

    /** The returning-user state of the stand-in server. */
    static final class State {
        final List<JsonObject> regressionPrizes = new CopyOnWriteArrayList<>();
        final List<JsonObject> regressionBanners = new CopyOnWriteArrayList<>();
        final Map<Long, Integer> received = new ConcurrentHashMap<>();
        final Map<Long, LocalDate> receivedOn = new ConcurrentHashMap<>();
        volatile String newUserPackage;
        final Map<Long, List<Long>> footprints = new ConcurrentHashMap<>();
        final Map<Long, Set<Long>> collections = new ConcurrentHashMap<>();
        final Map<Integer, List<JsonObject>> banners = new ConcurrentHashMap<>();
        final List<JsonObject> videos = new CopyOnWriteArrayList<>();
        final Map<Long, Set<Integer>> collectedVideos = new ConcurrentHashMap<>();
        /** the video tags (the operators'): tag 0 stands for all the videos, its tabs are the other tags */
        final List<JsonObject> videoTags = new CopyOnWriteArrayList<>();
        /** the videos each user played (as the H5 video player reports them), latest first */
        final Map<Long, List<Integer>> playedVideos = new ConcurrentHashMap<>();
        /** the audio categories: {tag, name, tagPic}, and the published audios each holds */
        final List<JsonObject> audioTags = new CopyOnWriteArrayList<>();
        final Map<Integer, List<Long>> taggedAudios = new ConcurrentHashMap<>();
        /** the first-charge offer (the operators'): {chargeUrl, packName, packUrl} */
        final JsonObject firstChargeOffer = new JsonObject();
    }

    private HomeRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("home", State::new);
    }

    public static void register(ApiServer server) {
        server.route("regression/user/init", call -> {
            State s = state(call.server);
            long uid = call.longParam("uid", 0);
            JsonObject info = new JsonObject();
            Integer got = s.received.get(uid);
            info.addProperty("isRegressionPrize", got != null && got < s.regressionPrizes.size() && !receivedToday(s, uid));
            return info;
        });
        server.route("regression/user/getBanner", call -> {
            return state(call.server).regressionBanners;
        });
        server.route("regression/user/showUserPrize", call -> {
            State s = state(call.server);
            long uid = call.longParam("uid", 0);
            JsonObject user = CoreRoutes.state(call.server).users.get(uid);
            int got = returning(s, uid);
            JsonObject info = new JsonObject();
            info.addProperty("uid", uid);
            info.addProperty("userNick", user != null && user.has("nick") ? user.get("nick").getAsString() : "");
            info.addProperty("userAvatar", user != null && user.has("avatar") ? user.get("avatar").getAsString() : "");
            info.addProperty("recvStatus", receivedToday(s, uid) ? 1 : 0);
            JsonArray prizes = new JsonArray();
            for (int day = 0; day < s.regressionPrizes.size(); day++) {
                JsonObject prize = new JsonObject();
                prize.addProperty("status", day < got ? 1 : 0);
                prize.add("regressPrizeBagVo", s.regressionPrizes.get(day));
                prizes.add(prize);
            }
            info.add("allPrizes", prizes);
            return info;
        });
        server.route("regression/user/recvPrize", call -> {
            State s = state(call.server);
            long uid = call.longParam("uid", 0);
            int got = returning(s, uid);
            if (receivedToday(s, uid)) {
                throw new ApiServer.Fail(400, "today's prize is received");
            }
            if (got >= s.regressionPrizes.size()) {
                throw new ApiServer.Fail(400, "all prizes are received");
            }
            s.received.put(uid, got + 1);
            s.receivedOn.put(uid, LocalDate.now());
            return List.of(s.regressionPrizes.get(got));
        });
        server.route("newUser/pullIn/send/msg", call -> {
            // a new user's gift package goes out once, as the secretary's notice in his messages
            JsonObject user = CoreRoutes.state(call.server).users.get(call.longParam("uid", 0));
            if (user == null || !user.has("newUser") || !user.get("newUser").getAsBoolean()) {
                throw new ApiServer.Fail(400, "not a new user");
            }
            user.addProperty("newUser", false);
            JSONObject notice = new JSONObject();
            notice.put("title", state(call.server).newUserPackage);
            int type = CustomAttachment.CUSTOM_MSG_HEADER_TYPE_NOTICE;
            NimServer.get().push(String.valueOf(AppConstants.SECRETARY_UID), user.get("uid").getAsString(),
                    new CustomAttachParser().parse(CustomAttachParser.packData(type, type, notice)));
            return "";
        });
        server.route("home/v5/getFirstPageBanner", call -> {
            JsonObject info = new JsonObject();
            info.add("firstPageBannerVos", call.server.gson().toJsonTree(state(call.server).banners.getOrDefault(call.intParam("type", 1), List.of())));
            return info;
        });
        server.route("home/v6/hotTab/room/listV2", call -> {
            JsonObject info = new JsonObject();
            info.add("firstTabRoomVos", page(call, "pageNo", liveRooms(call.server)));
            return info;
        });
        server.route("recommendAnchor/homePage", call -> liveRooms(call.server));
        server.route("home/v9/my/room", call -> {
            JsonObject room = RoomRoutes.state(call.server).rooms.get(call.longParam("uid", 0));
            return room == null ? null : homeRoom(call.server, room);
        });
        server.route("home/v9/new/room/list", call -> {
            List<JsonObject> rooms = openRooms(call.server, null);
            rooms.sort((a, b) -> Long.compare(b.get("roomId").getAsLong(), a.get("roomId").getAsLong()));
            return page(call, "currentPage", rooms);
        });
        // tab 99 is the party tab's popular page: the live rooms, the fullest first
        server.route("home/v6/tab/room/list", call -> page(call, "pageNo", "99".equals(call.require("tabId"))
                ? liveRooms(call.server) : openRooms(call.server, call.require("tabId"))));
        server.route("home/v5/getTabRoomList", call -> page(call, "currentPage", openRooms(call.server, call.require("tabId"))));
        server.route("opusVideo/listbytag", call -> {
            // a tag's videos with the tag (tagVo); tag 0 is all the videos, its tabs (tabList) the other tags
            int tagId = Integer.parseInt(call.require("tagId"));
            JsonObject info = new JsonObject();
            JsonArray tabs = new JsonArray();
            for (JsonObject tag : state(call.server).videoTags) {
                int id = tag.get("tagId").getAsInt();
                JsonObject counted = tag.deepCopy();
                counted.addProperty("videoCount", videos(call, v -> id == 0 || v.get("tagId").getAsInt() == id).size());
                if (id == tagId) info.add("tagVo", counted);
                else if (tagId == 0) tabs.add(counted);
            }
            info.add("tabList", tabs);
            info.add("videoList", page(call, "page", videos(call, v -> tagId == 0 || v.get("tagId").getAsInt() == tagId)));
            return info;
        });
        server.route("opusVideo/play/list", call -> {
            List<JsonObject> played = new ArrayList<>();
            for (int opusId : state(call.server).playedVideos.getOrDefault(call.longParam("uid", 0), List.of())) {
                played.addAll(videos(call, v -> v.get("opusId").getAsInt() == opusId));
            }
            int size = call.intParam("size", 20);
            int from = Math.min(played.size(), (Math.max(call.intParam("page", 1), 1) - 1) * size);
            return played.subList(from, Math.min(played.size(), from + size));
        });
        server.route("opusVideo/play/clear", call -> {
            state(call.server).playedVideos.remove(call.longParam("uid", 0));
            return "";
        });
        server.route("opusVideo/video/page", call -> total(call, "page", videos(call, v -> v.get("tagId").getAsString().equals(call.require("tagId")))));
        server.route("opusVideo/videoList", call -> total(call, "pageNo", videos(call, v -> v.get("uid").getAsString().equals(call.require("uid")))));
        server.route("opusVideo/collectList", call -> total(call, "pageNo", videos(call, v -> v.get("collect").getAsBoolean())));
        server.route("opusVideo/collect", call -> {
            Set<Integer> mine = state(call.server).collectedVideos.computeIfAbsent(call.longParam("uid", 0), k -> ConcurrentHashMap.newKeySet());
            if (call.intParam("operate", 0) == 1) {
                mine.add(call.intParam("opusId", 0));
            } else {
                mine.remove(call.intParam("opusId", 0));
            }
            return "";
        });
        server.route("opusVideo/collect/batchV2", call -> {
            Set<Integer> mine = state(call.server).collectedVideos.computeIfAbsent(call.longParam("uid", 0), k -> ConcurrentHashMap.newKeySet());
            for (String id : call.require("opusIds").split(",")) {
                if (!id.isBlank()) mine.add(Integer.parseInt(id.trim()));
            }
            return "";
        });
        server.route("home/v8/get/recommend", call -> {
            // the feed's sections, on one page: the open rooms (category 0), the videos (category 1)
            JsonArray sections = new JsonArray();
            if (call.intParam("pageNo", 1) > 1) return sections;
            List<JsonObject> rooms = openRooms(call.server, null);
            List<JsonObject> videos = videoWorks(call);
            String[] lists = {"roomVoList", "videoList"};
            String[] names = {"Live rooms", "Videos"};
            List<?>[] items = {rooms, videos};
            for (int category = 0; category < lists.length; category++) {
                if (items[category].isEmpty()) continue;
                JsonObject section = new JsonObject();
                section.addProperty("category", category);
                section.addProperty("name", names[category]);
                section.addProperty("status", 1);
                section.addProperty("sort", sections.size());
                section.addProperty("more", category == 1); // the videos' section opens the video list of tag 0
                section.add(lists[category], call.server.gson().toJsonTree(items[category]));
                sections.add(section);
            }
            // the audio ranks (AsmrRoutes) once an audio was played: the most played, with the most tipped as its second card
            if (!AsmrRoutes.state(call.server).plays.isEmpty()) {
                JsonObject ranks = audioRanks(call.server, "Most played", AsmrRoutes.state(call.server).plays);
                ranks.add("exceptionalRank", audioRanks(call.server, "Most tipped", AsmrRoutes.state(call.server).tips));
                sections.add(ranks);
            }
            return sections;
        });
        server.route("allrank/list", call -> {
            // the relations of each kind (RelationshipRoutes' agreed cards), the closest first:
            // couples, buddies, besties, teachers and students
            String[] kinds = {"lover", "friend", "sister", "master", "master"};
            JsonObject ranks = new JsonObject();
            for (String kind : kinds) ranks.add(kind, new JsonArray());
            List<JsonObject> relations = new ArrayList<>(RelationshipRoutes.state(call.server).relations);
            relations.sort((a, b) -> Long.compare(intimacy(b), intimacy(a)));
            for (JsonObject relation : relations) {
                JsonObject sender = CoreRoutes.state(call.server).users.get(relation.get("uid").getAsLong());
                JsonObject receiver = CoreRoutes.state(call.server).users.get(relation.get("receiverUid").getAsLong());
                JsonObject item = new JsonObject();
                item.add("uid", relation.get("uid"));
                if (sender.has("nick")) item.add("nick", sender.get("nick"));
                if (sender.has("avatar")) item.add("avatar", sender.get("avatar"));
                if (receiver.has("avatar")) item.add("loverAvatar", receiver.get("avatar"));
                item.addProperty("value", intimacy(relation));
                ranks.getAsJsonArray(kinds[relation.get("relationType").getAsInt() - 1]).add(item);
            }
            return ranks;
        });
        server.route("audio/v2/category/list", call -> {
            // the categories, then each one's audios
            JsonObject info = new JsonObject();
            JsonArray groups = new JsonArray();
            for (JsonObject tag : state(call.server).audioTags) {
                JsonObject group = new JsonObject();
                group.add("tagId", tag.get("tag"));
                group.add("tagName", tag.get("name"));
                group.add("audioVos", taggedAudios(call.server, tag.get("tag").getAsInt()));
                groups.add(group);
            }
            info.add("tags", call.server.gson().toJsonTree(state(call.server).audioTags));
            info.add("audioList", groups);
            return info;
        });
        server.route("audio/v2/change", call -> taggedAudios(call.server, call.intParam("tagId", 0)));
        server.route("audio/v2/listbytag", call -> {
            // a category (tagVo; categories have no tabs) and a page of its audios, in its order or (sort 1) the reverse
            int tag = call.intParam("tagId", 0);
            JsonObject info = new JsonObject();
            for (JsonObject category : state(call.server).audioTags) {
                if (category.get("tag").getAsInt() == tag) info.add("tagVo", category);
            }
            if (!info.has("tagVo")) throw new ApiServer.Fail(404, "no such category");
            List<JsonObject> audios = new ArrayList<>();
            taggedAudios(call.server, tag).forEach(audio -> audios.add(audio.getAsJsonObject()));
            if (call.intParam("sort", 0) == 1) java.util.Collections.reverse(audios);
            info.add("tabList", new JsonArray());
            info.add("audios", page(call, "page", audios));
            return info;
        });
        server.route("home/v8/recommend/audio/list", call -> {
            List<JsonObject> audios = new ArrayList<>(AsmrRoutes.state(call.server).audios);
            java.util.Collections.reverse(audios);
            JsonObject info = new JsonObject();
            JsonArray list = page(call, "pageNo", audios);
            info.add("list", list);
            info.addProperty("lastPage", call.intParam("pageNo", 1) * call.intParam("pageSize", 20) >= audios.size());
            return info;
        });
        server.route("home/v8/recommend/video/list", call -> {
            // the catalogue's videos, the newest first (as an empty favourite-videos list recommends them)
            List<JsonObject> videos = videoWorks(call);
            java.util.Collections.reverse(videos);
            JsonObject info = new JsonObject();
            info.add("list", page(call, "pageNo", videos));
            info.addProperty("lastPage", call.intParam("pageNo", 1) * call.intParam("pageSize", 20) >= videos.size());
            return info;
        });
        server.route("user/isfirstcharge", call -> {
            long uid = call.longParam("uid", 0);
            JsonObject info = new JsonObject();
            // charged once a Google Play order of the user is paid (WalletRoutes)
            info.addProperty("charge", WalletRoutes.state(call.server).orders.values().stream()
                    .anyMatch(o -> o.get("uid").getAsLong() == uid && o.get("paid").getAsBoolean()));
            state(call.server).firstChargeOffer.entrySet().forEach(e -> info.add(e.getKey(), e.getValue()));
            return info;
        });
        server.route("user/honorAndRelation", call -> {
            long uid = call.longParam("uid", 0);
            JsonObject info = new JsonObject();
            info.add("honorList", MedalRoutes.lit(MedalRoutes.state(call.server), uid));
            info.add("officialTags", new JsonArray());
            // the user's first agreed relation (RelationshipRoutes); relationId 0 is the homepage's "none"
            JsonObject relation = new JsonObject();
            relation.addProperty("relationId", 0);
            for (JsonObject agreed : RelationshipRoutes.state(call.server).relations) {
                JsonObject mine = RelationshipRoutes.relationFor(call.server, agreed, uid);
                if (mine != null && relation.get("relationId").getAsInt() == 0) relation = mine;
            }
            info.add("relation", relation);
            // the homepage float the user has put on (store type 6), if any
            String flutter = "";
            for (JsonObject dress : DecorationRoutes.state(call.server).owned.getOrDefault(uid, List.of())) {
                if (dress.get("prodType").getAsInt() == 6 && dress.get("used").getAsInt() == 1) flutter = dress.get("picUrl").getAsString();
            }
            info.addProperty("homeFlutter", flutter);
            return info;
        });
        server.route("user/personal/work", call -> {
            long target = call.longParam("targetUid", 0);
            long asker = call.longParam("uid", 0);
            AsmrRoutes.State asmr = AsmrRoutes.state(call.server);
            JsonArray works = new JsonArray();
            for (JsonObject audio : asmr.audios) {
                if (audio.get("uid").getAsLong() == target) works.add(audio);
            }
            JsonArray created = new JsonArray();
            JsonArray collected = new JsonArray();
            Set<Long> collectedIds = asmr.collectedAlbums.getOrDefault(target, Set.of());
            for (JsonObject album : asmr.albums) {
                // another user's hidden album shows to its owner only
                if (album.get("uid").getAsLong() != asker && !album.get("showStatus").getAsBoolean()) continue;
                if (album.get("uid").getAsLong() == target) created.add(album);
                if (collectedIds.contains(album.get("albumId").getAsLong())) collected.add(album);
            }
            JsonObject work = new JsonObject();
            work.addProperty("workCount", works.size());
            work.add("workList", works);
            work.addProperty("createAlbumCount", created.size());
            work.add("createAlbumList", created);
            work.addProperty("collectCount", collected.size());
            work.add("collectList", collected);
            // no videos or voice cards are kept here
            work.add("videoList", new JsonArray());
            work.add("voiceList", new JsonArray());
            return work;
        });
        server.route("user/video/tags", call -> { // the audio categories that hold the author's works
            JsonArray tags = new JsonArray();
            for (JsonObject tag : state(call.server).audioTags) {
                if (!authorAudios(call.server, call.require("authorId"), tag.get("tag").getAsInt()).isEmpty()) tags.add(tag);
            }
            JsonObject author = new JsonObject();
            author.add("tagList", tags);
            JsonObject info = new JsonObject();
            info.add("author", author);
            return info;
        });
        server.route("user/personal/video", call -> page(call, "page", authorAudios(call.server, call.require("authorId"), call.intParam("tagId", 0))));
        server.route("user/v2/footprint", call -> {
            long uid = call.longParam("uid", 0);
            JsonObject info = new JsonObject();
            info.add("footprintRooms", page(call, "pageNo", footprintRooms(call.server, uid)));
            info.add("follows", followedRooms(call.server, uid));
            return info;
        });
        server.route("user/partyFollows", call -> {
            JsonObject info = new JsonObject();
            info.add("follows", followedRooms(call.server, call.longParam("uid", 0)));
            return info;
        });
        server.route("user/cleanfootprint", call -> {
            state(call.server).footprints.remove(call.longParam("uid", 0));
            return "";
        });
        server.route("user/footprintroom", call -> {
            long uid = call.longParam("uid", 0);
            List<JsonObject> rooms = new ArrayList<>();
            if (call.intParam("type", 1) == 1) {
                rooms = footprintRooms(call.server, uid);
            } else {
                for (JsonObject room : RoomRoutes.state(call.server).rooms.values()) {
                    if (state(call.server).collections.getOrDefault(uid, Set.of()).contains(room.get("roomId").getAsLong())) {
                        rooms.add(homeRoom(call.server, room));
                    }
                }
            }
            return page(call, "currentPage", rooms);
        });
        server.route("user/list/new", call -> { // the users who signed up last, the newest first, the asker aside
            List<JsonObject> users = new ArrayList<>(CoreRoutes.state(call.server).users.values());
            users.removeIf(u -> u.get("uid").getAsLong() == call.longParam("uid", 0));
            users.sort((a, b) -> Long.compare(b.get("uid").getAsLong(), a.get("uid").getAsLong()));
            return page(call, "page", users);
        });
        server.route("room/collection", call -> {
            Set<Long> collected = state(call.server).collections.computeIfAbsent(call.longParam("uid", 0), k -> ConcurrentHashMap.newKeySet());
            long roomId = call.longParam("roomId", 0);
            if (Boolean.parseBoolean(call.param("operation"))) {
                collected.add(roomId);
            } else {
                collected.remove(roomId);
            }
            return "";
        });
    }

    /**
     * A video of the catalogue (the operators'), under one tag, by its author; returns its opusId.
     * Playing it opens the H5 player by opusId.
     */
    public static int addVideo(int tagId, String title, String cover, long authorUid) {
        List<JsonObject> videos = state(ApiServer.get()).videos;
        JsonObject video = new JsonObject();
        video.addProperty("opusId", videos.size() + 1);
        video.addProperty("tagId", tagId);
        video.addProperty("uid", authorUid);
        video.addProperty("opusTitle", title);
        video.addProperty("opusCover", cover);
        video.addProperty("addedAt", System.currentTimeMillis());
        videos.add(video);
        return video.get("opusId").getAsInt();
    }

    /** A video tag of the catalogue (the operators'); tag 0 stands for all the videos. */
    public static void addVideoTag(int tagId, String name, String desc) {
        JsonObject tag = new JsonObject();
        tag.addProperty("tagId", tagId);
        tag.addProperty("tagName", name);
        tag.addProperty("listName", name);
        tag.addProperty("tagDesc", desc);
        state(ApiServer.get()).videoTags.add(tag);
    }

    /** A play of a video as the H5 video player (not rebuilt here) reports it: it heads the user's video history. */
    public static void playVideo(long uid, int opusId) {
        List<Integer> played = state(ApiServer.get()).playedVideos.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
        played.remove(Integer.valueOf(opusId));
        played.add(0, opusId);
    }

    private static long intimacy(JsonObject relation) {
        return relation.has("intimacy") ? relation.get("intimacy").getAsLong() : 0;
    }

    /** An author's published audios (AsmrRoutes) in a category; category 0 is all of them. */
    private static List<JsonObject> authorAudios(ApiServer server, String authorId, int tag) {
        List<JsonObject> audios = new ArrayList<>();
        for (JsonObject audio : AsmrRoutes.state(server).audios) {
            if (audio.get("uid").getAsString().equals(authorId) && (tag == 0
                    || state(server).taggedAudios.getOrDefault(tag, List.of()).contains(audio.get("mediaId").getAsLong()))) audios.add(audio);
        }
        return audios;
    }

    /** The published audios (AsmrRoutes) that the operators put in a category. */
    private static JsonArray taggedAudios(ApiServer server, int tag) {
        JsonArray audios = new JsonArray();
        for (long id : state(server).taggedAudios.getOrDefault(tag, List.of())) {
            for (JsonObject audio : AsmrRoutes.state(server).audios) {
                if (audio.get("mediaId").getAsLong() == id) audios.add(audio);
            }
        }
        return audios;
    }

    /** An audio category of the home page (set up by the operators), holding these published audios. */
    public static void addAudioTag(int tag, String name, long... mediaIds) {
        JsonObject category = new JsonObject();
        category.addProperty("tag", tag);
        category.addProperty("name", name);
        state(ApiServer.get()).audioTags.add(category);
        List<Long> audios = state(ApiServer.get()).taggedAudios.computeIfAbsent(tag, k -> new CopyOnWriteArrayList<>());
        for (long id : mediaIds) audios.add(id);
    }

    /** The catalogue's videos as the asker sees them (collected or not, the author's nick), filtered. */
    static List<JsonObject> videos(ApiServer.Call call, java.util.function.Predicate<JsonObject> filter) {
        Set<Integer> collected = state(call.server).collectedVideos.getOrDefault(call.longParam("uid", 0), Set.of());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject video : state(call.server).videos) {
            JsonObject seen = video.deepCopy();
            seen.addProperty("collect", collected.contains(video.get("opusId").getAsInt()));
            // new: added within the last day
            seen.addProperty("newFlag", System.currentTimeMillis() - video.get("addedAt").getAsLong() < 86_400_000L);
            JsonObject author = CoreRoutes.state(call.server).users.get(video.get("uid").getAsLong());
            if (author != null && author.has("nick")) seen.add("userNick", author.get("nick"));
            if (author != null && author.has("avatar")) seen.add("userAvatar", author.get("avatar"));
            if (filter.test(seen)) found.add(seen);
        }
        return found;
    }

    /** The catalogue's videos as the home lists show them, as works: title, cover and id (the player's opusid). */
    private static List<JsonObject> videoWorks(ApiServer.Call call) {
        List<JsonObject> videos = videos(call, v -> true);
        for (JsonObject video : videos) {
            video.add("mediaId", video.get("opusId"));
            video.add("title", video.get("opusTitle"));
            video.add("cover", video.get("opusCover"));
        }
        return videos;
    }

    private static JsonObject total(ApiServer.Call call, String pageName, List<JsonObject> all) {
        JsonObject list = new JsonObject();
        list.add("list", page(call, pageName, all));
        list.addProperty("total", all.size());
        return list;
    }

    /** The open rooms, of one tab (the tagId their owners set) or of all when tabId is null. */
    private static List<JsonObject> openRooms(ApiServer server, String tabId) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : RoomRoutes.state(server).rooms.values()) {
            if (!room.has("valid") || !room.get("valid").getAsBoolean()) continue;
            if (tabId == null || room.has("tagId") && tabId.equals(room.get("tagId").getAsString())) rooms.add(homeRoom(server, room));
        }
        return rooms;
    }

    /** The open rooms with someone in them, the fullest first (the newest first among equals). */
    private static List<JsonObject> liveRooms(ApiServer server) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : RoomRoutes.state(server).rooms.values()) {
            if (room.has("valid") && room.get("valid").getAsBoolean() && room.has("onlineNum") && room.get("onlineNum").getAsInt() > 0) {
                rooms.add(homeRoom(server, room));
            }
        }
        rooms.sort((a, b) -> a.get("onlineNum").getAsInt() != b.get("onlineNum").getAsInt()
                ? b.get("onlineNum").getAsInt() - a.get("onlineNum").getAsInt()
                : Long.compare(b.get("roomId").getAsLong(), a.get("roomId").getAsLong()));
        return rooms;
    }

    /**
     * A banner of one place (the type the app asks getFirstPageBanner for), as the operators set
     * it; a tap goes by skipType and skipUri (ImJumpHelper.jumpByType).
     */
    public static JsonObject addBanner(int type, String name, String picture, int skipType, String skipUri) {
        JsonObject banner = new JsonObject();
        banner.addProperty("bannerId", state(ApiServer.get()).banners.values().stream().mapToInt(List::size).sum() + 1);
        banner.addProperty("bannerName", name);
        banner.addProperty("bannerPic", picture);
        banner.addProperty("skipType", skipType);
        banner.addProperty("skipUri", skipUri);
        state(ApiServer.get()).banners.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add(banner);
        return banner;
    }

    /** Records that a user entered the room of its owner; returns the room. */
    static JsonObject entered(ApiServer.Call call, JsonObject room) {
        List<Long> rooms = state(call.server).footprints.computeIfAbsent(call.longParam("uid", 0), k -> new CopyOnWriteArrayList<>());
        Long owner = room.get("uid").getAsLong();
        rooms.remove(owner);
        rooms.add(0, owner);
        return room;
    }

    private static List<JsonObject> footprintRooms(ApiServer server, long uid) {
        List<JsonObject> rooms = new ArrayList<>();
        for (long owner : state(server).footprints.getOrDefault(uid, List.of())) {
            JsonObject room = RoomRoutes.state(server).rooms.get(owner);
            if (room != null) rooms.add(homeRoom(server, room));
        }
        return rooms;
    }

    private static JsonArray followedRooms(ApiServer server, long uid) {
        JsonArray rooms = new JsonArray();
        for (long followed : MomentsRoutes.follows(server).getOrDefault(uid, Set.of())) {
            JsonObject room = RoomRoutes.state(server).rooms.get(followed);
            if (room != null) rooms.add(homeRoom(server, room));
        }
        return rooms;
    }

    /** A room as the home lists show it: with its owner's nick and avatar. */
    static JsonObject homeRoom(ApiServer server, JsonObject room) {
        JsonObject home = room.deepCopy();
        JsonObject owner = CoreRoutes.state(server).users.get(room.get("uid").getAsLong());
        if (owner != null) {
            for (String field : new String[]{"nick", "avatar", "gender", "erbanNo"}) {
                if (owner.has(field) && !home.has(field)) home.add(field, owner.get(field));
            }
            home.addProperty("hasPrettyErbanNo", owner.has("hasPrettyErbanNo") && owner.get("hasPrettyErbanNo").getAsBoolean());
        }
        return home;
    }

    /** A rank card of the feed: the first three audios of today, this week and this month (its tabs 0, 1 and 2). */
    private static JsonObject audioRanks(ApiServer server, String name, List<JsonObject> counts) {
        JsonObject card = new JsonObject();
        card.addProperty("categoryName", name);
        JsonArray ranks = new JsonArray();
        String[] names = {"Today", "This week", "This month"};
        for (int type = 0; type < names.length; type++) {
            JsonObject rank = new JsonObject();
            rank.addProperty("type", type);
            rank.addProperty("name", names[type]);
            rank.add("videoList", AsmrRoutes.ranked(server, counts, type + 1, 1, 3));
            ranks.add(rank);
        }
        card.add("rankList", ranks);
        return card;
    }

    private static JsonArray page(ApiServer.Call call, String pageName, List<JsonObject> all) {
        int size = call.intParam("pageSize", 20);
        int from = Math.max(0, (call.intParam(pageName, 1) - 1) * size);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
        return page;
    }

    private static int returning(State s, long uid) {
        Integer got = s.received.get(uid);
        if (got == null) {
            throw new ApiServer.Fail(403, "not a returning user");
        }
        return got;
    }

    private static boolean receivedToday(State s, long uid) {
        return LocalDate.now().equals(s.receivedOn.get(uid));
    }

    /** The prize of the next day back (set up by the operators, not by the app). */
    public static JsonObject addRegressionPrize(String name, String picture) {
        JsonObject box = new JsonObject();
        box.addProperty("prizeName", name);
        box.addProperty("prizeImg", picture);
        state(ApiServer.get()).regressionPrizes.add(box);
        return box;
    }

    /** A banner of the returning users' prizes on the me tab (set up by the operators, not by the app). */
    public static void addRegressionBanner(String name, String picture) {
        JsonObject banner = new JsonObject();
        banner.addProperty("bannerName", name);
        banner.addProperty("bannerPic", picture);
        state(ApiServer.get()).regressionBanners.add(banner);
    }

    /** Marks a user as returning after a long absence (the operators' rule, not the app's). */
    public static void addReturningUser(long uid) {
        state(ApiServer.get()).received.putIfAbsent(uid, 0);
    }

    /** The first-charge offer: its page, and the pack the gift panel shows in the place of a consumeType 3 gift (the operators'). */
    public static void setFirstChargeOffer(String chargeUrl, String packName, String packUrl) {
        JsonObject offer = state(ApiServer.get()).firstChargeOffer;
        offer.addProperty("chargeUrl", chargeUrl);
        offer.addProperty("packName", packName);
        offer.addProperty("packUrl", packUrl);
    }

    /** Gives a user the new-user gift package named (the operators' campaign): he is new until it is sent. */
    public static void addNewUser(long uid, String packageName) {
        state(ApiServer.get()).newUserPackage = packageName;
        CoreRoutes.state(ApiServer.get()).users.get(uid).addProperty("newUser", true);
    }
}
