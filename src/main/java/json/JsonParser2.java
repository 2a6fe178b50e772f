/*
 * Wraps one shared Gson and Gson's JsonParser behind static calls. toJson writes an object, and
 * the fromJson overloads read text or a parsed tree into a class or a generic Type. parse,
 * parseString, parseJsonObject and parseObject are other names for these same calls.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * JSON helper on Gson: objects to JSON text and back.
 */
public final class JsonParser2 {

    private static final Gson GSON = new Gson();

    public JsonParser2() {
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Takes a Type so that generic targets built with a TypeToken, such as a List of a bean, keep
     * their element type.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }

    public static JsonElement parseString(String json) {
        return JsonParser.parseString(json);
    }

    public static <T> T parse(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> T parseJsonObject(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static JsonObject toJsonObject(Object o) {
        // Throws when o serialises to something other than a JSON object, such as a string, number
        // or array.
        return GSON.toJsonTree(o).getAsJsonObject();
    }

    public static Map<String, Object> toMap(Object o) {
        // Goes through JSON text, so numbers come back as Double; e.g. an int field 3 becomes 3.0
        // in the map.
        return GSON.fromJson(toJson(o), new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
