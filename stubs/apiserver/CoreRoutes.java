/*
 * Keeps accounts, access tokens, tickets, user profiles, wallets, SMS codes and uploaded files in
 * memory, in one State fetched per server through state("core"), and binds the start-up, log-in,
 * profile, file and wallet paths to it in register. Registering, code log-in and third-party
 * log-in create an account on its first key through account(), which also builds the user's
 * profile; signIn then replaces the access token and clears the ticket. oauth/ticket turns an
 * access token into a ticket, made once per sign-in. checkTicket compares that ticket with the
 * uid's before user/v2/update and purse/query act.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in paths of start-up, log-in and the account: accounts, tokens, tickets, users and
 * wallets kept in the stand-in server's memory.
 */
public final class CoreRoutes {

    static final int CODE_SHOW_CODE = 107;
    static final int CODE_ACCOUNT_NOT_EXIST = 109;
    static final int CODE_UNAUTHORIZED = 401;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** One account: how it signs in and the tokens it holds. */
    static final class Account {
        long uid;
        String password;
        String accessToken;
        String ticket;
        String userToken;
        String phone;
        /** The calling code of the region of the app's language when the account was made ("1", "91"). */
        String countryCode;
        int wrongPasswords;
    }

    /** The core state of the stand-in server. */
    static final class State {
        final AtomicLong nextUid = new AtomicLong(100000);
        final Map<String, Account> accounts = new ConcurrentHashMap<>();
        final Map<String, Account> byAccessToken = new ConcurrentHashMap<>();
        final Map<Long, Account> byUid = new ConcurrentHashMap<>();
        final Map<String, String> smsCodes = new ConcurrentHashMap<>();
        final Map<Long, JsonObject> users = new ConcurrentHashMap<>();
        final Map<Long, JsonObject> wallets = new ConcurrentHashMap<>();
        final JsonObject config = new JsonObject();
        {
            config.addProperty("roomSwitch", true); // users may open rooms of their own
        }
        final JsonObject version = new JsonObject();
        final JsonObject loginTips = new JsonObject();
        final Map<String, byte[]> files = new ConcurrentHashMap<>();
    }

    private CoreRoutes() {
    }

    static State state(ApiServer server) {
        return server.state("core", State::new);
    }

    /** The code the stand-in "sent" by SMS to a phone, or null. */
    public static String smsCode(String phone) {
        return state(ApiServer.get()).smsCodes.get(phone);
    }

    /** Makes a user a signed anchor (UserInfo.USER_TYPE_ANCHOR), as the platform's operators sign one. */
    public static void setAnchor(long uid) {
        JsonObject user = state(ApiServer.get()).users.get(uid);
        user.addProperty("anchor", true);
        user.addProperty("defUser", 7);
    }

    /** Makes a user the master of a guild, as the platform's operators approve one. */
    public static void setGuildMaster(long uid) {
        state(ApiServer.get()).users.get(uid).addProperty("sociatyFlag", true);
    }

    /** The operators give a user his platform role (1: super admin), as user/get then answers. */
    public static void setPlatformRole(long uid, int platformRole) {
        state(ApiServer.get()).users.get(uid).addProperty("platformRole", platformRole);
    }

    /** The uid that holds a ticket; a wrong or missing ticket fails with 401. */
    static long checkTicket(ApiServer.Call call) {
        Account account = state(call.server).byUid.get(call.longParam("uid", 0));
        if (account == null || account.ticket == null || !account.ticket.equals(call.param("ticket"))) {
            throw new ApiServer.Fail(CODE_UNAUTHORIZED, "invalid ticket");
        }
        return account.uid;
    }

    private static String token() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
    }

    private static Account account(State s, String key, String password, ApiServer.Call call) {
        return s.accounts.computeIfAbsent(key, k -> {
            Account a = new Account();
            a.uid = s.nextUid.incrementAndGet();
            a.password = password;
            a.phone = k;
            String region = Locale.forLanguageTag(String.valueOf(call.param("Accept-Language"))).getCountry();
            a.countryCode = com.hbb20.CCPCountry.getLibraryMasterCountriesEnglish().stream()
                    .filter(c -> c.getNameCode().equalsIgnoreCase(region)).map(com.hbb20.CCPCountry::getPhoneCode).findFirst().orElse(null);
            s.byUid.put(a.uid, a);
            JsonObject user = new JsonObject();
            user.addProperty("uid", a.uid);
            user.addProperty("erbanNo", a.uid);
            user.addProperty("phone", k.startsWith("third:") ? "" : k);
            user.addProperty("isBindPhone", !k.startsWith("third:"));
            user.addProperty("isBindPasswd", password != null);
            user.addProperty("sociatyFlag", false); // a guild master only by setGuildMaster
            user.addProperty("locale", call.param("locale")); // the app's language when the account is made
            s.users.put(a.uid, user);
            return a;
        });
    }

    private static JsonObject signIn(State s, Account a) {
        if (a.accessToken != null) {
            s.byAccessToken.remove(a.accessToken);
        }
        a.accessToken = token();
        a.ticket = null; // a new sign-in gets a new ticket
        s.byAccessToken.put(a.accessToken, a);
        // the chat-room SDK signs in with it at once (acc/loginToken renews it)
        if (a.userToken == null) {
            a.userToken = token();
        }
        JsonObject info = new JsonObject();
        info.addProperty("uid", a.uid);
        info.addProperty("access_token", a.accessToken);
        info.addProperty("netEaseToken", a.accessToken);
        info.addProperty("userToken", a.userToken);
        info.addProperty("loginKey", a.accessToken);
        return info;
    }

    private static String sendCode(ApiServer.Call call) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        state(call.server).smsCodes.put(call.require("phone"), code);
        return "";
    }

    static void checkCode(State s, String phone, String code) {
        if (code == null || !code.equals(s.smsCodes.get(phone))) {
            throw new ApiServer.Fail(400, "wrong verification code");
        }
        s.smsCodes.remove(phone);
    }

    public static void register(ApiServer server) {
        server.route("client/init", call -> {
            JsonObject init = state(call.server).config.deepCopy();
            init.addProperty("currentTime", String.valueOf(System.currentTimeMillis()));
            return init;
        });
        server.route("version/get", call -> state(call.server).version);
        server.route("version/get/tips", call -> state(call.server).loginTips);
        server.route("acc/verification/code", CoreRoutes::sendCode);
        server.route("sms/login/code", CoreRoutes::sendCode);
        server.route("sms/code", CoreRoutes::sendCode);
        server.route("sms/verify", call -> { // the phone's code before it is changed (withDraw/phone takes the new one's)
            checkCode(state(call.server), call.require("mobile"), call.param("code"));
            return "";
        });
        server.route("sms/login/verify", call -> {
            State s = state(call.server);
            String phone = call.require("phone");
            if (!call.require("code").equals(s.smsCodes.get(phone))) {
                throw new ApiServer.Fail(400, "wrong verification code");
            }
            return "";
        });
        server.route("acc/register", call -> {
            State s = state(call.server);
            String phone = call.require("phone");
            if (s.accounts.containsKey(phone)) {
                throw new ApiServer.Fail(400, "account exists");
            }
            checkCode(s, phone, call.param("smsCode"));
            return signIn(s, account(s, phone, call.requireForm("password"), call));
        });
        server.route("oauth/token", call -> {
            State s = state(call.server);
            String username = call.require("username");
            Account a = s.accounts.get(username);
            if (a == null) { // or the account whose ID (erbanNo) it is: one with no phone logs in with its ID
                a = s.byUid.values().stream().filter(b -> s.users.get(b.uid).get("erbanNo").getAsString().equals(username)).findFirst().orElse(null);
            }
            if (a == null) {
                throw new ApiServer.Fail(CODE_ACCOUNT_NOT_EXIST, "account not exist");
            }
            if (a.password == null || !a.password.equals(call.form.get("password"))) {
                a.wrongPasswords++;
                throw new ApiServer.Fail(400, "wrong password");
            }
            if (a.wrongPasswords >= 3) { // after three wrong passwords, the log-in also takes the code sent to the phone
                if (call.param("code") == null || call.param("code").isEmpty()) {
                    JsonObject ask = new JsonObject();
                    ask.addProperty("code", CODE_SHOW_CODE);
                    ask.addProperty("message", "verification code needed");
                    ask.addProperty("verifyCode", true);
                    return new ApiServer.Raw(ask.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
                }
                checkCode(s, a.phone, call.param("code"));
            }
            a.wrongPasswords = 0;
            return signIn(s, a);
        });
        server.route("acc/login/code", call -> {
            State s = state(call.server);
            String phone = call.require("phone");
            checkCode(s, phone, call.param("smsCode"));
            return signIn(s, account(s, phone, null, call));
        });
        server.route("acc/third/login", call -> { // type 1 Google, 2 Facebook: the account the provider's token names
            State s = state(call.server);
            String id = call.param("openid") != null ? call.param("openid") : call.require("token");
            Account a = account(s, "third:" + call.param("type") + ":" + id, null, call);
            s.users.get(a.uid).addProperty("1".equals(call.param("type")) ? "isBindGoogle" : "isBindFacebook", true);
            return signIn(s, a);
        });
        server.route("acc/pwd/reset", call -> { // the token: the Firebase stand-in's verified number, "+" and country code first
            String verified = call.require("token");
            Account a = state(call.server).accounts.values().stream() // the number, with the country code it was made with
                    .filter(b -> verified.equals("+" + b.countryCode + b.phone)).findFirst().orElse(null);
            if (a == null) {
                throw new ApiServer.Fail(CODE_ACCOUNT_NOT_EXIST, "account not exist");
            }
            a.password = call.requireForm("newPwd");
            return "";
        });
        server.route("acc/logout", call -> {
            Account a = state(call.server).byAccessToken.remove(call.require("access_token"));
            if (a != null) {
                a.accessToken = null;
                a.ticket = null;
            }
            return "";
        });
        server.route("oauth/ticket", call -> {
            Account a = state(call.server).byAccessToken.get(String.valueOf(call.param("access_token")));
            if (a == null) {
                throw new ApiServer.Fail(CODE_UNAUTHORIZED, "invalid access token");
            }
            if (a.ticket == null) { // one ticket per sign-in: requests under it stay valid
                a.ticket = token();
            }
            JsonObject ticket = new JsonObject();
            ticket.addProperty("uid", a.uid);
            ticket.addProperty("ticket", a.ticket);
            ticket.addProperty("expires_in", 7 * 24 * 3600);
            JsonObject info = new JsonObject();
            info.addProperty("issue_type", call.param("issue_type"));
            info.add("tickets", call.server.gson().toJsonTree(Collections.singletonList(ticket)));
            return info;
        });
        server.route("acc/loginToken", call -> {
            Account a = state(call.server).byUid.get(call.longParam("uid", 0));
            if (a == null || a.accessToken == null) {
                throw new ApiServer.Fail(CODE_UNAUTHORIZED, "not signed in");
            }
            a.userToken = token();
            return a.userToken;
        });
        server.route("user/get", call -> {
            long uid = call.longParam("uid", 0);
            JsonObject user = state(call.server).users.get(uid);
            if (user == null) {
                throw new ApiServer.Fail(404, "no such user");
            }
            // whom the user follows and who follows him, from the follows kept
            JsonObject view = user.deepCopy();
            Map<Long, Set<Long>> follows = MomentsRoutes.follows(call.server);
            view.addProperty("followNum", follows.getOrDefault(uid, Set.of()).size());
            view.addProperty("fansNum", follows.values().stream().filter(f -> f.contains(uid)).count());
            // the relations the user holds, as he sees them
            com.google.gson.JsonArray relations = new com.google.gson.JsonArray();
            for (JsonObject r : RelationshipRoutes.state(call.server).relations) {
                JsonObject seen = RelationshipRoutes.relationFor(call.server, r, uid);
                if (seen != null) relations.add(seen);
            }
            view.add("relationVos", relations);
            return view;
        });
        server.route("user/v2/update", call -> {
            long uid = checkTicket(call);
            JsonObject user = state(call.server).users.get(uid);
            for (String field : new String[]{"nick", "avatar", "signture", "userVoice", "region", "userDesc"}) {
                if (call.param(field) != null) {
                    user.addProperty(field, call.param(field));
                }
            }
            for (String field : new String[]{"gender", "voiceDura"}) {
                if (call.param(field) != null) {
                    user.addProperty(field, call.intParam(field, 0));
                }
            }
            if (call.param("birth") != null) {
                try {
                    user.addProperty("birth", LocalDate.parse(call.param("birth")).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                } catch (DateTimeParseException e) {
                    throw new ApiServer.Fail(400, "birth is not a date: " + call.param("birth"));
                }
                user.addProperty("birthStr", call.param("birth"));
            }
            // the IM servers name the user in chats and rooms as this server does
            String nick = user.has("nick") ? user.get("nick").getAsString() : null;
            String avatar = user.has("avatar") ? user.get("avatar").getAsString() : null;
            com.netease.nimlib.NimServer.get().updateUserInfo(String.valueOf(uid), nick, avatar);
            com.evveza.im.business.LocalServer.get().updateUserInfo(uid, nick, avatar, user.toString());
            return user;
        });
        server.route("file/upload", call -> {
            byte[] bytes = call.files.get("file");
            if (bytes == null) {
                throw new ApiServer.Fail(400, "missing file");
            }
            String id = token();
            state(call.server).files.put(id, bytes);
            return call.server.baseUrl() + "file/get/" + id;
        });
        server.route("file/get/*", call -> {
            byte[] bytes = state(call.server).files.get(call.path.substring(call.path.lastIndexOf('/') + 1));
            if (bytes == null) {
                throw new ApiServer.Fail(404, "no such file");
            }
            return new ApiServer.Raw(bytes, "application/octet-stream");
        });
        server.route("purse/query", call -> {
            long uid = checkTicket(call);
            return state(call.server).wallets.computeIfAbsent(uid, k -> {
                JsonObject wallet = new JsonObject();
                wallet.addProperty("uid", k);
                wallet.addProperty("goldNum", 0);
                wallet.addProperty("diamondNum", 0);
                return wallet;
            });
        });
    }
}
