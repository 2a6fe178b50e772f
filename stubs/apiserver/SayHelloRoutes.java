package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Say-hello paths of the stand-in API server: a user's recorded greetings (saved as "in review",
 * status 0, until {@link #approve} marks one approved, status 1), listed all or by status, and
 * deleted by their owner. The full list also gives the greeting templates that the user has not
 * recorded yet (empty rows, {@code isEmpty}); the operators fill them ({@link #addTemplate}).
 */
public final class SayHelloRoutes {

    static final class State {
        /** greeting id -> greeting. */
        final Map<Integer, JsonObject> greetings = new ConcurrentHashMap<>();
        final AtomicInteger nextId = new AtomicInteger();
        /** the greeting templates, in order: {id, textTemplate, isEmpty} */
        final JsonArray templates = new JsonArray();
    }

    private SayHelloRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("sayhello", State::new);
    }

    /** The review passes: the greeting is approved (status 1). */
    public static void approve(int id) {
        JsonObject greeting = state(ApiServer.get()).greetings.get(id);
        if (greeting != null) {
            greeting.addProperty("status", 1);
        }
    }

    /** Offers a greeting template for users to record, as the server's operators would. */
    public static void addTemplate(int id, String text) {
        JsonObject template = new JsonObject();
        template.addProperty("id", id);
        template.addProperty("textTemplate", text);
        template.addProperty("isEmpty", true);
        state(ApiServer.get()).templates.add(template);
    }

    public static void register(ApiServer server) {
        server.route("sayhello/listUid", call -> {
            long uid = call.longParam("uid", 0);
            String status = call.param("status");
            JsonArray list = new JsonArray();
            state(call.server).greetings.values().stream()
                    .filter(g -> g.get("uid").getAsLong() == uid)
                    .filter(g -> status == null || status.equals(g.get("status").getAsString()))
                    .sorted((a, b) -> Integer.compare(a.get("id").getAsInt(), b.get("id").getAsInt()))
                    .forEach(list::add);
            if (status == null) {
                for (JsonElement template : state(call.server).templates) {
                    JsonElement text = template.getAsJsonObject().get("textTemplate");
                    boolean recorded = false;
                    for (JsonElement g : list) recorded |= text.equals(g.getAsJsonObject().get("textTemplate"));
                    if (!recorded) list.add(template);
                }
            }
            JsonObject data = new JsonObject();
            data.add("datalist", list);
            data.addProperty("rows", list.size());
            return data;
        });
        server.route("sayhello/saveByUid", call -> {
            long uid = call.longParam("uid", 0);
            JsonObject greeting = new JsonObject();
            int id = state(call.server).nextId.incrementAndGet();
            greeting.addProperty("id", id);
            greeting.addProperty("uid", uid);
            greeting.addProperty("voiceUrl", call.require("voiceUrl"));
            greeting.addProperty("voiceLength", call.intParam("voiceLength", 0));
            greeting.addProperty("textTemplate", call.param("textTemplate"));
            greeting.addProperty("status", 0);
            state(call.server).greetings.put(id, greeting);
            return null;
        });
        server.route("sayhello/del", call -> {
            long uid = call.longParam("uid", 0);
            int id = call.intParam("id", 0);
            JsonObject greeting = state(call.server).greetings.get(id);
            if (greeting == null || greeting.get("uid").getAsLong() != uid) {
                throw new ApiServer.Fail(404, "no such greeting");
            }
            state(call.server).greetings.remove(id);
            return null;
        });
    }
}
