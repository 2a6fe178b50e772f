package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Voice card paths of the stand-in API server: the prompt cards users read while recording (the
 * catalogue starts empty; {@link #addCard} fills it), each user dealt them in turn, and the voices
 * users save, each with the card it was read from.
 */
public final class VoiceRoutes {

    static final class State {
        final List<JsonObject> cards = new CopyOnWriteArrayList<>();
        /** uid -> how many cards the user has been dealt. */
        final Map<Long, Integer> dealt = new ConcurrentHashMap<>();
        /** voice id -> voice. */
        final Map<Long, JsonObject> voices = new ConcurrentHashMap<>();
        final AtomicLong nextId = new AtomicLong();
        /** uid -> the voices the user liked or passed, which voice/list no longer deals. */
        final Map<Long, Set<Long>> judged = new ConcurrentHashMap<>();
    }

    private VoiceRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("voice", State::new);
    }

    /** Puts a prompt card in the catalogue. */
    public static void addCard(String text) {
        JsonObject card = new JsonObject();
        card.addProperty("id", state(ApiServer.get()).nextId.incrementAndGet());
        card.addProperty("textTemplate", text);
        state(ApiServer.get()).cards.add(card);
    }

    private static JsonArray voicesOf(State s, long uid) {
        JsonArray list = new JsonArray();
        s.voices.values().stream().filter(v -> v.get("uid").getAsLong() == uid)
                .sorted((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()))
                .forEach(list::add);
        return list;
    }

    /** A voice with its owner's nick, avatar, gender and description. */
    private static JsonObject withOwner(ApiServer server, JsonObject v) {
        JsonObject voice = v.deepCopy();
        JsonObject owner = CoreRoutes.state(server).users.get(v.get("uid").getAsLong());
        for (String field : new String[]{"nick", "avatar", "gender", "userDesc"}) {
            boolean set = owner != null && owner.has(field) && !owner.get(field).isJsonNull();
            if (set || !field.equals("gender")) {
                voice.add(field, set ? owner.get(field) : new JsonPrimitive(""));
            }
        }
        return voice;
    }

    public static void register(ApiServer server) {
        // the influence list: each user's first voice, the most liked first (twenty)
        server.route("home/v9/popular/list", call -> {
            JsonArray list = new JsonArray();
            state(call.server).voices.values().stream().filter(v -> v.get("defFlag").getAsBoolean())
                    .sorted(java.util.Comparator.comparingInt((JsonObject v) -> v.has("likeCount") ? -v.get("likeCount").getAsInt() : 0)
                            .thenComparingLong(v -> v.get("id").getAsLong()))
                    .limit(20).forEach(v -> list.add(withOwner(call.server, v)));
            return list;
        });
        server.route("voice/pia/get", call -> {
            State s = state(call.server);
            long uid = call.longParam("uid", 0);
            JsonArray list = new JsonArray();
            int count = Math.min(call.intParam("pageSize", 10), s.cards.size());
            int from = s.dealt.merge(uid, count, Integer::sum) - count;
            for (int i = 0; i < count; i++) {
                list.add(s.cards.get((from + i) % s.cards.size()));
            }
            return list;
        });
        server.route("voice/save", call -> {
            State s = state(call.server);
            long uid = CoreRoutes.checkTicket(call);
            JsonObject voice;
            if (call.param("voiceId") != null) {
                voice = s.voices.get(call.longParam("voiceId", 0));
                if (voice == null || voice.get("uid").getAsLong() != uid) {
                    throw new ApiServer.Fail(404, "no such voice");
                }
            } else {
                voice = new JsonObject();
                voice.addProperty("id", s.nextId.incrementAndGet());
                voice.addProperty("uid", uid);
                voice.addProperty("defFlag", voicesOf(s, uid).size() == 0);
                s.voices.put(voice.get("id").getAsLong(), voice);
            }
            voice.addProperty("voiceUrl", call.require("voiceUrl"));
            voice.addProperty("voiceLength", call.intParam("voiceLength", 0));
            long piaId = call.longParam("piaId", 0);
            voice.addProperty("piaId", piaId);
            s.cards.stream().filter(c -> c.get("id").getAsLong() == piaId).findFirst()
                    .ifPresent(c -> voice.add("textTemplate", c.get("textTemplate")));
            JsonObject data = new JsonObject();
            data.add("id", voice.get("id"));
            return data;
        });
        server.route("voice/my", call -> voicesOf(state(call.server), call.longParam("uid", 0)));
        server.route("voice/list", call -> {
            // other users' voices not yet liked or passed, of the gender asked (0: any), with their owners
            State s = state(call.server);
            long uid = call.longParam("uid", 0);
            int gender = call.intParam("gender", 0);
            Set<Long> judged = s.judged.getOrDefault(uid, Set.of());
            JsonArray list = new JsonArray();
            s.voices.values().stream().sorted((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()))
                    .filter(v -> v.get("uid").getAsLong() != uid && !judged.contains(v.get("id").getAsLong()))
                    .forEach(v -> {
                        JsonObject voice = withOwner(call.server, v);
                        if ((gender == 0 || voice.has("gender") && voice.get("gender").getAsInt() == gender)
                                && list.size() < call.intParam("pageSize", 10)) {
                            list.add(voice);
                        }
                    });
            return list;
        });
        server.route("voice/like", call -> {
            JsonObject voice = state(call.server).voices.get(call.longParam("voiceId", 0));
            if (voice == null) {
                throw new ApiServer.Fail(404, "no such voice");
            }
            state(call.server).judged.computeIfAbsent(call.longParam("uid", 0), k -> ConcurrentHashMap.newKeySet())
                    .add(voice.get("id").getAsLong());
            if (call.intParam("type", 0) == 1) {
                synchronized (voice) {
                    voice.addProperty("likeCount", voice.has("likeCount") ? voice.get("likeCount").getAsInt() + 1 : 1);
                }
            }
            return "";
        });
        server.route("voice/hold", call -> "");
        server.route("voice/add/play/count", call -> {
            JsonObject voice = state(call.server).voices.get(call.longParam("voiceId", 0));
            if (voice != null) {
                synchronized (voice) {
                    voice.addProperty("playCount", voice.has("playCount") ? voice.get("playCount").getAsInt() + 1 : 1);
                }
            }
            return "";
        });
    }
}
