/*
 * Stores app state between runs in one private SharedPreferences file named demo_cache. Objects go
 * through save and read, which convert them to and from JSON with a shared Gson under a fixed key
 * for each kind. Plain values and the noble JSON strings are written directly. Each call fetches
 * the preferences through the context from AppContextHolder, so that context must be set before
 * first use. Writes use apply(), which returns before the disk write finishes.
 */
package com.dratavan.xchat_android_core;

import android.content.Context;
import android.content.SharedPreferences;
import com.dratavan.xchat_android_core.auth.entity.AccountInfo;
import com.dratavan.xchat_android_core.auth.entity.ThirdUserInfo;
import com.dratavan.xchat_android_core.auth.entity.TicketInfo;
import com.dratavan.xchat_android_core.initial.SplashComponent;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_core.noble.NobleConfig;
import com.dratavan.xchat_android_core.noble.NobleRight;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnobex.android.asmr.app.AppContextHolder;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * What the app keeps between runs: the account, its tickets and the start-up data, as JSON in its own preferences.
 */
public class DemoCache {
    private static final String NAME = "demo_cache";
    /**
     * A single Gson instance serves every read and write.
     */
    private static final Gson GSON = new Gson();

    private DemoCache() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.get().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void save(String key, Object value) {
        // A null value stores a null string, which SharedPreferences treats as removing the key,
        // so a later read returns null.
        prefs().edit().putString(key, value == null ? null : GSON.toJson(value)).apply();
    }

    private static <T> T read(String key, Type type) {
        String json = prefs().getString(key, null);
        // A missing key returns null without parsing. Otherwise Gson builds the given type, which
        // can be a Class or a TypeToken type for generic maps.
        return json == null ? null : GSON.fromJson(json, type);
    }

    public static void saveCurrentAccountInfo(AccountInfo info) {
        save("current_account_info", info);
    }

    public static AccountInfo readCurrentAccountInfo() {
        return read("current_account_info", AccountInfo.class);
    }

    public static void saveTicketInfo(TicketInfo info) {
        save("ticket_info", info);
    }

    public static TicketInfo readTicketInfo() {
        return read("ticket_info", TicketInfo.class);
    }

    public static void saveThirdUserInfo(ThirdUserInfo info) {
        save("third_user_info", info);
    }

    public static void saveInitInfo(InitInfo info) {
        save("init_info", info);
    }

    public static InitInfo readInitInfo() {
        return read("init_info", InitInfo.class);
    }

    public static void saveInitInfoSavingTime(long time) {
        prefs().edit().putLong("init_info_saving_time", time).apply();
    }

    public static long readInitInfoSavingTime() {
        // Returns 0 when no saving time has ever been stored.
        return prefs().getLong("init_info_saving_time", 0);
    }

    public static void saveInitDataApiHost(List<String> hosts) {
        save("init_data_api_host", hosts);
    }

    public static void saveSplashInfo(SplashComponent splash) {
        save("splash_info", splash);
    }

    public static SplashComponent readSplashInfo() {
        return read("splash_info", SplashComponent.class);
    }

    public static void saveSplashPicture(String path) {
        prefs().edit().putString("splash_picture", path).apply();
    }

    public static String readSplashPicture() {
        return prefs().getString("splash_picture", "");
    }

    public static void saveNobleVersion(String version) {
        prefs().edit().putString("noble_version", version).apply();
    }

    public static String readNobleVersion() {
        // Returns null when no noble version has been saved.
        return prefs().getString("noble_version", null);
    }

    public static void saveNobleRights(String json) {
        // The string is stored as given, without passing through Gson, so it must already be JSON
        // for a map from string keys to NobleRight for readNobleRights to parse it.
        prefs().edit().putString("noble_rights", json).apply();
    }

    public static Map<String, NobleRight> readNobleRights() {
        // The anonymous TypeToken subclass keeps the generic map type at runtime, so Gson builds
        // NobleRight values rather than plain maps.
        return read("noble_rights", new TypeToken<Map<String, NobleRight>>() {
        }.getType());
    }

    public static void saveNobleConfigs(String json) {
        prefs().edit().putString("noble_configs", json).apply();
    }

    public static Map<String, NobleConfig> readNobleConfigs() {
        // Same approach as readNobleRights, but it parses the configs string saved above into
        // NobleConfig values.
        return read("noble_configs", new TypeToken<Map<String, NobleConfig>>() {
        }.getType());
    }
}
